/*
 * Draws one editable bitmap on a canvas view and hit-tests touches on it, keeping all geometry in
 * the shared MateBase. getFrameMatrix centres the bitmap on the origin, scales, rotates and moves
 * it to (mX, mY); getMatrix adds the horizontal mirror; getCorners maps the bitmap corners through
 * the unmirrored matrix for the frame and corner buttons. draw paints the bitmap, while
 * drawEditIcons is a separate call for the selection frame. getPointType tests the corner buttons
 * only while selected, then inverts the frame matrix to test the item itself.
 */
package com.taltarex.module.tools.pretty.edit_core.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;
import com.taltarex.module.tools.pretty.edit_core.config.MateBase;

/**
 * 画布（EditCanves）上的一个项目。位置为项目中心在画布上的坐标，缩放、角度、层级都保存在 MateBase 中。
 * 选中时四角显示按钮：左上删除(1)、右上缩放(2)、右下旋转(3)、左下翻转(4)，项目本身为 0，其它为 -1。
 * 子类只有一个公开构造方法 (Context, View, MateBase)，ViewFactory 用它按配置重建项目。
 */
public abstract class EditBaseItem {

    /**
     * Both arrays are indexed by corner in getCorners order (top-left, top-right, bottom-right,
     * bottom-left), which is also the i + 1 code getPointType returns.
     */
    private static final int[] ICON_COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};
    private static final String[] ICON_TEXTS = {"×", "+", "↻", "⇆"};

    protected Context mContext;
    protected View mView;
    protected MateBase mMateBase;
    protected int DP;
    private boolean mSelected;
    private boolean mNeedInverse;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EditBaseItem(Context context, View view, MateBase mate) {
        mContext = context;
        mView = view;
        // DP is one dp in whole pixels; it sets the frame stroke width and the button radius.
        DP = ToolsUtils.dpConvertToPx(context, 1);
        // A null mate means a new item: its config is named by the runtime subclass so it can be
        // rebuilt by class name, and it starts at the view centre with scale 1 and full alpha. A
        // view not yet laid out has width and height 0, which puts the item at (0, 0).
        if (mate == null) {
            // 新项目放在画布中间
            mate = new MateBase(getClass().getName());
            mate.setmX(view.getWidth() / 2);
            mate.setmY(view.getHeight() / 2);
            mate.setmScale(1f);
            mate.setmAlpha(255);
        }
        mMateBase = mate;
        mNeedInverse = mate.ismFlipHorizontal();
    }

    /**
     * 项目的内容图（未变换）
     */
    public abstract Bitmap getItemBitmap();

    /**
     * 项目自身的配置，存入 MateBase 的 details，重建时由构造方法读回
     */
    public abstract String getSerializedConfig();

    public MateBase getmMateBase() {
        return mMateBase;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isNeedInverse() {
        return mNeedInverse;
    }

    /**
     * 水平翻转
     */
    public void setNeedInverse(boolean needInverse) {
        mNeedInverse = needInverse;
        mMateBase.setmFlipHorizontal(needInverse);
    }

    public void moveBy(int x, int y) {
        mMateBase.setmX(mMateBase.getmX() + x);
        mMateBase.setmY(mMateBase.getmY() + y);
    }

    public void setScale(float scale) {
        mMateBase.setmScale(scale);
    }

    /**
     * 内容图到画布的变换（每次返回新的 Matrix，调用者可以修改）
     */
    public Matrix getMatrix() {
        Matrix matrix = getFrameMatrix();
        if (mNeedInverse) {
            Bitmap bmp = getItemBitmap();
            // preScale applies the mirror in bitmap space before scaling and rotation, so the item
            // flips about its own centre and stays in place.
            matrix.preScale(-1, 1, bmp.getWidth() / 2f, bmp.getHeight() / 2f);
        }
        return matrix;
    }

    /**
     * 不含翻转的变换：以内容中心缩放、旋转，再移到 (mX, mY)
     */
    private Matrix getFrameMatrix() {
        Bitmap bmp = getItemBitmap();
        Matrix matrix = new Matrix();
        // Example: a 100x60 bitmap at scale 2, angle 90 and position (300, 200) spans x -100..100
        // and y -60..60 after scaling, x -60..60 and y -100..100 after rotating, and finally
        // covers 240..360 by 100..300.
        matrix.postTranslate(-bmp.getWidth() / 2f, -bmp.getHeight() / 2f);
        matrix.postScale(mMateBase.getmScale(), mMateBase.getmScale());
        matrix.postRotate(mMateBase.getmAngle());
        matrix.postTranslate(mMateBase.getmX(), mMateBase.getmY());
        return matrix;
    }

    /**
     * 四角在画布上的坐标：左上、右上、右下、左下
     */
    private float[] getCorners() {
        Bitmap bmp = getItemBitmap();
        float[] pts = {0, 0, bmp.getWidth(), 0, bmp.getWidth(), bmp.getHeight(), 0, bmp.getHeight()};
        // Mirroring about the centre maps the rectangle onto itself, so the unmirrored matrix
        // gives the same outline and button positions either way.
        getFrameMatrix().mapPoints(pts);
        return pts;
    }

    public void draw(Canvas canvas) {
        // An alpha of 0 or below is drawn fully opaque, so a config saved without alpha still
        // shows and alpha can never hide an item completely.
        mPaint.setAlpha(mMateBase.getmAlpha() > 0 ? mMateBase.getmAlpha() : 255);
        canvas.drawBitmap(getItemBitmap(), getMatrix(), mPaint);
    }

    /**
     * 选中框和四角的按钮
     */
    public void drawEditIcons(Canvas canvas) {
        float[] pts = getCorners();
        Path frame = new Path();
        frame.moveTo(pts[0], pts[1]);
        for (int i = 2; i < 8; i += 2) {
            frame.lineTo(pts[i], pts[i + 1]);
        }
        frame.close();
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeWidth(DP);
        mIconPaint.setColor(Color.WHITE);
        canvas.drawPath(frame, mIconPaint);

        float r = getIconRadius();
        mIconPaint.setStyle(Paint.Style.FILL);
        mIconPaint.setTextAlign(Paint.Align.CENTER);
        mIconPaint.setTextSize(r * 1.4f);
        for (int i = 0; i < 4; i++) {
            mIconPaint.setColor(ICON_COLORS[i]);
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], r, mIconPaint);
            mIconPaint.setColor(Color.WHITE);
            // Adding r / 2 to the baseline lowers the centred text so the glyph sits near the
            // middle of the circle.
            canvas.drawText(ICON_TEXTS[i], pts[i * 2], pts[i * 2 + 1] + r / 2, mIconPaint);
        }
    }

    private float getIconRadius() {
        return 12 * DP;
    }

    public boolean isClickMe(MotionEvent event) {
        return getPointType(event.getX(), event.getY()) >= 0;
    }

    /**
     * 点中的部位：选中时先看四角的按钮（1~4），再看项目本身（0），都不是为 -1
     */
    public int getPointType(float x, float y) {
        if (mSelected) {
            float[] pts = getCorners();
            // The touch area is 1.5 times the drawn radius: at DP = 3 a circle is 36 px and a
            // touch within 54 px of the corner counts. Corners are tested in order, so where
            // circles overlap on a small item the lower code wins.
            float r = getIconRadius() * 1.5f;
            for (int i = 0; i < 4; i++) {
                float dx = x - pts[i * 2];
                float dy = y - pts[i * 2 + 1];
                if (dx * dx + dy * dy <= r * r) {
                    return i + 1;
                }
            }
        }
        // Mapping the touch through the inverted frame matrix puts it in bitmap coordinates, so
        // the test holds at any rotation. At scale 0 the matrix cannot be inverted; invert returns
        // false and the identity is used.
        Matrix inverse = new Matrix();
        getFrameMatrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        Bitmap bmp = getItemBitmap();
        // Bounds are inclusive, so a touch exactly on an edge counts as the item.
        if (p[0] >= 0 && p[1] >= 0 && p[0] <= bmp.getWidth() && p[1] <= bmp.getHeight()) {
            return 0;
        }
        return -1;
    }
}
