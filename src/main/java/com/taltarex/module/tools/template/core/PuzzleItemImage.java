/*
 * A single photo frame in the template collage: a FrameLayout holding one ImageView, with all
 * drawing clipped to mPath. It starts with either a given photo or the template package's sample
 * image, and it draws a centred "+" until a photo is chosen or hideAddIcon is called. One finger
 * drags the photo through translation and two fingers pinch-scale it. A touch that never moves
 * past the touch slop, and is not part of a pinch, counts as a tap, and a tap opens the album
 * picker; the chosen path goes through setImage.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.addbean.autils.utils.ResultActivityListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.module.new_version3_0.bean.PListPhoto;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.image_selector.UILLoader;

import java.util.List;

/**
 * 拼图上的一个照片框：按 path 裁剪，框里的照片（mScaleImage）可以拖动和双指缩放。
 * 开始时显示模板包里的示例图（imageName），没有照片时中间显示“+”；点一下从相册选一张照片放进来。
 */
public class PuzzleItemImage extends FrameLayout {

    /**
     * Drag and pinch change only this child's translation and scale, never the frame itself, so
     * the clip path stays fixed while the photo moves under it.
     */
    public ImageView mScaleImage;
    private Drawable mAddIcon;
    private boolean mShowAdd = true;
    private Path mPath;
    private UILLoader mLoader;
    private List<PointF> mPoints;
    private List<PointF> mPointsScaled;
    private ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;
    /**
     * Set by a drag past the slop or by any pinch step; when set, ACTION_UP does not count as a
     * tap.
     */
    private boolean mMoved;

    /**
     * @param imagePath 开始时放进来的照片，为 null 时用模板的示例图
     */
    public PuzzleItemImage(Context context, Path path, UILLoader loader, String imagePath,
                           PListPhoto.TempsBean.ItemsBean itemsBean, ImageLoadingListener listener) {
        super(context);
        mPath = path;
        // A null loader makes the frame build its own; PuzzleLayout passes one loader so that all
        // frames share it.
        mLoader = loader != null ? loader : new UILLoader(context);
        mScaleImage = new ImageView(context);
        mScaleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mScaleImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAddIcon = getResources().getDrawable(R.drawable.tools_template_add);
        mLoader.displayNetAndLocalCallback(mScaleImage,
                imagePath != null ? imagePath : FileUtils.getUnzipPath() + itemsBean.getImageName(), listener);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current scale times the gesture factor, clamped to 0.5–5;
                // for example 4.8 × 1.1 = 5.28 becomes 5.
                float scale = Math.max(0.5f, Math.min(5f, mScaleImage.getScaleX() * detector.getScaleFactor()));
                mScaleImage.setScaleX(scale);
                mScaleImage.setScaleY(scale);
                mMoved = true;
                return true;
            }
        });
    }

    /**
     * 大小和在拼图上的位置（像素）
     */
    public void setSizeAndPosition(int width, int height, float x, float y) {
        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        setLayoutParams(lp);
    }

    /**
     * 框的顶点（模板坐标）
     */
    public void setmPoints(List<PointF> points) {
        mPoints = points;
    }

    /**
     * 框的顶点（拼图上的像素坐标）
     */
    public void setmPointsScaled(List<PointF> pointsScaled) {
        mPointsScaled = pointsScaled;
    }

    /**
     * 隐藏“+”（保存前调用，可在子线程调用）
     */
    public void hideAddIcon() {
        mShowAdd = false;
        // postInvalidate rather than invalidate lets this run off the UI thread. The flag itself
        // changes at once, so a direct draw() right after this call already leaves the "+" out.
        postInvalidate();
    }

    /**
     * 放进一张照片，位置和缩放复原
     */
    public void setImage(String path) {
        // Translation and scale are reset so the new photo starts centre-cropped, not shifted or
        // zoomed like the previous one.
        mScaleImage.setTranslationX(0);
        mScaleImage.setTranslationY(0);
        mScaleImage.setScaleX(1);
        mScaleImage.setScaleY(1);
        mLoader.displayNetAndLocal(mScaleImage, path);
        hideAddIcon();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int sc = canvas.save();
        // Clipping happens before the children draw, so a photo dragged or zoomed past the frame
        // is cut at the path.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        if (mShowAdd) {
            // The icon is 40 dp square and centred; at density 2 it is 80 px, so in a 300×200
            // frame it sits at left 110, top 60.
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
            mAddIcon.setBounds(left, top, left + size, top + size);
            mAddIcon.draw(canvas);
        }
        canvas.restoreToCount(sc);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress is current when the move
        // branch checks it.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMoved = false;
                // Raw screen coordinates are used because the photo's own translation would shift
                // view-local coordinates during a drag.
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mLastX, dy = event.getRawY() - mLastY;
                // Until the finger has moved more than the touch slop, nothing moves and the last
                // position is kept, so small jitter still ends as a tap.
                if (mMoved || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        mScaleImage.setTranslationX(mScaleImage.getTranslationX() + dx);
                        mScaleImage.setTranslationY(mScaleImage.getTranslationY() + dy);
                    }
                    mMoved = true;
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other one. Its raw position
                // is its local x plus the offset between the event's raw and local x, which
                // prevents a jump on the next move.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index) + event.getRawX() - event.getX();
                mLastY = event.getY(index) + event.getRawY() - event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                }
                break;
        }
        // Every touch is consumed, so this frame keeps receiving the whole gesture.
        return true;
    }

    /**
     * 点一下：从相册选照片
     */
    @Override
    public boolean performClick() {
        super.performClick();
        // The picker only opens when the context is a BaseFragmentActivity, because the result
        // comes back through its startActivityWithCallback; any other context makes a tap do
        // nothing.
        if (getContext() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getContext()).startActivityWithCallback(
                    new Intent(getContext(), ActivityFolderList.class), new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            // A cancelled pick or a missing "image" extra leaves the current photo
                            // untouched.
                            if (data != null && data.getStringExtra("image") != null) {
                                setImage(data.getStringExtra("image"));
                            }
                        }
                    });
        }
        return true;
    }
}
