/*
 * Renders a text item's content bitmap from a ConfigText that is read from the mate's JSON details
 * or defaulted, and serializes it back with Gson, so the two round-trip. The constructor fixes the
 * text size, resolves the typeface and builds the first bitmap. After a caller edits the config
 * returned by getItemConfig, it must call setTextFont if the font changed and then updateView,
 * because only updateView rebuilds the bitmap and invalidates the host view.
 */
package com.taltarex.module.tools.pretty.edit_core.items.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.taltarex.module.tools.pretty.edit_core.config.ConfigText;
import com.taltarex.module.tools.pretty.edit_core.config.MateBase;
import com.taltarex.module.tools.pretty.edit_core.core.EditBaseItem;
import com.taltarex.tenqu.R;

import java.io.File;

/**
 * 文字项目：按配置把文字（先描边、后填充）画成内容图。没有内容时显示提示文字
 */
public class ItemText extends EditBaseItem {

    private ConfigText mItemConfig;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;

    public ItemText(Context context, View view, MateBase mate) {
        super(context, view, mate);
        if (mate != null && mate.getmDeatils() != null) {
            mItemConfig = new Gson().fromJson(mate.getmDeatils(), ConfigText.class);
        } else {
            mItemConfig = new ConfigText();
        }
        // Text size is 30 times the base class's DP unit and is set before any measuring, since
        // updateView's sizes depend on it.
        mPaint.setTextSize(30 * DP);
        setTextFont();
        updateView();
    }

    public ConfigText getItemConfig() {
        return mItemConfig;
    }

    /**
     * 按配置的字体设置画笔：先找 assets，再找文件，找不到用默认字体
     */
    public void setTextFont() {
        Typeface typeface = Typeface.DEFAULT;
        String font = mItemConfig.getmFontRes();
        if (!TextUtils.isEmpty(font)) {
            try {
                // An existing file path wins, and anything else is tried as an asset path; a
                // missing asset throws, is caught here, and leaves the default typeface in place.
                if (new File(font).exists()) {
                    typeface = Typeface.createFromFile(font);
                } else {
                    typeface = Typeface.createFromAsset(mContext.getAssets(), font);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        mPaint.setTypeface(typeface);
    }

    /**
     * 配置改变后重画内容图并刷新画布
     */
    public void updateView() {
        String text = mItemConfig.getmText();
        if (TextUtils.isEmpty(text)) {
            text = mContext.getString(R.string.tools_pretty_text_hint);
        }
        float stroke = mItemConfig.getmStrokeWidth();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The padding keeps the stroke inside the bitmap. With stroke 3 and DP 3, pad is 3 + 6 =
        // 9, so text measuring 100.2 px gives a width of 101 + 18 = 119.
        int pad = (int) Math.ceil(stroke) + 2 * DP;
        int width = (int) Math.ceil(mPaint.measureText(text)) + pad * 2;
        int height = (int) Math.ceil(fm.descent - fm.ascent) + pad * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ascent is negative, so subtracting it puts the top of the tallest glyph exactly at pad.
        float baseline = pad - fm.ascent;
        if (stroke > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(mItemConfig.getmStrokeColor());
            canvas.drawText(text, pad, baseline, mPaint);
        }
        // Fill is drawn after the stroke so it covers the inner half of the outline.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mItemConfig.getmColor());
        canvas.drawText(text, pad, baseline, mPaint);
        mBitmap = bitmap;
        mView.invalidate();
    }

    @Override
    public Bitmap getItemBitmap() {
        return mBitmap;
    }

    @Override
    public String getSerializedConfig() {
        return new Gson().toJson(mItemConfig);
    }
}
