/*
 * ImageView that clips its drawn content to the largest circle centred in the view, so a
 * non-square view shows a circle as wide as its shorter side.
 */
package com.uq.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（如头像）
 */
public class CustomRoundImageView extends ImageView {

    /**
     * One Path is reused across draws to avoid allocating in onDraw; it is reset on each draw
     * because the view size may have changed.
     */
    private Path mClipPath = new Path();

    public CustomRoundImageView(Context context) {
        super(context);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore confine the clip to the content drawn by super.onDraw; the view
        // background is drawn before onDraw and is not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
