/*
 * Stand-in for the MagicIndicator library: a centred one-line tab title in the normal colour, or
 * in the selected colour once its page is more than half in view.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /**
     * This stub switches between the two colours at the halfway point of a page scroll, whereas
     * the library sets them when its title is selected or deselected.
     */
    @Override
    public void onSelectedFraction(float fraction) {
        setTextColor(fraction > 0.5f ? mSelectedColor : mNormalColor);
    }

    @Override
    public void getContentBounds(Rect out) {
        float textWidth = getPaint().measureText(getText().toString());
        int left = (int) ((getWidth() - textWidth) / 2);
        out.set(left, 0, (int) (left + textWidth), getHeight());
    }
}
