/*
 * Builds one template page from a PListPhoto.TempsBean: the template size sets the design width,
 * "image" items load into the background and front ImageViews, and every other item becomes a
 * clipped, scaled PuzzleItemImage sticker. setPListPhoto must run first; it sorts the items and
 * then calls initView, which adds the stickers once mScaleRate is known. Each load request raises
 * needLoadImgNum. The shared imageLoadingListener counts finished loads, so impl hears once when
 * the two numbers meet. mScaleRate is static, so a ratio measured by one instance is reused by
 * later ones.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseLayout;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.bean.PListPhoto;
import com.taltarex.module.new_version3_0.bean.Zone;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.module.tools.template.core.PuzzleItemImage;
import com.taltarex.module.tools.template.core.PuzzleItemText;
import com.taltarex.module.tools.template.core.PuzzleLayoutSticker;
import com.taltarex.module.tools.template.core.PuzzleLayoutText;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayout2 extends BaseLayout {
    /**
     * View pixels per template unit, set from the measured width divided by sizeWidth; 0 means not
     * measured yet. Static, so it is shared by all instances.
     */
    private static float mScaleRate = 0f;
    public PuzzleItemImage firstImage;
    private Bitmap mBitmapFront;
    private Bitmap mBitmapBg;
    private ImageView mImageFront;
    private ImageView mImageBg;
    private FrameLayout mLayoutContainer;
    private PuzzleLayoutSticker mLayoutSticker;
    public PuzzleLayoutText mLayoutText;
    private PuzzleLayoutText.OnItemTextClickListener mOnItemTextClickListener;
    private PListPhoto plistPhoto;
    /**
     * Pixel count of 1dp, computed once in the constructor.
     */
    private int DP = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private String aboveImage;
    private String bgImage;
    private UILLoader mBitmapUtils;
    private Bitmap mBitmapSrc;
    private List<PListPhoto.TempsBean.ItemsBean> itemsEdit = new ArrayList<>();//要编辑的item
    private int needLoadImgNum = 0;//要加载的图片 数量
    private int loadedImgNum = 0;//加载完成的图片数量
    /**
     * Shared by the front, background and every sticker image. Failures and successes both raise
     * loadedImgNum, and both compare it with needLoadImgNum and report to impl.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            loadedImgNum++;
            if (loadedImgNum == needLoadImgNum && impl != null) {
                impl.method(needLoadImgNum);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            loadedImgNum++;
            Log.i("rex", "onLoadingComplete--" + loadedImgNum);
            if (loadedImgNum == needLoadImgNum && impl != null) {
                impl.method(needLoadImgNum);
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            Log.i("rex", "onLoadingCancelled");
        }
    };
    /**
     * Template size in template units, parsed from getTemplateSize; sizeWidth is the divisor for
     * mScaleRate.
     */
    private float sizeWidth;
    private float sizeHeight;
    private List<PListPhoto.TempsBean.TextBean> texts;
    /**
     * Receiver of the all-loaded callback, set by setPListPhoto.
     */
    private MaterialModelImpl impl;

    public PuzzleLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        DP = ToolsUtils.dpConvertToPx(context, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tools_template_pizzle;
    }


    /**
     * Sorts the template items and starts image loading. An image item at index 0 becomes the
     * background and any later image item becomes the front. For items [image, image, other], the
     * first is the background, the second the front, and the third is queued as a sticker.
     */
    public void setPListPhoto(PListPhoto.TempsBean pListPhotoItems, UILLoader mBitmapUtils, MaterialModelImpl materialModel) {
        this.impl = materialModel;
        this.mBitmapUtils = mBitmapUtils;
        //这里初始化item框的小布局
        List<Zone> zone = StringUtils.parseZone(pListPhotoItems.getTemplateSize());
        // Zone 0 of the parsed template size holds the page width and height.
        sizeWidth = zone.get(0).getWidth();//模板宽度
        sizeHeight = zone.get(0).getHeight();//模板高度
        List<PListPhoto.TempsBean.ItemsBean> items = pListPhotoItems.getItems();
        texts = pListPhotoItems.getTexts();
        Log.i("rex", "items-->" + items.toString());
        for (int i = 0; i < items.size(); i++) {
            PListPhoto.TempsBean.ItemsBean itemsBean = items.get(i);
            // A null item or null type returns at once, before initView. The stickers, text
            // listener and zero-load callback are then never set up.
            if (itemsBean != null && itemsBean.getType() != null) {
                if (itemsBean.getType().equals("image")) {//背景和前景
                    String imgpath = FileUtils.getUnzipPath() + itemsBean.getImageName();
                    Log.i("rex", "aboveImage----" + imgpath);
                    if (i > 0) {
                        aboveImage = imgpath;
                    } else {
                        bgImage = imgpath;
                    }
                    // Every image item re-issues loads for whichever of the two paths are set, and
                    // needLoadImgNum counts each request.
                    mImageFront = (ImageView) findViewById(R.id.image_front);
                    mImageBg = (ImageView) findViewById(R.id.image_bg);
                    //前景
                    if (!TextUtils.isEmpty(aboveImage)) {
                        needLoadImgNum++;
                        mBitmapUtils.displayNetAndLocalCallback(mImageFront, aboveImage, imageLoadingListener);
                    } else {
                        mImageFront.setImageBitmap(null);
                    }
                    //背景
                    if (!TextUtils.isEmpty(bgImage)) {
                        needLoadImgNum++;
                        mImageBg.setImageBitmap(mBitmapBg);
                        mBitmapUtils.displayNetAndLocalCallback(mImageBg, bgImage, imageLoadingListener);
                    } else {
                        mImageBg.setImageBitmap(null);
                    }
                } else {//遍历出要在model上显示 编辑的图片
                    Log.i("rex", "编辑图");
                    itemsEdit.add(itemsBean);
                }
            } else {
                Log.i("rex", "empty");
                return;
            }
        }
        initView();

    }

    /**
     * Looks up the child layouts, then adds the stickers right away if a scale rate exists.
     * Otherwise it adds them after measuring. It binds the text click listener and reports 0 when
     * nothing was queued to load.
     */
    private void initView() {
        this.mLayoutContainer = ((FrameLayout) findViewById(R.id.layout_state));
        this.mLayoutSticker = ((PuzzleLayoutSticker) findViewById(R.id.layout_sticker));
        this.mLayoutText = ((PuzzleLayoutText) findViewById(R.id.layout_text));
        if (this.mScaleRate > 0.0F) {
            addAllStricker();
            addAllText();
        } else {
            ActivityCustomization.measureView(this, new ActivityCustomization.getWHImpl() {
                @Override
                public void correctFinish(int w, int h) {
                    Log.i("rex", "pl2 --->getMeasuredWidth()--->" + getMeasuredWidth());
                    // Example: a measured width of 1080 px over a template width of 540 gives a
                    // rate of 2.0.
                    mScaleRate = getMeasuredWidth() / PuzzleLayout2.this.sizeWidth;
                    Log.i("rex", "mScaleRate--->" + PuzzleLayout2.mScaleRate);
                    if (mScaleRate > 0.0f) {
                        addAllStricker();
                        addAllText();
                    }
                }
            });
        }
        bindEvent();
        // Only sees needLoadImgNum as counted so far; the count includes stickers only in the
        // branch where addAllStricker has already run.
        if (needLoadImgNum == 0&&impl!=null) {//如果没有需要加载的图片 直接调用加载完成
            impl.method(0);
        }
    }

    private void bindEvent() {
        mLayoutText.setmOnItemTextClickListener(new PuzzleLayoutText.OnItemTextClickListener() {
            @Override
            public void onTextClick(PuzzleItemText item) {
                // A tapped text item plays a scale animation before the click goes to the outside
                // listener.
                AnimUtils.ScaleAnim(item);
                if (mOnItemTextClickListener != null)
                    mOnItemTextClickListener.onTextClick(item);
            }
        });
    }


    /**
     * Receives text clicks forwarded by bindEvent.
     */
    public void setmOnItemTextClickListener(PuzzleLayoutText.OnItemTextClickListener l) {
        this.mOnItemTextClickListener = l;
    }

    /**
     * Replaces all stickers with one PuzzleItemImage per queued edit item. Each one is clipped by
     * its rect scaled into view pixels.
     */
    private void addAllStricker() {
        mLayoutSticker.removeAllViews();
        int index = 0;//第一个布局放在外面 方便 给外面去赋值
        for (PListPhoto.TempsBean.ItemsBean edit : itemsEdit) {

            // Each sticker counts one load, because PuzzleItemImage receives the shared listener.
            needLoadImgNum++;
            List<Point> pList = new ArrayList<>();
            List<PointF> points = new ArrayList<>();
            List<PointF> mPointsScaled = new ArrayList<>();
            String rect = edit.getRect();
            // The rect string parses into two zones: zone 0 gives the x,y origin and zone 1 gives
            // the width and height. For (10,20) and (100,50) the corners are (10,20), (110,20),
            // (110,70), (10,70).
            List<Zone> zone = StringUtils.parseZone(rect);
            int xs = (int) zone.get(0).getWidth();
            int ys = (int) zone.get(0).getHeight();
            int ws = (int) zone.get(1).getWidth();
            int hs = (int) zone.get(1).getHeight();


            pList.add(new Point(xs, ys));
            pList.add(new Point(xs + ws, ys));
            pList.add(new Point(xs + ws, ys + hs));
            pList.add(new Point(xs, ys + hs));
            // -1 marks minX and minY as unset, so the first corner always sets them.
            int maxX = 0, maxY = 0, minX = -1, minY = -1;
            Path path = new Path();
            for (int i = 0; i < pList.size(); i++) {
                Point p = pList.get(i);
                if (p.x > maxX) maxX = p.x;
                if (p.y > maxY) maxY = p.y;
                if (p.x < minX || minX == -1) minX = p.x;
                if (p.y < minY || minY == -1) minY = p.y;
                points.add(new PointF(p.x, p.y));
                mPointsScaled.add(new PointF(p.x * mScaleRate, p.y * mScaleRate));
            }
            for (int i = 0; i < points.size(); i++) {
                // Shifts the path into the sticker's own coordinates. At rate 2 the corner
                // (110,70) becomes (200,100) and (10,20) becomes (0,0).
                float x = points.get(i).x * mScaleRate - minX * mScaleRate;
                float y = points.get(i).y * mScaleRate - minY * mScaleRate;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // View size of the sticker; ws 100 at rate 2 gives 200 px.
            int w = (int) (ws * mScaleRate);
            int h = (int) (hs * mScaleRate);
            final PuzzleItemImage layout = new PuzzleItemImage(getContext(), path, mBitmapUtils, null, edit,imageLoadingListener);
            // The first sticker is kept in the public firstImage so callers can reach it.
            if (index == 0) {
                firstImage = layout;
            }
            // The position is the scaled top-left corner, (20,40) for the example rect at rate 2.
            layout.setSizeAndPosition(w, h, minX * mScaleRate, minY * mScaleRate);
            layout.setmPoints(points);
            layout.setmPointsScaled(mPointsScaled);
            layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mLayoutSticker.addView(layout);
            index++;
        }
        Log.i("rex", "当页需要加载的图片有" + needLoadImgNum + "张");
    }
    private void addAllText(){
       if (texts!=null&&texts.size()==0){
           return;
       }
    }
    private void hideAllText(){
        if (texts!=null&&texts.size()==0){
            return;
        }
    }
    private void refreshCurrText(){
        if (texts!=null&&texts.size()==0){
            return;
        }
    }
    /**
     * Receives needLoadImgNum when the last load finishes, or 0 from initView.
     */
    public interface MaterialModelImpl{
        /**
         * Called with needLoadImgNum, or with 0.
         */
        void method(int loadedImgNum);//加载完成的图片数量
    }
}
