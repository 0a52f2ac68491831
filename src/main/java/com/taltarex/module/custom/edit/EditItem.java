package com.taltarex.module.custom.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.ALog;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.module.tools.pretty.edit_core.config.MateBase;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.utils.PathUtils;

import java.util.List;

public class EditItem {

    private String mImageUrl;
    private boolean mClickIcon;
    /**
     * Measured in dp. The constructor multiplies it by DP (pixels per dp) to get mResizeBoxSize.
     */
    public final int PADDING_DP = 10;

    /**
     * Fit factor from setmBitmap: the bounding-box side divided by the matching picture side.
     * Export divides by it to get back to source pixels, e.g. a 300 px wide box and a 1200 px wide
     * picture give 0.25, so the export canvas is 300/0.25 = 1200 px wide.
     */
    private float mSacle;

    protected int mResizeBoxSize;

    private View mView;
    private MateBase mMateBase;
    private Context mContext;
    private Bitmap mBitmap;
    /**
     * The unscaled picture, kept for export, while mBitmap holds the fitted copy drawn on screen.
     */
    private Bitmap mBitmapSrc;
    private Paint mPaint = new Paint();
    protected boolean mSelected;
    /**
     * Pixels in one dp for this context, set once in the constructor.
     */
    private int DP = 0;
    private int mIconSize = 0;
    private Bitmap mIconBitmap = null;
    private Bitmap mBgBitmap;
    private Bitmap mFgBitmap;
    private Bitmap mFgBitmap2;
    // 导出时前景已缩放到整张图大小，原样叠在左上角
    private Matrix cMatrix = new Matrix();

    public Matrix getcMatrix() {
        return cMatrix;
    }

    public void setcMatrix(Matrix cMatrix) {
        this.cMatrix = cMatrix;
    }

    public Bitmap getFgBitmap() {
        return mFgBitmap;
    }

    public Bitmap getFgBitma2() {
        return mFgBitmap2;
    }

    public void setFgBitmap(Bitmap fgBitmap) {
        mFgBitmap = fgBitmap;
    }

    public void setFgBitmap2(Bitmap fgBitmap2) {
        mFgBitmap2 = fgBitmap2;
    }

    /**
     * mView is still null here, so a default config built for a null base is placed at 0,0.
     */
    public EditItem(Context context, MateBase base) {
        mContext = context;
        DP = ToolsUtils.dpConvertToPx(context, 1);
        mResizeBoxSize = DP * PADDING_DP;
        mMateBase = base;
        if (base == null)
            mMateBase = getDefaultConfig();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1f);
        mMatrix.postTranslate(mMateBase.getmX(), mMateBase.getmY());
        mIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.content_icon_expic);
    }

    /**
     * Field initializers run before the constructor body, so this matrix already exists when the
     * constructor translates it.
     */
    private Matrix mMatrix = new Matrix();

    protected MateBase getDefaultConfig() {
        MateBase base = new MateBase(getClass().getName());
        base.setmX(mView == null ? 0 : mView.getMeasuredWidth() / 2);
        base.setmY(mView == null ? 0 : mView.getMeasuredHeight() / 2);
        base.setmAngle(0);
        base.setmAlpha(255);
        base.setmScale(1.0f);
        base.setmFlipHorizontal(false);
        return base;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * Layers are drawn in a fixed order: background, picture with the config alpha, foreground,
     * icon, then tag. All of them are clipped to the clip path, and restoreToCount drops that clip
     * afterwards. Background and foreground have their top-left corner at the first polygon point.
     */
    public void draw(Canvas canvas) {
        int sc = canvas.save();
        canvas.clipPath(mMateBase.getmClipPath());
        List<PointF> points = mMateBase.getmClipPathPoints();

        if (mBgBitmap != null) {
            canvas.drawBitmap(mBgBitmap, points.get(0).x, points.get(0).y, getPaint());
        }

        try {
            // The matrix is rebuilt from the config on every frame, so only mX, mY, scale and
            // angle in MateBase decide where the picture lands.
            setMatrix();
            getPaint().setAlpha(mMateBase.getmAlpha());
            canvas.drawBitmap(getmBitmap(), mMatrix, getPaint());
            // Alpha and style stay on the shared paint, so the foreground and icon that follow are
            // drawn with the same alpha.
            getPaint().setStyle(Paint.Style.STROKE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mFgBitmap != null) {
            canvas.drawBitmap(mFgBitmap, points.get(0).x, points.get(0).y, getPaint());
        }

        if (mClickIcon)
            drawIcons(canvas);

        if (!TextUtils.isEmpty(mTag))
            drawTag(canvas);

        canvas.restoreToCount(sc);

    }

    /**
     * Fills a translucent black triangle with corners at the tag box's top-left, top-right and
     * bottom-right, then writes the tag text at a quarter of the box width. With DP = 3 the box is
     * 150 px and the text size is 37.5.
     */
    private void drawTag(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(0x5F000000);
        p.setStyle(Paint.Style.FILL);

        Rect r = getTagIcon();
        Path path = new Path();

        path.moveTo(r.left, r.top);
        path.lineTo(r.right, r.top);
        path.lineTo(r.right, r.bottom);
        path.close();

        canvas.drawPath(path, p);

        p.setColor(0x8FFFFFFF);
        p.setTextSize(r.width() / 4f);
        canvas.drawText(mTag, r.right - r.width() / 2.3f, r.top + r.height() / 2.3f, p);
        ALog.e(mTag);
    }

    /**
     * Scales the icon to the centred square from getRectIcon and keeps the scaled copy in
     * mIconBitmap.
     */
    private void drawIcons(Canvas canvas) {
        Rect rect = getRectIcon();
        mIconBitmap = Bitmap.createScaledBitmap(mIconBitmap, rect.width(), rect.height(), false);
        canvas.drawBitmap(mIconBitmap, rect.left, rect.top, getPaint());
    }


    /**
     * Updates both the config and the live matrix, so the item moves at once and stays at that
     * place after the next setMatrix rebuild.
     */
    public void setMoveBy(int uX, int uY) {
        mMateBase.setmX(mMateBase.getmX() + uX);
        mMateBase.setmY(mMateBase.getmY() + uY);
        mMatrix.postTranslate(uX, uY);
    }

    public void setScale(float mScale) {
        mMateBase.setmScale(mScale);
        if (getBitmapWidth() * mScale < mResizeBoxSize / 2
                || getBitmapHeight() * mScale < mResizeBoxSize / 2) {
            return;
        } else
            mMateBase.setmScale(mScale);

    }

    /**
     * 设置Matrix控制图片的移动、旋转、放大
     */

    private void setMatrix() {

        // The picture is translated to mX,mY first. Scale and rotation then pivot on its centre,
        // which uses the unscaled size: mX = 100 and a 200 px wide bitmap give centerX = 200.
        mMatrix.reset();
        mMatrix.postTranslate(mMateBase.getmX(), mMateBase.getmY());
        float centerX = mMateBase.getmX() + getBitmapWidth() / 2;
        float centerY = mMateBase.getmY() + getBitmapHeight() / 2;
        mMatrix.postScale(mMateBase.getmScale(), mMateBase.getmScale(), centerX, centerY);
        mMatrix.postRotate(mMateBase.getmAngle(), centerX, centerY);
    }

    public void setmImageUrl(String mImageUrl) {
        Log.i("rex","设置中间素材图:"+mImageUrl);
        if(TextUtils.isEmpty(mImageUrl))
            mImageUrl= "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1473243028&di=6f9474498cee22b131eaccc0176d4559&src=http://img4.duitang.com/uploads/item/201410/21/20141021094723_KLuRw.thumb.700_0.jpeg";

        if (!TextUtils.isEmpty(mImageUrl)) {
            this.mImageUrl = mImageUrl;
            if(mImageUrl.contains("file://")){
                setmBitmap(BitmapUtils.getBitmapFromPath(mImageUrl.replace("file://",""),0,0,1));
            }else {
                HttpUtils.getInstance(getContext()).loadImageBitmap(mImageUrl, new OnHttpListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap data) {
                         setmBitmap(data);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        Log.i("rex","设置中间素材图失败---"+e.toString());
                    }
                });
            }
        }
    }

    /**
     * Loads asynchronously with no failure handler, so a failed load leaves the background unset.
     */
    public void setmBgImageUrl(String mBgImageUrl) {
        HttpUtils.getInstance(getContext()).loadImageBitmap(mBgImageUrl, new OnHttpListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap data) {
                setmBgBitmap(data);
            }
        });
    }

    /**
     * Same as the background loader, but the result goes to setmFgBitmap.
     */
    public void setmFgImageUrl(String mFgImageUrl) {
        HttpUtils.getInstance(getContext()).loadImageBitmap(mFgImageUrl, new OnHttpListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap data) {
                setmFgBitmap(data);
            }
        });
    }

    /**
     * Fits the picture along the longer side of the bounding box and keeps its aspect ratio.
     * Example: a 300x200 box is wider, so nw = 300. A 600x800 picture then gives nh = 300*800/600
     * = 400 and mSacle = 0.5. The other side can overflow the box, and the clip path hides that
     * part.
     */
    public void setmBitmap(Bitmap bitmap) {

        if (bitmap != null) {
            int nw = 0;
            int nh = 0;
            mBitmap = bitmap;
            mBitmapSrc = bitmap;
            Rect rectMate = getRectSize();
            if (rectMate.width() > rectMate.height()) {
                nw = rectMate.width();
                nh = nw * bitmap.getHeight() / bitmap.getWidth();
                mSacle = (float) rectMate.width() / bitmap.getWidth();


            } else {
                nh = rectMate.height();
                nw = nh * bitmap.getWidth() / bitmap.getHeight();
                mSacle = (float) rectMate.height() / bitmap.getHeight();


            }
            if (rectMate != null)
                mBitmap = Bitmap.createScaledBitmap(bitmap, nw, nh, false);

            // Resets the position to the first polygon point, so earlier moves are dropped when a
            // new picture arrives.
            List<PointF> points = mMateBase.getmClipPathPoints();
            getmMateBase().setmX((int) points.get(0).x);
            getmMateBase().setmY((int) points.get(0).y);
            setMatrix();
            invalidate();
        }
    }

    /**
     * Scales the foreground to the bounding-box size. The passed bitmap is recycled when a new
     * copy was made, so callers must not use it afterwards.
     */
    public void setmFgBitmap(Bitmap mFgBitmap) {
        Rect sizeMate = getRectSize();
        if (sizeMate != null)
            this.mFgBitmap = Bitmap.createScaledBitmap(mFgBitmap,
                    sizeMate.width(), sizeMate.height(), false);

        if (this.mFgBitmap != mFgBitmap)
            mFgBitmap.recycle();
        invalidate();
    }

    /**
     * Same scaling and recycling rule as the foreground setter.
     */
    public void setmBgBitmap(Bitmap mBgBitmap) {
        Rect sizeMate = getRectSize();
        if (sizeMate != null)
            this.mBgBitmap = Bitmap.createScaledBitmap(mBgBitmap,
                    sizeMate.width(), sizeMate.height(), false);
        if (this.mBgBitmap != mBgBitmap)
            mBgBitmap.recycle();
        invalidate();
    }

    /**
     * Only stores the flag and does not redraw.
     */
    public void setSelected(boolean Selected) {

        mSelected = Selected;
    }

    /**
     * Shows or hides the centre icon and redraws.
     */
    public void setClick(boolean click) {
        this.mClickIcon = click;
        invalidate();
    }

    /**
     * Needs mView to be set first.
     */
    public void setVisible(boolean visible) {
        mView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否选中本体
     *
     * @param event
     * @return
     */
    public boolean isClickMe(MotionEvent event) {
        // The hit result is also stored in mSelected, so every touch test updates the selection.
        PathUtils lasso = new PathUtils(mMateBase.getmClipPathPoints());
        return mSelected = lasso.contains(event.getX(), event.getY());
    }

    /**
     * 是否选中图标icon
     *
     * @param event
     * @return
     */
    public boolean isClickIcon(MotionEvent event) {

        // 图标
        return mClickIcon ?
                new PathUtils(getRectIcon()).contains(event.getX(), event.getY()) : false;


    }

    private Paint getPaint() {
        return mPaint;
    }

    private int getBitmapWidth() {
        return getmBitmap() == null ? 0 : getmBitmap().getWidth();
    }

    private int getBitmapHeight() {
        return getmBitmap() == null ? 0 : getmBitmap().getHeight();
    }

    /**
     * Returns the integer bounding box of the polygon points, with -1 marking an unset minimum, or
     * null when there is no point list. Points (10.7,20), (110,20) and (110,220) give left 10, top
     * 20, right 110, bottom 220.
     */
    private Rect getRectSize() {
        Rect rect = new Rect();

        if (mMateBase.getmClipPathPoints() == null)
            rect = null;
        else {

            int maxWidth = 0, maxHeight = 0, minWidth = -1, minHeight = -1;
            for (PointF p : mMateBase.getmClipPathPoints()) {
                if (p.x > maxWidth) {
                    maxWidth = (int) p.x;
                }
                if (p.y > maxHeight) {
                    maxHeight = (int) p.y;
                }
                if (p.x < minWidth || minWidth == -1) {
                    minWidth = (int) p.x;
                }
                if (p.y < minHeight || minHeight == -1) {
                    minHeight = (int) p.y;
                }
            }
            rect.set(minWidth, minHeight, maxWidth, maxHeight);
        }

        return rect;

    }

    /**
     * Returns a 30 dp square centred in the bounding box. A box spanning 0..300 with a 90 px icon
     * gives left 105 and right 195.
     */
    private Rect getRectIcon() {
        mIconSize = DP * 30;
        // 图标
        Rect rect = getRectSize();
        int top = rect.top + (rect.height() - mIconSize) / 2;
        int left = rect.left + (rect.width() - mIconSize) / 2;
        int right = rect.right - (rect.width() - mIconSize) / 2;
        int bottom = rect.bottom - (rect.height() - mIconSize) / 2;
        rect.set(left, top, right, bottom);
        return rect;

    }
    private String mTag = "";

    /**
     * Returns a 50 dp square in the top-right corner of the bounding box.
     */
    private Rect getTagIcon() {
        int mTagSize = DP * 50;
        // 图标
        Rect rect = getRectSize();
        int top = rect.top;
        int left = rect.right - mTagSize;
        int right = rect.right;
        int bottom = rect.top + mTagSize;
        rect.set(left, top, right, bottom);
        return rect;

    }

    /**
     * Falls back lazily to a placeholder drawable, so size lookups and drawing work before any
     * picture has loaded.
     */
    public Bitmap getmBitmap() {
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pictures_no);

        }
        return mBitmap;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public MateBase getmMateBase() {
        return mMateBase;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * Throws if setmView has not been called yet. Every setter that redraws goes through here.
     */
    public void invalidate() {
        mView.invalidate();
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    /**
     * Returns null when no picture address was ever set. Otherwise it returns the path that
     * BitmapUtils writes.
     */
    public String saveToLocal(int width, int height) {
        String s;
        if (TextUtils.isEmpty(mImageUrl)) {
            s = null;
        } else {

            // 如果本地的文件 生成新图片否则 直接拷贝
            if (mImageUrl.contains("file://")) {
                String sp = mImageUrl.replace("file://", "");
                ALog.e(sp);

                // Local pictures are decoded again from disk, so export uses the full file, not
                // the fitted copy.
                mBitmapSrc = BitmapUtils.getBitmapFromPath(sp, 0, 0, 1);
            }

           s =  saveBitmapToLocal(width, height, mBitmapSrc);

        }
        return s;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
        invalidate();
    }

    /**
     * Builds a white canvas the size of the bounding box divided by mSacle, which is the box in
     * source pixels. It then replays the on-screen transform in that space. Example: a 300x200 box
     * with mSacle 0.5 gives a 600x400 canvas, and an item 30 px right of the box's left edge gives
     * transX = 60. The result is resized to width by height and then saved.
     */
    private String saveBitmapToLocal(int width, int height, Bitmap mBitmapSrc) {
        Bitmap bmp = Bitmap.createBitmap((int) (getRectSize().width() / mSacle), (int) (getRectSize().height() / mSacle), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);

        Matrix m = new Matrix();
        float transX = (getmMateBase().getmX() - getRectSize().left) / mSacle;
        float transY = (getmMateBase().getmY() - getRectSize().top) / mSacle;
        float centerX = transX + mBitmapSrc.getWidth() / 2;
        float centerY = transY + mBitmapSrc.getHeight() / 2;
        m.postTranslate(transX, transY);
        m.postScale(mMateBase.getmScale(), mMateBase.getmScale(), centerX, centerY);
        m.postRotate(mMateBase.getmAngle(), centerX, centerY);


        canvas.drawBitmap(mBitmapSrc , m, getPaint());

        if (getFgBitmap() != null) {
            // Copies the foreground to a mutable ARGB_8888 bitmap before scaling it to the canvas
            // size.
            Bitmap bmp2 = Bitmap.createBitmap(getFgBitmap()).copy(Bitmap.Config.ARGB_8888, true);
            bmp2 = Bitmap.createScaledBitmap(bmp2, (int) (getRectSize().width() / mSacle), (int) (getRectSize().height() / mSacle), false);

            canvas.drawBitmap(bmp2, getcMatrix(),getPaint());
        }
        Bitmap dstBmp = Bitmap.createScaledBitmap(bmp, width, height, false);
        // createScaledBitmap returns the same object when the size already matches, so the
        // intermediate is recycled only when it differs.
        if (dstBmp != bmp)
            bmp.recycle();
        System.gc();
        return BitmapUtils.saveBitmapNew(getContext(), dstBmp);
    }
}
