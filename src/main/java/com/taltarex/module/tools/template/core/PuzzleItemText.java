/*
 * Draws one text label of the collage inside its own bounds. setmSubLabel converts the SubLabel's
 * size, colour and alpha into the Paint, and onDraw draws the content centred both ways. The font
 * comes from assets/fonts/<fontName>.ttf, and the default font is kept when that file can't be
 * loaded.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.taltarex.entity.bean.MaterialModel;

/**
 * 拼图上的一段文字：按 SubLabel 的内容、颜色、透明度和字号（模板单位乘以缩放）画在自身范围内，水平居中
 */
public class PuzzleItemText extends View {

    private MaterialModel.SubLabel mSubLabel;
    /**
     * This factor converts template units to pixels and is applied to the font size, the same as
     * to the label's rectangle in PuzzleLayout.
     */
    private float mScale;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleItemText(Context context, MaterialModel.SubLabel subLabel, float scale) {
        super(context);
        mScale = scale;
        mPaint.setTextAlign(Paint.Align.CENTER);
        try {
            mPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + subLabel.getFontName() + ".ttf"));
        } catch (RuntimeException e) {
            // 没有这个字体时用默认字体
        }
        setmSubLabel(subLabel);
    }

    public MaterialModel.SubLabel getmSubLabel() {
        return mSubLabel;
    }

    public void setmSubLabel(MaterialModel.SubLabel subLabel) {
        mSubLabel = subLabel;
        float size = 24;
        try {
            size = Float.parseFloat(subLabel.getTextFont());
        } catch (RuntimeException e) {
            // 没有字号时用 24
        }
        // A missing or non-numeric size falls back to 24 template units; "18" with scale 0.5 gives
        // a 9 px font.
        mPaint.setTextSize(size * mScale);
        mPaint.setColor(subLabel.getmColor());
        // setAlpha comes after setColor because setColor also overwrites the alpha; for example
        // mAlpha 0.5 gives 127.
        mPaint.setAlpha((int) (255 * subLabel.getmAlpha()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = mSubLabel.getContent();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The baseline is chosen so the text sits vertically centred: with height 100, ascent −30
        // and descent 8, y = (100 + 30 − 8) / 2 = 61.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - fm.ascent - fm.descent) / 2, mPaint);
    }
}
