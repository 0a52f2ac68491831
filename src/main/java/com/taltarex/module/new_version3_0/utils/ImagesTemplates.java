/*
 * Provides the editing canvas for one side of a customizable product: an image, a sticker image or
 * a text rendered into a bitmap is placed on flZone as an inflated item with four corner handles
 * that the user can drag, pinch, rotate, scale, flip or delete. setData must come before
 * setEditBF, because setEditBF measures the background, derives bilibili (model pixels per view
 * pixel) from styleListBean and then calls refreshView to size flEdit. Items are registered in
 * imageListDealBean, some at once and local images only after a successful upload.
 * getCustomImgData later reads the registered items' screen positions and multiplies them by
 * bilibili to build the compose request.
 */
package com.taltarex.module.new_version3_0.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.ResultActivityListener;
import com.addbean.autils.utils.ToolsUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.utils.BitmapUtils;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.entity.response.RespHeadImg;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.CustomizingContainers;
import com.taltarex.module.new_version3_0.bean.ComposeImgInfo;
import com.taltarex.module.new_version3_0.bean.ComposeParameterImp;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.ItemCustomBean;
import com.taltarex.module.new_version3_0.bean.kezi.keziModelBean;
import com.taltarex.module.new_version3_0.common.DragUtils;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.module.new_version3_0.view.ParentOnTouchChildClickLinearLayout;
import com.taltarex.module.tools.pretty.edit_core.core.utils.OperateUtils;
import com.taltarex.module.tools.template.core.PuzzleLayout;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;

/**
 * Applies to the whole class; the touch listeners below return from onTouch without calling
 * performClick, which is what this lint check reports.
 */
@SuppressLint("ClickableViewAccessibility")
public class ImagesTemplates extends FrameLayout {
    /**
     * flEdit is the editable area that refreshView sizes and places, and setClip toggles its child
     * clipping during drags; flZone holds the added item views.
     */
    public FrameLayout flEdit,flZone;
    public FrameLayout flRoot;
    /**
     * Static, so it is shared by every instance; addEditUrl keeps it newest-first and at most
     * three entries long.
     */
    public static List<String> editedUrl = new ArrayList<>();
    /**
     * Plus button; it is shown when nothing is on the canvas and puzzleLayout is not visible, and
     * hidden as soon as an item is added.
     */
    public ImageView ivAdd;
    /**
     * Registry of added items; imagesList holds the registered beans in insertion order and
     * currImageBean is the selected one, which the text-change and delete paths act on.
     */
    public ImageListBean imageListDealBean;


    private Activity mContext;
    /**
     * ZONE_BG and IMAGE share 291, and ZONE_FRONT and TEXT share 292, so a type check against
     * IMAGE also matches a value passed as ZONE_BG.
     */
    public static final int ZONE_BG = 291;
    public static final int ZONE_FRONT = 292;
    public static final int IMAGE = 291;
    public static final int TEXT = 292;
    private int mMode = ZONE_FRONT;

    /**
     * POINT_FRONT and POINT_BG reuse 291 and 292; TEXT_CHANGE and TZ_IMAGE are the distinct codes,
     * passed as the type argument of initEditImage.
     */
    public static final int POINT_FRONT = 291;
    public static final int POINT_BG = 292;
    public static final int TEXT_CHANGE = 293;
    public static final int TZ_IMAGE = 294;

    private int buttonSize = 20;//4个角的图标尺寸
    private ImageView ivBg;
    private ProgressBar ivPb;
    private ImageView ivBf;
    private ImageView ivBfLine;
    private FrameLayout flZoneParent;
    private RelativeLayout flEditView;
    private TextView tvItem;
    /**
     * centerX and centerY are set on ACTION_UP from centerX0 and centerY0 plus the dragged view's
     * translation. centerX0 and centerY0 are overwritten by each item's first layout, so they hold
     * the center of the item laid out last.
     */
    private float centerX, centerY;
    private int centerX0, centerY0;
    /**
     * Colour code string recorded with text items; when a caller passes null it becomes "0000FF".
     */
    private String currColor;
    /**
     * Pixel count of one dp on this screen.
     */
    private int dp;
    private UILLoader mBitmapUtils;
    /**
     * Last text passed to addText.
     */
    private String lastText = "";
    /**
     * Scale last produced by the corner scale handle.
     */
    private float bili;
    public int mT;
    private AssetManager assets;
    /**
     * When it contains "fonts/" it is loaded from the app assets, otherwise from a file path; an
     * empty value leaves the TextView's default typeface.
     */
    private String currFont;
    private String typeFace;
    private keziModelBean kezimodel;
    private ItemCustomBean.DataBean dataPoint;
    /**
     * When this is non-null and goodType is TYPE_KEZI or TYPE_KEYIN, add() shows the url in this
     * view instead of creating an item.
     */
    private ImageView firstIv;
    private ActivityCustomization activityCustomization;
    /**
     * Set in initView to the host context cast to ActivityCustomization; the flZone drag callbacks
     * use it to hide and show the bottom panel.
     */
    private ActivityCustomization activity;
    /**
     * flEditWidth and flEditHeight are the editable area's size in view pixels, the model size
     * divided by bilibili; each loaded image is scaled toward this size.
     */
    private int flEditHeight;
    private int flEditWidth;
    private int flZoneWidth;
    private int flZoneHeight;
    /**
     * Model pixels per view pixel, set in setEditBF. Example: a model width of 1500 and a measured
     * background width of 500 give 3, so a 900-wide edit area becomes 300 px on screen and a 300
     * px screen offset maps back to 900.
     */
    private float bilibili;
    /**
     * Index into styleListBean's side list that refreshView reads the edit area from.
     */
    private int partType;
    /**
     * ARGB int used to draw text, while currColor is the string that gets recorded.
     */
    private int textColor;
    private String name;
    private DiygoodsInfo.DataBean.StyleListBean styleListBean;

    /**
     * flEdit's own LayoutParams object, which refreshView also hands to ivBfLine, so the outline
     * takes the same size and margins.
     */
    private FrameLayout.LayoutParams tureLayoutParams;
    private List<keziModelBean.TextsBean> texts;
    private FrameLayout.LayoutParams mLayoutParams;
    public View guiderPoint;
    /**
     * TextViews that clearButton and clearButton2 hide and resureEdit shows again.
     */
    private List<TextView> tvEdits = new ArrayList<>();
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    /**
     * widthBili and heightBili are flEdit's size over the loaded image view's measured size.
     * Example: a 300x400 edit area and a 150x200 view give 2 and 2, so the item doubles and its
     * corner buttons are set to 0.5 to keep their size.
     */
    private float widthBili=1;
    private float heightBili=1;
    /**
     * Layer that refreshView and clearAll empty.
     */
    public FrameLayout flTextOrImg;
    /**
     * When visible, the canvas is in template mode: drag drops are ignored and ivAdd is not
     * restored.
     */
    public PuzzleLayout puzzleLayout;

    public ImagesTemplates(Context context) {
        this(context, null);
    }

    public ImagesTemplates(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity and, in initView, to ActivityCustomization, so the view has
     * to be created with that activity as its context or the cast throws ClassCastException.
     */
    public ImagesTemplates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
        initView();
    }


    /**
     * 是否显示空视图面板
     */
    public boolean isEmptyVisible() {
        // True only when this view is not INVISIBLE (GONE still counts), it has been measured, no
        // bean is registered and puzzleLayout is GONE; an INVISIBLE puzzleLayout makes it false.
        boolean b = false;
        //画布上没有图标
        if (getVisibility() != INVISIBLE && getMeasuredWidth() != 0 && imageListDealBean.imagesList.size() == 0 && puzzleLayout.getVisibility() == View.GONE) {
            b = true;
        }
        return b;
    }



    /**
     * A null styleListBean is ignored and partType is left unchanged as well; this must run before
     * setEditBF, whose callback reads styleListBean.
     */
    public void setData(DiygoodsInfo.DataBean.StyleListBean styleListBean, int partType) {
            Log.i("tmpl", "partType--->" + partType);
        if (styleListBean!=null){
            this.styleListBean = styleListBean;
            this.partType = partType;
        }
    }

    /**
     * Runs from setEditBF's measure callback after bilibili is set. The side's origin and size
     * strings are parsed by StringUtils.getXY and divided by bilibili: origin 300,600 and size
     * 900,1200 with bilibili 3 give margins 100,200 and a 300x400 edit area.
     */
    private void refreshView() {
        flTextOrImg.removeAllViews();
        ivAdd.setVisibility(VISIBLE);
        String editAreaOrigin = styleListBean.getSideList().get(partType).getEditAreaOrigin();
        String editAreaSize = styleListBean.getSideList().get(partType).getEditAreaSize();

        int[] editXY = StringUtils.getXY(editAreaOrigin, true);
        LogUtils.d("editXy[0]:" + editXY[0] + " editXY[1]:" + editXY[1]);
        int[] editZone = StringUtils.getXY(editAreaSize, true);

        flEditWidth = (int) (editZone[0] / bilibili);
        flEditHeight = (int) (editZone[1] / bilibili);

        //可编辑区域
        tureLayoutParams = (FrameLayout.LayoutParams) flEdit.getLayoutParams();
        tureLayoutParams.width = flEditWidth;
        tureLayoutParams.height = flEditHeight;
        tureLayoutParams.leftMargin = (int) (editXY[0] / bilibili);
        tureLayoutParams.topMargin = (int) (editXY[1] / bilibili);
        flEdit.setLayoutParams(tureLayoutParams);


        LogUtils.d("flEdit:" + flEdit);
        puzzleLayout.setVisibility(INVISIBLE);
        // Aligns guiderPoint vertically with ivAdd.
        guiderPoint.setY(ivAdd.getY());
        ivAdd.setVisibility(VISIBLE);
        // Shares flEdit's params object, so ivBfLine outlines exactly the editable area.
        ivBfLine.setLayoutParams(tureLayoutParams);

    }

    /**
     * Re-renders the selected text item with a new colour and font through the TEXT_CHANGE path,
     * which redraws the bean's stored text, so data is not what gets drawn. When no text item is
     * selected, the host's add-text label is animated and a toast is shown instead.
     */
    public void refreshCurrTextView(String color, int textColor,String font, String data,ActivityCustomization context) {
        TextView tvTitle = context.mWzFragment.tvAddText;
        if (imageListDealBean != null && imageListDealBean.currImageBean != null && imageListDealBean.currImageBean.isForTextImage()) {
            // A null colour falls back to "0000FF", while an empty font keeps the previous
            // currFont.
            if (color!=null){
                currColor = color;
            }else {
                currColor="0000FF";
            }
            this.textColor = textColor;

            if (!TextUtils.isEmpty(font)){
                currFont = font;
                LogUtils.d("currFont:"+currFont);
            }
            initEditImage(data, TEXT_CHANGE,null);
        } else {
            // Waves every character of the label on a one-second loop; the posted Runnable stops
            // it after 3000 ms.
            final JumpingBeans build = JumpingBeans.with(tvTitle)
                    .makeTextJump(0, tvTitle.getText().length())
                    .setIsWave(true)
                    .setLoopDuration(1000)
                    .build();
            tvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    build.stopJumping();
                }
            }, 3000);
            Toast.makeText(context, "请先添加/选中文字~", Toast.LENGTH_SHORT).show();
        }
    }
    private void initView() {
        // Inflated without a root and then added, so the layout's root params are not applied and
        // FrameLayout's default params are used; the findViewById calls below search this inflated
        // child.
        View view = View.inflate(mContext, R.layout.view_images_templates, null);
        addView(view);
        ivBg = findViewById(R.id.ivBg);
        ivPb = findViewById(R.id.ivPb);
        ivBf = findViewById(R.id.ivBf);
        ivBfLine = findViewById(R.id.ivBfLine);
        flRoot = findViewById(R.id.flRoot);
        flZone = findViewById(R.id.flZone);
        flZoneParent = findViewById(R.id.flZoneParent);
        puzzleLayout = findViewById(R.id.puzzleLayout);
        flTextOrImg = findViewById(R.id.flTextOrImg);
        flEdit = findViewById(R.id.flEdit);
        ivAdd = findViewById(R.id.ivAdd);
        guiderPoint = findViewById(R.id.guiderPoint);

        //自由拼图时点击或拖入加号添加图片（goodType 在商品信息到达后才定，点击时再看）
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCustomization.goodType != ActivityCustomization.TYPE_PUTONG) return;
                ActivityCustomization activityCustomization = (ActivityCustomization) getContext();
                Intent intent = new Intent(activityCustomization, ActivityFolderList.class);
                activityCustomization.startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        String image = data.getStringExtra("image");
                        addImage(image);
                        ALog.e(image);
                    }
                });
            }
        });
        // A drop on ivAdd adds an image only when it lands in the zone and goodType is TYPE_PUTONG
        // at drop time.
        DragUtils.getInstance().bindDragInZone(ivAdd, new DragUtils.DragStatus() {
            @Override
            public void startDrag() {

            }

            @Override
            public void complete(String data, boolean inZone) {
                if (inZone && ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG) {
                    addImage(data);
                }
            }

            @Override
            public void dragingInZone() {
            }
        });

        // Loader that shows pictures_no as its placeholder; it is used for items, the background
        // and firstIv.
        mBitmapUtils = new UILLoader(mContext, R.drawable.pictures_no);
        dp = ToolsUtils.dpConvertToPx(mContext, 1);
        // Created here, so the public methods can use it right after construction.
        imageListDealBean = new ImageListBean();
        activity = (ActivityCustomization) mContext;

        Log.i("tmpl", "goodType------>" + ActivityCustomization.goodType);
        //添加Drag
        if (ActivityCustomization.goodType==ActivityCustomization.TYPE_PUTONG){
            DragUtils.getInstance().bindDragInZone(flZone, new DragUtils.DragStatus() {
                @Override
                public void startDrag() {
                    activity.hideBottom();
                }

                @Override
                public void complete(String data, boolean inZone) {
                    if (inZone){
                        if (puzzleLayout.getVisibility()!=View.VISIBLE){
                            addImage(data);
                        }
                    }
                    activity.showBottom();
                }

                @Override
                public void dragingInZone() {
                }
            });
            // Only goodType TYPE_PUTONG shows flZone from the start; initEditImage makes it visible anyway
            // when an item is added.
            flZone.setVisibility(VISIBLE);
        }else {
            flZone.setVisibility(GONE);
        }

    }


    /**
     * 重新设置画布上所有的布局为模板(自由拼图)
     * @param model 得到一个模板
     */
    public void setMaterialModel(MaterialModel model) {
        if (model!=null) {
            clearAll();
            ivAdd.setVisibility(GONE);
            puzzleLayout.setVisibility(VISIBLE);
            puzzleLayout.setmMaterialModel(model);
            if (ActivityCustomization.goodType==ActivityCustomization.TYPE_PUTONG){
                flZoneParent.bringToFront();
                flZone.setOnDragListener(null);
            }
        }
    }



    //恢复编辑状态
    public void resureEdit() {
        //判断画布上如果空的并且没有拼图画布，则+画出来
        if (imageListDealBean.imagesList.size() == 0 && puzzleLayout.getVisibility() != VISIBLE) {
            ((ActivityCustomization) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        if (ActivityCustomization.goodType==ActivityCustomization.TYPE_PUTONG){
                            if (puzzleLayout.getVisibility() != VISIBLE) {
                                ivAdd.setVisibility(VISIBLE);
                            }
                        }
                    }

            });
        }

        // Undoes the hiding that clearButton and clearButton2 apply to tvEdits.
        for (int i = 0; i < tvEdits.size(); i++) {
            tvEdits.get(i).setVisibility(VISIBLE);
        }
    }


    //粘贴图片和textview
    @SuppressLint ("ClickableViewAccessibility")
    private void initEditImage(Object obj, int type,String tzId) {

        // Forced visible even when initView hid flZone for other goodTypes.
        flZone.setVisibility(View.VISIBLE);
        // Adding an IMAGE removes every existing item and bean, texts and TZ_IMAGE items included;
        // TEXT and TZ_IMAGE items are added next to what is there.
        if (type == IMAGE) {
            if (flZone.getChildCount() > 0) {
                flZone.removeAllViews();
                imageListDealBean.clearAll();
                LogUtils.d("步骤1");
            }
        }
        //外容器
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        //内容区域
        RelativeLayout flEditView = (RelativeLayout) View.inflate(flZone.getContext(), R.layout.add_img_item, null);
        if (flEditView != null) {
            ActivityCustomization activityCustomization = ((ActivityCustomization) getContext());

            //添加图片到底层
            flZone.addView(flEditView, lp);
            //矩形区域

            final RelativeLayout rlRoot = (RelativeLayout) flEditView.findViewById(R.id.rlRoot);
            //展示的照片
            final ImageView vEdit = (ImageView) flEditView.findViewById(R.id.vEdit);

            //按钮
            final ImageView ivLeft = (ImageView) flEditView.findViewById(R.id.ivLeft);
            ImageView ivRight = (ImageView) flEditView.findViewById(R.id.ivRight);
            ImageView ivBLeft = (ImageView) flEditView.findViewById(R.id.ivBLeft);
            ImageView ivBRight = (ImageView) flEditView.findViewById(R.id.ivBRight);
            final View centerPoint = flEditView.findViewById(R.id.centerPoint);

            if (type == IMAGE || type==TZ_IMAGE) {
                flEditView.setVisibility(VISIBLE);
                rlRoot.setVisibility(VISIBLE);
                flEditView.setVisibility(VISIBLE);

                // With null obj no loading callback runs, so the item is shown but no bean is
                // registered and getCustomImgData leaves it out.
                if (obj == null) {
                    vEdit.setImageResource(R.mipmap.test_img);
                } else {
                    LogUtils.d("mylog", "添加一张图片:" + obj);
                    // Everything after the load happens in this callback; a failed, cancelled or
                    // zero-width load only logs, which leaves the view in flZone with no bean.
                    mBitmapUtils.displayNetAndLocalCallback(vEdit, (String) obj, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            LogUtils.d("图片加载失败");
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap == null || bitmap.getWidth() == 0) {
                                LogUtils.d("图片加载失败-1");
                                return;
                            }

                            float width = bitmap.getWidth();
                            float height = bitmap.getHeight();

                            // Waits until vEdit is measured, so w and h are its laid-out size
                            // rather than the bitmap's.
                            ActivityCustomization.measureView(vEdit, new ActivityCustomization.getWHImpl() {
                                @Override
                                public void correctFinish(int w, int h) {
                                    int sw = OperateUtils.getscreenWidth((Activity) ImagesTemplates.this.getContext());
                                    LogUtils.d("sw:" + sw);
                                    float needW = sw * 0.8f;//当前图片最大的宽度
                                    float imgBili = needW / w;
                                    // A non-uniform fit: when the ratios differ, the image is
                                    // stretched to the edit area's aspect.
                                    widthBili = (float) flEditWidth / w;
                                    heightBili = (float) flEditHeight / h;
                                    LogUtils.d("width:" + width + "  height:" + height+"   w:"+w+"  h:"+h);
                                    LogUtils.d("activityCustomization.isTiezi():" + activityCustomization.isTiezi());
                                    // Outside isTiezi mode, rlRoot is animated from scale 1 to the
                                    // fit ratios over 800 ms, and at the end each corner button
                                    // gets the inverse scale so it keeps its on-screen size.
                                    if (!activityCustomization.isTiezi()) {
                                        PropertyValuesHolder p1;
                                        PropertyValuesHolder P2;
                                        p1 = PropertyValuesHolder.ofFloat("scaleX", 1f, widthBili);
                                        P2 = PropertyValuesHolder.ofFloat("scaleY", 1f, heightBili);
                                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rlRoot, p1, P2);
                                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                ivLeft.setScaleX(1f/widthBili);
                                                ivLeft.setScaleY(1f/heightBili);
                                                ivRight.setScaleX(1f/widthBili);
                                                ivRight.setScaleY(1f/heightBili);
                                                ivBLeft.setScaleX(1f/widthBili);
                                                ivBLeft.setScaleY(1f/heightBili);
                                                ivBRight.setScaleX(1f/widthBili);
                                                ivBRight.setScaleY(1f/heightBili);
                                            }
                                        });
                                        objectAnimator.setDuration(800).start();
                                        ivAdd.setVisibility(GONE);
                                    }

                                    if (type == TZ_IMAGE) {
                                        imageListDealBean.addTieZhi(rlRoot, false, (String) obj,tzId);
                                    } else {
                                        if (obj.toString().contains("file://")) {
                                            String path = obj.toString().replace("file://", "");
                                            upLoadImg(activityCustomization, (String) obj, rlRoot,path);
                                        } else if (obj.toString().contains("http")) {
                                            String replace = obj.toString().replace("http://image-bucket.oss.example/", "");
                                            LogUtils.d("path:" + replace);
                                            imageListDealBean.addImg(rlRoot, false, (String) obj, replace);
                                            LogUtils.d("步骤2");
                                        }else {
                                            String path = obj.toString();
                                            upLoadImg(activityCustomization, (String) obj, rlRoot,path);
                                        }
                                    }


                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            Log.i("tmpl", "onLoadingCancelled");
                        }
                    });
                }
            } else if (type == TEXT) {
                // A TextView is drawn off-screen into a bitmap shown by vEdit, so the item behaves
                // like an image afterwards.
                flEditView.setVisibility(VISIBLE);
                tvItem = (TextView) View.inflate(flEditView.getContext(), R.layout.textview, null);
                // Assets are fetched lazily on first use.
                if (!TextUtils.isEmpty(currFont)) {
                    if (assets == null) {
                        assets = getContext().getAssets();
                    }
                    if (currFont.contains("fonts/")) {
                        tvItem.setTypeface(Typeface.createFromAsset(assets, currFont));
                    } else {
                        Log.i("tmpl", "字体路径：" + currFont);
                        tvItem.setTypeface(Typeface.createFromFile(currFont));
                    }
                }
                tvItem.setText((String) obj);

                LogUtils.d("currColor:"+currColor);
                tvItem.setTextColor(textColor);
                rlRoot.addView(tvItem);
                // After measuring, the TextView is drawn into a bitmap of its own size and then
                // removed, so only the bitmap stays. The bean records the text, the text size in
                // pixels as a string, currColor and the typeface name "a".
                ActivityCustomization.measureView(tvItem, new ActivityCustomization.getWHImpl() {
                    @Override
                    public void correctFinish(int w, int h) {
                        Bitmap bitmap = Bitmap.createBitmap(tvItem.getWidth(), tvItem.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        tvItem.draw(canvas);
                        vEdit.setImageBitmap(bitmap);
                        rlRoot.removeView(tvItem);
                        flEditView.setVisibility(VISIBLE);
                        tvItem.getTypeface().toString();
                        LogUtils.d("添加前的：" + currColor);
                        String textSize = tvItem.getTextSize() + "";
                        imageListDealBean.addWenZi(rlRoot, true, (String) obj, textSize, currColor, "a");
                    }
                });
            } else if (type == TEXT_CHANGE) {

                // TEXT_CHANGE replaces the selected text item. The new holder starts GONE while
                // the old root fades out over 500 ms. The old root and its bean are then removed,
                // the stored text is redrawn with the current font and colour, a new bean is
                // registered and the holder fades in. With no selection it returns early, and the
                // holder added above stays in flZone, GONE and with no bean.
                flEditView.setVisibility(View.GONE);

                final ImageListBean.ImageBean currImageBean = imageListDealBean.currImageBean;
                if (currImageBean == null) {
                    return;
                }
                // Captured before the fade so the redraw uses the old item's text.
                final String str = currImageBean.getText();

                ObjectAnimator alpha = ObjectAnimator.ofFloat(currImageBean.getmRoot(), "alpha", 1.0F, 0.0F);
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // currImageBean is read again when the animation ends, not from the value
                        // captured before it.
                        flZone.removeView(imageListDealBean.currImageBean.getmRoot());
                        imageListDealBean.imagesList.remove(imageListDealBean.currImageBean);


                        tvItem = (TextView) View.inflate(flEditView.getContext(), R.layout.textview, null);

                        if (!TextUtils.isEmpty(currFont)) {
                            if (assets == null) {
                                assets = getContext().getAssets();
                            }
                            if (currFont.contains("fonts/")) {
                                LogUtils.d("Typeface.createFromAsset(assets, currFont):" + Typeface.createFromAsset(assets, currFont));
                                tvItem.setTypeface(Typeface.createFromAsset(assets, currFont));
                            } else {
                                Log.i("tmpl", "字体路径：" + currFont);
                                LogUtils.d("Typeface.createFromFile(currFont):" + Typeface.createFromFile(currFont));
                                tvItem.setTypeface(Typeface.createFromFile(currFont));
                            }
                        }
                        tvItem.setText(str);
                        tvItem.setTextColor(textColor);
                        tvItem.setVisibility(INVISIBLE);

                        rlRoot.addView(tvItem);
                        flEditView.setVisibility(INVISIBLE);
                        ActivityCustomization.measureView(tvItem, new ActivityCustomization.getWHImpl() {
                            @Override
                            public void correctFinish(int w, int h) {
                                Bitmap bitmap = Bitmap.createBitmap(tvItem.getWidth(), tvItem.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                tvItem.draw(canvas);
                                vEdit.setImageBitmap(bitmap);
                                rlRoot.removeView(tvItem);

                                LogUtils.d("TEXT_CHANGE");
                                LogUtils.d("str:" + str + "   currColor:" + currColor + "  tvItem.getTextSize():" + tvItem.getTextSize());
                                imageListDealBean.addWenZi(rlRoot, true, tvItem.getText().toString(), tvItem.getTextSize() + "", currColor, "a");
                                // Visibility is set at animation start so the 0-to-1 alpha fade is
                                // seen.
                                ObjectAnimator alpha = ObjectAnimator.ofFloat(flEditView, "alpha", 0.0F, 1.0F);
                                alpha.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                        flEditView.setVisibility(VISIBLE);
                                    }
                                });
                                alpha.setDuration(500).start();

                            }
                        });
                    }
                });
                alpha.setDuration(500).start();
            }

            // The holder's tag carries its vEdit for code that looks the image up from the holder.
            flEditView.setTag(vEdit);
            //布局完成后记录编辑框中心点
            ViewTreeObserver vto = flEditView.getViewTreeObserver();
            // Fires once: it unregisters itself at once (API levels below 16 need the older method
            // name) and stores this holder's screen center in the shared centerX0 and centerY0.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    if (Build.VERSION.SDK_INT < 16) {
                        flEditView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        flEditView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    int[] location = new int[2];
                    flEditView.getLocationOnScreen(location);
                    centerX0 = location[0] + flEditView.getWidth() / 2;
                    centerY0 = location[1] + flEditView.getHeight() / 2;
                }
            });

            // Per-event movement threshold of 20 dp; a single move event larger than this does not
            // count as a drag.
            final int margin = ParentOnTouchChildClickLinearLayout.dip2px(getContext(),20);

            vEdit.setOnTouchListener(new OnTouchListener() {
                private int downX;
                private int downY;
                private float mStartDistance;
                private boolean isMove;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Drags translate vEdit's parent, while pinch and the handles scale and rotate
                    // the holder flEditView.
                    View parent = (View) v.getParent();
                    // Two-finger pinch: the factor is the current finger distance over the
                    // distance at the previous pinch event, applied to the current scale. For
                    // example, 100 px growing to 120 px gives a factor of 1.2. mStartDistance is
                    // set on ACTION_POINTER_DOWN and after each pinch move.
                    if (event.getPointerCount() == 2) {
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_POINTER_DOWN:
                                float x1 = event.getX(0);
                                float x2 = event.getX(1);
                                float y1 = event.getY(0);
                                float y2 = event.getY(1);
                                float delX = x2 - x1;
                                float delY = y2 - y1;
                                float mDiff = (float) Math.sqrt(delX * delX + delY * delY);
                                mStartDistance = mDiff;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                float x11 = event.getX(0);
                                float x21 = event.getX(1);
                                float y11 = event.getY(0);
                                float y21 = event.getY(1);
                                float delX1 = x21 - x11;
                                float delY1 = y21 - y11;
                                float mDiff1 = (float) Math.sqrt(delX1 * delX1 + delY1 * delY1);

                                // Scales relative to the holder's current scaleX, so successive
                                // moves compound, and the corner buttons are counter-scaled by the
                                // inverse. Two-finger moves also reach the drag block below,
                                // because a move event's action carries no pointer index.
                                float scale = mDiff1 / mStartDistance;
                                float newscale = flEditView.getScaleX() * scale;
                                mStartDistance = mDiff1;
                                flEditView.setScaleX(newscale);
                                flEditView.setScaleY(newscale);
                                setClip(false);
                                //调整按钮尺寸
                                correct4ButtonSize(1 / newscale);
                                break;
                            default:


                        }
                    }

                    //单指拖动图片，双指缩放

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Raw screen coordinates are used, so the parent's own translation does
                        // not distort the delta.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        isMove=false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE

                    ) {

                        // A move sets isMove, but a single jump larger than margin clears it. At
                        // 3x density margin is 60 px, so a 70 px jump clears isMove.
                        isMove = true;
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();

                        //得到x轴滑动的长度
                        int dx = moveX - downX;
                        int dy = moveY - downY;
                        if (Math.abs(dx)>margin||Math.abs(dy)>margin){
                            isMove = false;
                        }



                        // Each move adds only the change since the previous event, because downX
                        // and downY are updated after it; a raw x going from 500 to 510 adds 10 px
                        // to the translation.
                        parent.setTranslationX(dx + parent.getTranslationX());
                        parent.setTranslationY(dy + parent.getTranslationY());


                        downX = moveX;
                        downY = moveY;
                        // Clipping stays off while dragging so the item can be seen outside
                        // flEdit; ACTION_UP turns it back on and invalidates the containers.
                        setClip(false);
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        centerX = centerX0 + parent.getTranslationX();
                        centerY = centerY0 + parent.getTranslationY();
                        setClip(true);
                        flRoot.invalidate();
                        flZoneParent.invalidate();
                        //判定是否超出范围
                        if (CheckIsOut(vEdit)) {
                            {
                                flZone.removeView(parent);
                                // Its bean leaves imagesList too. A drag does not make it currImageBean,
                                // so the bean is found by its root.
                                for (ImageListBean.ImageBean bean : imageListDealBean.imagesList) {
                                    if (bean.getmRoot() == parent) {
                                        imageListDealBean.imagesList.remove(bean);
                                        break;
                                    }
                                }

                                Toast.makeText(mContext, "超出范围已移除", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The up event is consumed only after a move within the threshold;
                        // otherwise false lets the view's own handling run.
                        if (isMove ) {
                            return true;
                        }
                    }
                    return false;
                }

                // Counter-scales the four corner buttons; it is given 1/scale so they keep their
                // on-screen size.
                protected void correct4ButtonSize(float bili) {
                    ivLeft.setScaleX(bili);
                    ivLeft.setScaleY(bili);
                    ivRight.setScaleX(bili);
                    ivRight.setScaleY(bili);
                    ivBLeft.setScaleX(bili);
                    ivBLeft.setScaleY(bili);
                    ivBRight.setScaleX(bili);
                    ivBRight.setScaleY(bili);
                }
            });

            // Removes this holder, but the bean taken out of imagesList is whichever one is
            // currImageBean, which is then cleared; ivAdd returns once flZone is empty and no
            // puzzle is visible.
            ivLeft.setOnClickListener(view -> {
                flZone.removeView(flEditView);
                imageListDealBean.imagesList.remove(imageListDealBean.currImageBean);
                imageListDealBean.currImageBean = null;
                if (flZone.getChildCount() == 0 && puzzleLayout.getVisibility() != VISIBLE) {
                    ivAdd.setVisibility(VISIBLE);
                }
            });

            //水平翻转
            ivBLeft.setOnClickListener(view -> {
                // The view's current drawing is captured at view size and mirrored, so vEdit then
                // shows that snapshot in place of the original image; flip recycles the snapshot.
                Bitmap bitmap = Bitmap.createBitmap(vEdit.getWidth(), vEdit.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                vEdit.draw(canvas);
                vEdit.setImageBitmap(flip(bitmap, false));

            });


            //旋转
            ivRight.setOnTouchListener(new OnTouchListener() {
                private float mDownX;
                private float mDownY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = event.getRawX();
                            mDownY = event.getRawY();

                            break;

                        case MotionEvent.ACTION_MOVE:
                            float moveX = event.getRawX();
                            float moveY = event.getRawY();

                            float rotate = flEditView.getRotation();
                            float angle = getDegress(moveX, moveY) - getDegress(mDownX, mDownY);
                            Log.d("name", "degress -> " + (angle + rotate));
                            // The remainder keeps the stored rotation within -360 to 360 degrees.
                            flEditView.setRotation((rotate + angle) % 360);
                            mDownX = moveX;
                            mDownY = moveY;

                            break;

                    }

                    return true;
                }

                // The pivot is centerPoint's top-left screen position; atan2 returns -180 to 180
                // degrees from the positive x axis.
                private float getDegress(float newX, float newY) {

                    int[] location = new int[2];
                    centerPoint.getLocationOnScreen(location);
                    float currCX = location[0];
                    float currCY = location[1];

                    Log.i("tmpl", "currXY-----" + currCX + "," + currCY);
                    float x = newX - currCX;
                    float y = newY - currCY;
                    return (float) Math.toDegrees(Math.atan2(y, x));
                }
            });

            //缩放
            ivBRight.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            float moveX = event.getRawX();
                            float moveY = event.getRawY();
                            bili = getBili(moveX, moveY);
                            flEditView.setScaleX(bili);
                            flEditView.setScaleY(bili);
                            //调整按钮尺寸
                            correct4ButtonSize(1 / bili);
                            break;

                    }

                    return true;
                }

                protected void correct4ButtonSize(float bili) {
                    ivLeft.setScaleX(bili);
                    ivLeft.setScaleY(bili);
                    ivRight.setScaleX(bili);
                    ivRight.setScaleY(bili);
                    ivBLeft.setScaleX(bili);
                    ivBLeft.setScaleY(bili);
                    ivBRight.setScaleX(bili);
                    ivBRight.setScaleY(bili);
                }

                // The finger's offset from the holder's screen top-left, with the corner button
                // width added to each component, is divided by the holder's diagonal. With a
                // 300x400 holder (diagonal 500), a 20 px corner and the finger 340 right and 460
                // below, the offset is (360,480), giving 600/500 = 1.2.
                private float getBili(float moveX, float moveY) {
                    int[] location = new int[2];

                    flEditView.getLocationOnScreen(location);
                    float radius = ivBLeft.getWidth();
                    float  oldLine = (float) Math.sqrt(flEditView.getWidth() * flEditView.getWidth() + flEditView.getHeight() * flEditView.getHeight());
                    float newLine = (float) Math.sqrt((moveX - location[0]+radius) * (moveX - location[0]+radius)
                            + (moveY - location[1]+radius) * (moveY - location[1]+radius));
                    return newLine / oldLine;
                }
            });
        }

    }

    /**
     * Contract for a text source: current text, maximum length and a change callback.
     */
    public interface keziImpl {
        String getCurrText();

        int limitText();

        void changeText(String s);
    }

    /**
     * Uploads a local image. On success the bean is registered with the returned oss path as its
     * upload url and obj as the source, and only the preview path is logged. On failure rlRoot is
     * removed from flZone, ivAdd comes back if the canvas is empty, and a toast is shown. Until
     * success the item is left out of getCustomImgData.
     */
    private void upLoadImg(ActivityCustomization activityCustomization, String obj,RelativeLayout rlRoot,String path) {
        HttpHelper.uploadImg(activityCustomization, path, new OnHttpListener<RespHeadImg>() {
            @Override
            public void onSuccess(RespHeadImg data) {
                String ossPath = data.getData().getOssPath();
                String previewPath = data.getData().getPreviewPath();
                LogUtils.d("上传图片成功:"+previewPath);
                imageListDealBean.addImg(rlRoot, false, obj, ossPath);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                flZone.removeView(rlRoot);
                if (flZone.getChildCount() == 0 && puzzleLayout.getVisibility() != VISIBLE) {
                    ivAdd.setVisibility(VISIBLE);
                }
                Toast.makeText(activityCustomization, "图片上传失败", Toast.LENGTH_SHORT).show();

            }

        });
    }


    /**
     * Clip off lets a dragged item show outside the edit area; clip on cuts it back to flEdit.
     */
    private void setClip(boolean b) {
        flEdit.setClipChildren(b);
    }

    /**
     * Null is ignored; because the type is IMAGE, this replaces every existing item.
     */
    public void addImage(Object obj) {
        if (obj != null) {
            ivAdd.setVisibility(View.GONE);
            initEditImage(obj, IMAGE,null);
        }
    }

    /**
     * Takes the image and tzId from the container and adds them next to existing items.
     */
    public void addTZImage(CustomizingContainers customizingContainers) {
        if (customizingContainers != null) {
            Object obj = customizingContainers.getObj();
            String tzId = customizingContainers.getTzId();

            ivAdd.setVisibility(View.GONE);
            initEditImage(obj, TZ_IMAGE,tzId);
        }
    }


    /**
     * An empty url is ignored.
     */
    public void add(String editImageUrl) {
        if (!TextUtils.isEmpty(editImageUrl)) {
            ivAdd.setVisibility(View.GONE);
            // For goodType TYPE_KEZI or TYPE_KEYIN with firstIv set, the url replaces firstIv's image instead of
            // adding an item, and it is not recorded in editedUrl.
            if ((ActivityCustomization.goodType == ActivityCustomization.TYPE_KEZI || ActivityCustomization.goodType == ActivityCustomization.TYPE_KEYIN) && firstIv != null) {
                mBitmapUtils.displayNetAndLocal(firstIv, editImageUrl);
            } else {
                addImage(editImageUrl);
                // Records the url in the shared recent list after the item is created.
                addEditUrl(editImageUrl);
            }

        }
    }

    /**
     * font must be non-null, because TransformatFont calls contains on it; unlike
     * refreshCurrTextView, an empty font here replaces currFont.
     */
    public void addText(String text, String color, int textColor,String font) {
        lastText = text;
        if (color!=null){
            currColor = color;
        }else {
            currColor="0000FF";
        }
        currFont = font;

        TransformatFont(currFont);
        this.textColor = textColor;
        initEditImage(text, TEXT,null);
        ivAdd.setVisibility(View.GONE);
    }

    /**
     * Every branch is empty, so the only effect is copying the font path into typeFace.
     */
    private void TransformatFont(String currFont) {
        // 各字体文件目前不做区分，直接记录字体路径
        if (currFont.contains("fz.ttf")) {
        } else if (currFont.contains("hy.ttf")) {
        } else if (currFont.contains("ls.ttf")) {
        } else if (currFont.contains("xqn.ttf")) {
        } else {
        }
        typeFace = currFont;

    }

    /**
     * Collects the screen positions of the holder's children from index 1 on, which are the corner
     * buttons, and uses child 1's size as the button size. The item counts as out when the box
     * around those positions, pulled in by one button size, passes a flZone edge. For example,
     * with flZone spanning x 0 to 1000 and 40 px buttons, a left-most button at x 980 gives 1020 >
     * 1000.
     */
    private boolean CheckIsOut(View iv) {
        //4个角的按钮和 flZone 比较
        int[] location0 = new int[2];

        flZone.getLocationOnScreen(location0);
        int minX = location0[0];
        int minY = location0[1];
        int maxX = minX + flZone.getMeasuredWidth();
        int maxY = minY + flZone.getMeasuredHeight();
        RelativeLayout parent = (RelativeLayout) iv.getParent();
        // -9999 marks a bound not yet set; it stays only when the loop sees no child, and then the
        // item counts as inside.
        int minPx = -9999, maxPx = -9999, minPy = -9999, maxPy = -9999;
        int width = parent.getChildAt(1).getMeasuredWidth();
        int height = parent.getChildAt(1).getMeasuredHeight();
        Log.i("tmpl", "点的WH：" + width + "," + height);
        for (int childIndex = 1; childIndex < parent.getChildCount(); childIndex++) {
            int[] location = new int[2];
            parent.getChildAt(childIndex).getLocationOnScreen(location);
            Log.i("tmpl", "点的坐标为：" + location[0] + ",,," + location[1]);

            if (minPx == -9999 || location[0] < minPx) {
                minPx = location[0];
            }
            if (maxPx == -9999 || location[0] > maxPx) {
                maxPx = location[0];
            }
            if (minPy == -9999 || location[1] < minPy) {
                minPy = location[1];
            }
            if (maxPy == -9999 || location[1] > maxPy) {
                maxPy = location[1];
            }
        }
        if (minPx == -9999 || minPy == -9999 || maxPx == -9999 || maxPy == -9999) {
            return false;
        }
        //判断边界
        if ((minPx + width > maxX
                || minPy + height > maxY
                ||
                maxPx - width < minX
                        || maxPy - height < minY)
        ) {
            return true;
        }

        return false;
    }

    /**
     * 镜像翻转图片
     */
    public static Bitmap flip(Bitmap bitmap, boolean isVer) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (isVer) {
            matrix.postScale(1, -1);   //镜像垂直翻转
        } else {
            matrix.postScale(-1, 1);   //镜像水平翻转
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        bitmap.recycle();
        return newBitmap;
    }


    public String saveAllImages() {

        // Activity.runOnUiThread runs the Runnable at once when called on the UI thread, so
        // hideAll is done before the screenshot only in that case; from another thread it is
        // queued.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageListDealBean.hideAll();
            }
        });
        Bitmap bitmap = ScreenUtils.getInstance().ScreenShotView(ImagesTemplates.this, mContext);
        // Returns whatever BitmapUtils.saveBitmap returns for the captured view.
        return BitmapUtils.saveBitmap(mContext, bitmap);
    }

  /**
   * Empties every layer and the registry, sets puzzleLayout GONE so isEmptyVisible can report
   * empty again, and shows ivAdd whatever goodType is.
   */
  public void clearAll() {
        flTextOrImg.removeAllViews();
        flZone.removeAllViews();
        puzzleLayout.setVisibility(GONE);
        if (puzzleLayout.flZone2 != null) {
            puzzleLayout.flZone2.removeAllViews();
        }
        imageListDealBean.clearAll();
        ivAdd.setVisibility(VISIBLE);
    }

    /**
     * Prepares the canvas for capture on the UI thread. It calls hideAll on the registry, clears
     * the puzzle's add icon, hides ivAdd, and hides every tvEdit that is not selected or still
     * holds the placeholder text; resureEdit restores them.
     */
    public void clearButton() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageListDealBean.hideAll();
                puzzleLayout.clearAddIcon();

                ivAdd.setVisibility(GONE);
                for (int i = 0; i < tvEdits.size(); i++) {
                    TextView textView = tvEdits.get(i);
                    if (!textView.isSelected()) {
                        textView.setVisibility(GONE);
                    }
                    if (textView.getText().toString().trim().equals("点击输入")) {
                        textView.setVisibility(GONE);
                    }
                }
            }
        });

    }

    /**
     * The same tvEdits hiding as clearButton, run on the calling thread, without touching the
     * registry, puzzle or ivAdd.
     */
    public void clearButton2() {
        for (int i = 0; i < tvEdits.size(); i++) {
            TextView textView = tvEdits.get(i);
            if (!textView.isSelected()) {
                textView.setVisibility(GONE);
            }
            if (textView.getText().toString().trim().equals("点击输入")) {
                textView.setVisibility(GONE);
            }
        }
    }

    public void setEditBF(String url) {

        if (TextUtils.isEmpty(url)) {// 有些图没有背景
            ivBf.setVisibility(View.GONE);
        } else {
            ivBf.setVisibility(View.VISIBLE);
            mBitmapUtils.displayNetAndLocal(ivBf, url);
        }


        // Runs once ivBf is measured. The first value of side 0's comma-separated modelSize is
        // divided by the measured width, so side 0 sets the ratio even when refreshView then reads
        // side partType. A model width of 1200 over a 400 px view gives 3.
        ActivityCustomization.measureView(ivBf, new ActivityCustomization.getWHImpl() {
            @Override
            public void correctFinish(int w, int h) {
                LogUtils.d("W:" + w);
                String[] s = styleListBean.getSideList().get(0).getModelSize().split(",");
                float modelSizeW = Float.parseFloat(s[0]);

                bilibili = modelSizeW / w;// 实际图相比于屏幕图的比例

                LogUtils.d("实际图与屏幕图比例-----" + bilibili);
                refreshView();

            }
        });
    }

    /**
     * Goes through add, so the firstIv rule for TYPE_KEZI and TYPE_KEYIN applies and other urls
     * are recorded in editedUrl.
     */
    public void setDefaultImg(String url) {
        add(url);
    }


    /**
     * Newest first, with at most three entries: when three are present the oldest, at the end, is
     * dropped before inserting. [c, b, a] plus d gives [d, c, b]. Duplicates are kept.
     */
    public static void addEditUrl(String s) {
        if (editedUrl.size() == 3) {
            editedUrl.remove(editedUrl.size() - 1);
        }
        editedUrl.add(0, s);
    }
    /**
     * 组装合成图片所需的参数
     */
    public ComposeImgInfo getCustomImgData(ComposeImgInfo composeImgInfo, int id) {
        List<ComposeImgInfo.StyleSideArrayBean> styleSideArray = new ArrayList<>();
        ComposeImgInfo.StyleSideArrayBean styleSideArrayBean = new ComposeImgInfo.StyleSideArrayBean();
        List<ComposeImgInfo.StyleSideArrayBean.MaterialImageArrayBean> MaterialImageList = new ArrayList<>();
        List<ComposeImgInfo.StyleSideArrayBean.MaterialPasterArrayBean> MaterialPasterList = new ArrayList<>();
        List<ComposeImgInfo.StyleSideArrayBean.MaterialTextArrayBean> MaterialTextList = new ArrayList<>();
        if (flZone != null) {
            //轮询子对象
            int childCount = imageListDealBean.imagesList.size();
            LogUtils.d("mylog", "一共有" + childCount);
            // The loop runs over the registered beans in imagesList, so an item whose upload has
            // not finished yet is not included.
            for (int i = 0; i < childCount; i++) {
                ImageListBean.ImageBean imageBean = imageListDealBean.imagesList.get(i);
                RelativeLayout childAt = (RelativeLayout) imageBean.getmRoot();
                if (childAt.getChildCount() == 0) {
                    composeImgInfo = null;
                    return composeImgInfo;
                }
                String tzID = imageBean.getTzID();

                String uploadUrl = imageBean.getUploadUrl();

                String color = imageBean.getColor();
                LogUtils.d("color:" + color);

                ComposeParameterImp composeParameterImp=null;
                if (!TextUtils.isEmpty(tzID)) {
                    composeParameterImp = new ComposeImgInfo.StyleSideArrayBean.MaterialPasterArrayBean();
                } else if (!TextUtils.isEmpty(uploadUrl)) {
                    composeParameterImp = new ComposeImgInfo.StyleSideArrayBean.MaterialImageArrayBean();
                    LogUtils.d("uploadUrl1:"+uploadUrl);
                } else if (color != null) {
                    composeParameterImp = new ComposeImgInfo.StyleSideArrayBean.MaterialTextArrayBean();
                }


                int[] top_leftXY = new int[2];
                int[] top_rightXY = new int[2];
                int[] lower_leftXY = new int[2];
                int[] childAtXY = new int[2];
                int[] location1 = new int[2];
                childAt.getChildAt(0).getLocationOnScreen(childAtXY);
                childAt.getChildAt(1).getLocationOnScreen(top_leftXY);
                childAt.getChildAt(2).getLocationOnScreen(top_rightXY);
                childAt.getChildAt(3).getLocationOnScreen(lower_leftXY);
                flZone.getLocationOnScreen(location1);

                // Offsets are taken from flZone's screen position and multiplied by bilibili:
                // content at screen x 250, flZone at 100 and bilibili 3 give a left of 450.
                float left = (childAtXY[0] - location1[0]) * bilibili;
                float top = (childAtXY[1] - location1[1]) * bilibili;
                float rotationX = childAt.getRotation();
                // Width is the x distance from the top-left to the top-right corner child, height
                // the y distance from top-left to lower-left, both in model pixels.
                float width = (top_rightXY[0] - top_leftXY[0]) * bilibili;
                float height = (lower_leftXY[1] - top_leftXY[1]) * bilibili;



                LogUtils.d("起始点:" + left + "," + top +
                        " size:" + width + ","+height +
                        " angle:" + " " + rotationX);



                // Text origins are divided by 0.85 and 0.9, so a left of 170 becomes 200 and a top
                // of 90 becomes 100; other kinds keep the raw values.
                if (color!=null){
                    composeParameterImp.setOrigin((left/0.85)+","+(top/0.9));
                    LogUtils.d("文字起始点");
                }else {
                    composeParameterImp.setOrigin(left+","+top);
                }

                composeParameterImp.setSize(width + "," + height);
                composeParameterImp.setIsReverse(false);
                composeParameterImp.setAngle(rotationX);
                LogUtils.d("childCount - i:" + (childCount - i));
                // Beans earlier in imagesList get higher layer numbers: with three beans the
                // layers are 3, 2 and 1.
                composeParameterImp.setLayer(childCount - i);
                LogUtils.d("tzID:" + tzID);
                composeParameterImp.setMaterialPasterId(tzID);
                composeParameterImp.setImageUrl(uploadUrl);
                composeParameterImp.setColor(color);
                // The font size is half the item's model height, and the typeface name is the same
                // "a" that addWenZi records.
                composeParameterImp.setFontSize(height/2);
                composeParameterImp.setTypeface("a");
                composeParameterImp.setText(imageBean.getText());
                // The object goes into the list for its kind, and the side bean's array is set
                // again to that same list each time.
                if (!TextUtils.isEmpty(tzID)) {
                    MaterialPasterList
                            .add((ComposeImgInfo.StyleSideArrayBean.MaterialPasterArrayBean) composeParameterImp);
                    styleSideArrayBean.setMaterialPasterArray(MaterialPasterList);
                }
                if (!TextUtils.isEmpty(uploadUrl)) {
                    MaterialImageList
                            .add((ComposeImgInfo.StyleSideArrayBean.MaterialImageArrayBean) composeParameterImp);
                    styleSideArrayBean.setMaterialImageArray(MaterialImageList);
                }

                if (color != null) {
                    MaterialTextList
                            .add((ComposeImgInfo.StyleSideArrayBean.MaterialTextArrayBean) composeParameterImp);
                    styleSideArrayBean.setMaterialTextArray(MaterialTextList);
                }
                // The id is set inside the loop, so with no registered beans the side entry is
                // added without an id.
                styleSideArrayBean.setId(id);
            }
            styleSideArray.add(styleSideArrayBean);
        }
        // With no beans the result still carries one side entry holding no arrays.
        composeImgInfo.setStyleSideArray(styleSideArray);
        return composeImgInfo;
    }

}
