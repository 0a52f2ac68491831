/*
 * An EditText that, after its normal drawing, paints the r_close image over its top-left corner.
 * The image is decoded and copied on every draw.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.taltarex.tenqu.R;

public class RexEditText1 extends EditText {
    public RexEditText1(Context context) {
        super(context);
    }

    public RexEditText1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RexEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap image = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.r_close);
        // The copy is a mutable ARGB_8888 bitmap.
        Bitmap deletBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        // The rect is 60 by 60 px and centered on the view origin, so only its lower-right quarter
        // lies inside the view.
        RectF rect2 = new RectF(-30, -30, 30, 30);
        canvas.drawBitmap(deletBitmap, null, rect2, new Paint()); // 在画布上 画 图

    }
}
