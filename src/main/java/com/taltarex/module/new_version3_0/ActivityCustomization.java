/*
 * Runs a product customization screen. It loads the goods record for the intent's goodsId, or for
 * a goodsId and albumId pair, and takes the DIY type from the first response. That type decides
 * which tool tabs and panels appear, which guide runs and how edits are routed. Panels call
 * refreshMainUi with a type code, and the call is forwarded to the front editing view itMain or
 * the back view itMain2, whichever is visible. In photo book mode a separate fragment does the
 * editing instead. Saving captures the edited views as bitmaps and writes them to files, and
 * SaveOrBuy hands the style's compose data to the preview. The static goodType is shared by every
 * method and stays at TYPE_PUTONG until the first successful response.
 */
package com.taltarex.module.new_version3_0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.menu.AnimListener;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.custom.view.ViewSavePreview;
import com.taltarex.module.new_version3_0.Image.ActivityFolderList;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.base.NoDoubleClickListener;
import com.taltarex.module.new_version3_0.bean.ComposeImgInfo;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.ItemCustomBean;
import com.taltarex.module.new_version3_0.bean.TextViewBean;
import com.taltarex.module.new_version3_0.common.IDialog;
import com.taltarex.module.new_version3_0.fragment.MBForPhotoFragment;
import com.taltarex.module.new_version3_0.fragment.MBNormalFragment;
import com.taltarex.module.new_version3_0.fragment.PartFragment;
import com.taltarex.module.new_version3_0.fragment.TPForPhotoBookFragment;
import com.taltarex.module.new_version3_0.fragment.TPNormalFragment;
import com.taltarex.module.new_version3_0.fragment.TZFragment;
import com.taltarex.module.new_version3_0.fragment.WZFragment;
import com.taltarex.module.new_version3_0.utils.ImagesTemplates;
import com.taltarex.module.new_version3_0.utils.ScreenUtils;
import com.taltarex.module.new_version3_0.utils.TextureSelect.ViewSelectorTitile;
import com.taltarex.module.new_version3_0.view.Fglass;
import com.taltarex.module.new_version3_0.view.GuideCoverView;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.tools.pretty.edit_core.items.text.ItemText;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.utils.CommonUtils;
import com.taltarex.utils.InputUtils;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Handles clicks for its own buttons and check changes for the tab group. The static fields
 * goodType and mCid outlive a single instance, so another instance can see the values an earlier
 * one left behind.
 */
public class ActivityCustomization extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the time of the last accepted click. onClick drops any click that comes no more than
     * MIN_CLICK_DELAY_TIME after it; a dropped click is discarded, not delayed.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * itMain is the front side and itMain2 the back side. Text, image, sticker and puzzle edits go
     * to itMain when it is VISIBLE and to itMain2 otherwise, and the mCbFan toggle is what hides
     * itMain.
     */
    public ImagesTemplates itMain, itMain2;
    private int id;
    private LinearLayout llButtonContainer;
    private ImageView mIvReduce;
    private ImageView mIvRotate;
    private ImageView mIvFinish;
    private TextView mTvTitle;
    private ImageView mIvPreview;
    public TextView mTvSaveABuy;
    private FrameLayout mFlContent;
    private CustomInputView mInputView;
    private FrameLayout mFlDialog;
    private RelativeLayout mRlMainUi;
    /**
     * Set from mShowPostion in initFragment. initFragment runs before mCbFan is ever toggled, so
     * it is 0 at that point.
     */
    public static int mCid;
    public DiygoodsInfo.DataBean mDatas;
    private int mShowPostion;
    public RespProductDetail mRespProductDetail;
    private TextView tvSure;
    private RadioGroup mRadioGroup;
    private BaseFragment mFragment;
    private FragmentManager mManager;
    public PartFragment mPartFragment;
    public MBNormalFragment mMBNormalFragment;
    public int mSortId;
    public MBForPhotoFragment mMbForPhotoFragment;
    private TPNormalFragment mTpNormalFragment;

    private WebView web_view;
    private String token;
    private String goodsId;
    private String goodsStyleId;
    public TZFragment mTzFragment;
    public WZFragment mWzFragment;
    public TPForPhotoBookFragment mTPForPhotoBookFragment;

    /**
     * partPostion is the side index passed to itMain.setData. REFRESH_MAINUI replaces it with the
     * Integer from its container before reloading the sides.
     */
    private int partId = 1;
    public int partPostion = 0;
    private int itemId;
    private ArrayList<Integer> itemIds = new ArrayList<>();
    public List<ItemText> itemsText = new ArrayList<>();
    private RelativeLayout mRlContent;
    private DiygoodsInfo.DataBean.StyleListBean mStyleListBean;
    public CheckBox mCb;
    private TextView tvArr;
    private LinearLayout llTitle;
    private RelativeLayout mRoot;
    public RelativeLayout mRootFg;
    private RelativeLayout rootGlass;
    private BaseDrawView draw_view_preview;
    private BaseDrawView draw_view_selector;
    private ViewSavePreview view_save;


    public BaseDrawView mDrawViewSelector;
    private ViewSelectorTitile viewSelectorT;


    private ImageView ivBfZps;
    private ProgressDialog progressDialog;

    private View ivEdit;
    /**
     * Static, and overwritten only by the first successful goods response (see initData). The
     * TYPE_* constants below are the values compared against it.
     */
    public static int goodType = 3;
    public static final int TYPE_JING_PIN = 1;
    public static final int TYPE_KEZI = 2;
    public static final int TYPE_PUTONG = 3;
    public static final int TYPE_KEYIN = 4;
    public static final int TYPE_ZPS = 7;

    private Canvas canvas;
    private boolean isFirst;
    public CheckBox mCbFan;
    private CustomizationUtils customizationUtils;


    public GuideCoverView gcv;
    private ImageView ivStartDiy;
    /**
     * Action codes for refreshMainUi. Each code expects a particular object type inside its
     * CustomizingContainers.
     */
    public static final int ADD_TEXT = 1;
    public static final int CHANGE_TEXT_COLOR = 2;
    public static final int REFRESH_MAINUI = 3;
    public static final int CHANGE_PUZZLELAYOUT = 4;
    public static final int ADD_PAINT = 5;
    public static final int OPEN_FGLASS = 6;
    public static final int CHANGE_TEXT_FONT = 7;
    public static final int CHANGE_MB_ZPS = 8;
    public static final int EMPTY_MB = 9;
    public static final int CHANGE_CURR_IMAGE = 10;
    public static final int ADD_TZ_IMG = 11;
    public static final int CHANGE_MB_NORMAL = 12;
    /**
     * Both are reset and then set by addText and read by the input confirm listener. A non-null
     * impl selects the engraving path with a length limit; otherwise bean supplies the color and
     * font for plain text.
     */
    private ImagesTemplates.keziImpl impl = null;
    private TextViewBean bean = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rex_customization;
    }


    /**
     * Blurs the content of mRoot into rootGlass and shows ivEdit over it. dismissGlass undoes both
     * by making rootGlass transparent and hiding ivEdit.
     */
    public void showGlass() {
        Fglass.blur(mRoot, rootGlass, 8, 8);
        ivEdit.setVisibility(View.VISIBLE);
    }

    public void dismissGlass() {
        rootGlass.setBackgroundColor(0x00000000);
        ivEdit.setVisibility(View.GONE);
    }


    /**
     * Views are looked up before initData, because the response callbacks and initFragment read
     * itMain, the tab buttons and other fields. initData only starts the request, and setListener
     * then wires the buttons.
     */
    @Override
    protected void initView() {
        AppTools.initSystem(this);

        mManager = getSupportFragmentManager();
        initImgTools();
        // The token comes from the user info stored under "userInf". The screen depends on that
        // object having been saved earlier.
        RespUserInfo mInfo = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        token = mInfo.getData().getToken();
        web_view = Fid(R.id.web_view);
        View viewStatue = Fid(R.id.viewStatue);
        //状态栏占位高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    AppTools.getStatusBarHeight(getApplicationContext()));
            viewStatue.setLayoutParams(params);
        }
        llTitle = Fid(R.id.llTitle);
        tvArr = Fid(R.id.tvArr);
        mFlDialog = Fid(R.id.flDialog);
        mInputView = Fid(R.id.input_view);
        mFlContent = Fid(R.id.flContent);
        mIvFinish = Fid(R.id.ivFinish);
        mTvTitle = Fid(R.id.tvTitle);
        mTvSaveABuy = Fid(R.id.tvSaveABuy);
        tvSure = Fid(R.id.tvSure);
        mRlMainUi = Fid(R.id.rlMainUi);
        mRlContent = Fid(R.id.layout_content);
        itMain = Fid(R.id.itMain);
        itMain2 = Fid(R.id.itMain2);
        mIvReduce = Fid(R.id.ivReduce);
        mIvRotate = Fid(R.id.ivRotate);
        mIvPreview = Fid(R.id.ivPreview);
        llButtonContainer = Fid(R.id.llButtonContainer);
        mCbFan = Fid(R.id.cbFan);
        mCb = Fid(R.id.cb2);
        this.mDrawViewSelector = Fid(R.id.draw_view_selector);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        mRoot = Fid(R.id.root);
        mRootFg = Fid(R.id.rootFg);
        rootGlass = Fid(R.id.rootGlass);
        draw_view_preview = Fid(R.id.draw_view_preview);
        view_save = Fid(R.id.view_save);
        draw_view_selector = Fid(R.id.draw_view_selector);
        ivBfZps = Fid(R.id.ivBfZps);
        ivEdit = Fid(R.id.ivEdit);
        // ivEdit stays hidden until showGlass. Clicking it returns the photo book fragment's page
        // stack to its reset state and removes the blur.
        ivEdit.setVisibility(View.GONE);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTPForPhotoBookFragment.initStackViewReset();
                dismissGlass();

            }
        });
        gcv = (GuideCoverView) findViewById(R.id.gcv);
        initData();
        setListener();
        // Write storage is needed because saved designs go to files (see savaFile). If it is
        // refused the activity closes; if it is granted nothing else happens here.
        CheckPermission("android.permission.WRITE_EXTERNAL_STORAGE", new BaseActivity.CheckPermissionOk() {
            @Override
            public void ok() {

            }

            @Override
            public void nok() {
                finish();
            }
        });
    }

    private ABitmapUtils mBitmapUtils;//图片加载

    private void initImgTools() {
        mBitmapUtils = new ABitmapUtils(this);
        // The available memory is divided as a long first and the result is then cast to int.
        // For example, 900000000 gives 300000000.
        mBitmapUtils.getBitmapConfig().setMinCacheMem((int) (CommonUtils.getAvailMemory(getApplicationContext()) / 3));
        mBitmapUtils.getBitmapConfig().setDiskCacheEnable(true);
        mBitmapUtils.getBitmapConfig().setMemCacheEnable(true);
        // A second image loader that uses pictures_no as its placeholder drawable, returned by
        // getImgTools2.
        mBitmapUtils2 = new UILLoader(getBaseContext(), R.drawable.pictures_no);
    }

    public ABitmapUtils getImgTools() {
        return this.mBitmapUtils;
    }

    private UILLoader mBitmapUtils2;

    public UILLoader getImgTools2() {
        return this.mBitmapUtils2;
    }

    /**
     * This local goodsId is only used for the request and shadows the field of the same name. The
     * field is set later from the chosen style in updateMainUI. Without an extra the id defaults
     * to 102.
     */
    private void initData() {
        final String goodsId = "" + getIntent().getIntExtra("goodsId", 102);

        OnHttpListener<DiygoodsInfo> onGoods = new OnHttpListener<DiygoodsInfo>() {
            @Override
            public void onSuccess(DiygoodsInfo data) {

                // Only the first success stores the data, sets goodType and builds the panels. Any
                // later success keeps them, but still recreates customizationUtils and reopens the
                // style selector.
                if (mDatas == null) {
                    mDatas = data.getData();
                    goodType = mDatas.getDiyType();
                    initFragment();
                }
                // Built from goodType as it stands after the check above. The preview in onClick
                // and in SaveOrBuy goes through this object.
                customizationUtils = new CustomizationUtils(goodType, ActivityCustomization.this);
                //确认定制
                showBuyDialog();


            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                RexToast.n("网络错误请稍后再试", ActivityCustomization.this);
                finish();
            }

        };
        // A design picked in a series' albums (albumId) opens the goods with that design.
        if (getIntent().hasExtra("albumId")) {
            Map<String, String> map = new HashMap<>();
            map.put("goodsId", goodsId);
            map.put("albumId", "" + getIntent().getIntExtra("albumId", 0));
            HttpHelper.getOverview(this, map, onGoods);
        } else {
            HttpHelper.getDiyGoodsAllInfo(this, goodsId, onGoods);
        }
    }


    /**
     * Position in the guide sequence, shared by all three click handlers that startGuider may
     * install. startGuider resets it to 0 before installing one.
     */
    private int step;

    /**
     * Each tap on the cover gcv advances one step, points at the next control with a hint, and
     * then increments step. In the normal and printing branch, taps at steps 0 to 4 show five
     * hints and the tap at step 5 fades and hides the cover. The photo book and engraving branches
     * have four hints each and hide on the fifth tap. Other types install nothing here.
     */
    private void startGuider() {
        if (goodType == TYPE_PUTONG || goodType == TYPE_KEYIN) {
            step = 0;
            gcv.setVisibility(View.VISIBLE);
            gcv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (step == 0) {
                        gcv.doubleViewContact(mRadioGroup, itMain.guiderPoint, 0, "多种可选的编辑类型素材", true);
                    } else if (step == 1) {
                        gcv.doubleViewContact(mFlContent, itMain.guiderPoint, 0, "素材可通过点击或者拖拽的方式\n填到编辑区域", true);
                    } else if (step == 2) {
                        gcv.doubleViewContact(llButtonContainer, itMain.guiderPoint, 0, "您还可以进行\n整体的预览和调整", true);
                    } else if (step == 3) {
                        gcv.doubleViewContact(mIvFinish, itMain.guiderPoint, 0, "返回将放弃您所有的设计", true);
                    } else if (step == 4) {
                        gcv.doubleViewContact(mTvSaveABuy, itMain.guiderPoint, 0, "所以最后别忘了保存和购买哦", true);
                    } else {
                        ObjectAnimator.ofFloat(gcv, "alpha", 1f, 0f).setDuration(1000).start();
                        gcv.setVisibility(View.GONE);
                    }
                    step++;
                }
            });
        }

        if (goodType == TYPE_ZPS) {
            step = 0;
            gcv.setVisibility(View.VISIBLE);
            gcv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("rex", "v");
                    if (step == 0) {
                        gcv.doubleViewContact(mRadioGroup, itMain.guiderPoint, 0, "先选择一个模板\n您将看到示例", true);
                    } else if (step == 1) {
                        gcv.doubleViewContact(ivStartDiy, itMain.guiderPoint, 0, "开始定制\n选择至少8张的图片素材", true);
                    } else if (step == 2) {
                        gcv.doubleViewContact(mIvFinish, itMain.guiderPoint, 0, "返回将放弃您所有的设计", true);
                    } else if (step == 3) {
                        gcv.doubleViewContact(mTvSaveABuy, itMain.guiderPoint, 0, "所以最后别忘了保存和购买哦", true);
                    } else {
                        ObjectAnimator.ofFloat(gcv, "alpha", 1f, 0f).setDuration(1000).start();
                        gcv.setVisibility(View.GONE);
                    }
                    step++;
                }
            });
        }
        if (goodType == TYPE_KEZI) {
            step = 0;
            gcv.setVisibility(View.VISIBLE);
            gcv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("rex", "v");
                    if (step == 0) {
                        // The part tab is made visible before it is highlighted, so the pointer
                        // has a laid-out view to aim at.
                        findViewById(R.id.rgBw).setVisibility(View.VISIBLE);
                        gcv.doubleViewContact(findViewById(R.id.rgBw), itMain.guiderPoint, 0, "选择刻字所在部位", true);
                    } else if (step == 1) {
                        gcv.doubleViewContact(findViewById(R.id.rgMb), itMain.guiderPoint, 0, "选择一个模板", true);
                    } else if (step == 2) {
                        gcv.doubleViewContact(mIvFinish, itMain.guiderPoint, 0, "返回将放弃您所有的设计", true);
                    } else if (step == 3) {
                        gcv.doubleViewContact(mTvSaveABuy, itMain.guiderPoint, 0, "点击确定\n您所选商品刻字完成", true);
                    } else {
                        ObjectAnimator.ofFloat(gcv, "alpha", 1f, 0f).setDuration(1000).start();
                        gcv.setVisibility(View.GONE);
                    }
                    step++;
                }
            });
        }
    }

    /**
     * Titles longer than 8 characters are cut to their first 8 and "..." is appended, so
     * "ABCDEFGHIJ" becomes "ABCDEFGH...". mCurrName keeps this shortened text, and initButton
     * checks it.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
        }
        mCurrName = title;
        mTvTitle.setText(title);
    }

    public String mCurrName = "";

    /**
     * Only the first back event of a press (repeat count 0) is used. It goes through the same exit
     * check as the close button and is consumed; repeats from a held key reach the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            isFinsh();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses wall-clock time for the debounce. For example, with a last accepted click at 5000 ms,
     * clicks at 5800 and 6000 are ignored and one at 6001 is handled.
     */
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (v.getId()) {
                case R.id.ivFinish:
                    AnimUtils.ScaleAnim(mIvFinish);
                    isFinsh();
                    break;
                case R.id.ivReduce:
                    AnimUtils.ScaleAnim(mIvReduce);
                    // Selected means the main area is currently at 1.3x. A click animates it back
                    // to 1.0x; otherwise it grows from 1.0x to 1.3x over 800 ms. The selected flag
                    // is flipped afterwards, so the next click reverses the direction.
                    if (mIvReduce.isSelected()) {

                        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1.0f);
                        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1.0f);

                        ObjectAnimator.ofPropertyValuesHolder(mRlMainUi, pvhX2, pvhY2).setDuration(800).start();
                        mIvReduce.setImageResource(R.mipmap.r_arr_add);

                    } else {
                        PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f);
                        PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f);
                        ObjectAnimator.ofPropertyValuesHolder(mRlMainUi, pvhX1, pvhY1).setDuration(800).start();
                        mIvReduce.setImageResource(R.mipmap.r_arr_reduce);
                    }
                    mIvReduce.setSelected(!mIvReduce.isSelected());
                    if (mTPForPhotoBookFragment != null && mTPForPhotoBookFragment.isDetailMode) {
                        return;
                    }
                    break;
                case R.id.ivRotate:
                    AnimUtils.ScaleAnim(mIvRotate);
                    // Asks for confirmation first. Only the right-hand button clears both sides,
                    // through resetAdd.
                    IDialog.showDialog(this, "确定重新设计吗？", "清空所有内容，不可恢复", "我再考虑下",
                            "我确定了", null, new IDialog.RightClickListener() {
                                @Override
                                public void Click() {
                                    resetAdd();
                                }
                            }, 7, 11);
                    break;
                case R.id.ivPreview:
                    customizationUtils.priview(mStyleListBean, null);
                    break;
                case R.id.llTitle:
                    showBuyDialog();
                    //继续执行底部栏的滑出动画
                case R.id.llBottom:
                    // The bottom bar is set to GONE when the slide-out ends, so it stays hidden
                    // after the animation instead of snapping back.
                    Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.menu_slide_out);
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Fid(R.id.llBottom).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    Fid(R.id.llBottom).startAnimation(animation2);
                    break;
                case R.id.tvSure:
                    // Clears the selection buttons on both sides, and only for types that edit
                    // through itMain and itMain2.
                    if (goodType == TYPE_PUTONG || goodType == TYPE_KEYIN || goodType == TYPE_KEZI) {
                        itMain.clearButton();
                        itMain2.clearButton();
                        itMain.clearButton2();
                        itMain2.clearButton2();
                    }
                    break;
            }
        }
    }


    /**
     * Does nothing while the save button is disabled, which is the initial state in photo book
     * mode. It reads the quantity from viewSelectorT, created in showBuyDialog, and the style and
     * goods ids set in updateMainUI, so both must have run first. itMain fills the compose data
     * for the side id, and the result goes to the preview.
     */
    private void SaveOrBuy() {
        AnimUtils.ScaleAnim(mTvSaveABuy);
        if (mTvSaveABuy.isEnabled()) {
            itMain.clearButton();
            itMain2.clearButton();
            final ComposeImgInfo composeImgInfo = new ComposeImgInfo();

            int goodsCount = viewSelectorT.getGoodsCount();
            composeImgInfo.setNum("" + goodsCount);
            composeImgInfo.setGoodsStyleId(goodsStyleId);
            composeImgInfo.setGoodsId(goodsId);
            composeImgInfo.setChannel("android");
            final ComposeImgInfo customImgData = itMain.getCustomImgData(composeImgInfo, id);
            customizationUtils.priview(mStyleListBean, customImgData);
        }
    }

    /**
     * Rotates the title arrow to 180 degrees (updateMainUI rotates it back) and hides the save
     * button until a style is chosen. The first call creates the selector view inside the drawer
     * and loads its texture data only after the drawer has finished opening. Later calls just
     * reopen the existing selector.
     */
    private void showBuyDialog() {
        ObjectAnimator.ofFloat(tvArr, "rotation", 0f, 180f).setDuration(300).start();

        mTvSaveABuy.setVisibility(View.GONE);
        itMain.clearButton();
        itMain2.clearButton();

        if (viewSelectorT == null) {
            mDrawViewSelector.removeAllViews();
            viewSelectorT = new ViewSelectorTitile(mDrawViewSelector.getContext());
            mDrawViewSelector.addView(viewSelectorT);
            mDrawViewSelector.setStateInstant(BaseDrawView.STATE.UP);
            mDrawViewSelector.drawMenuUp(new AnimListener() {
                @Override
                public void onOver(View v) {
                    super.onOver(v);
                    viewSelectorT.getTextureData(mDatas);
                }
            });
        } else {
            mDrawViewSelector.setStateInstant(BaseDrawView.STATE.UP);
            mDrawViewSelector.drawMenuUp(null);
        }

    }

    /**
     * While the style drawer is open, nothing has been designed on the shown style, so the screen
     * closes at once. With the drawer closed it closes directly only when both sides report being
     * empty; otherwise it asks before discarding the design.
     */
    private void isFinsh() {
        if (mDrawViewSelector.getState() == BaseDrawView.STATE.UP) {
            finish();
        } else {
            if (itMain.isEmptyVisible() && itMain2.isEmptyVisible()) {
                finish();
            } else {
                IDialog.showDialog(this, "确定放弃本次定制吗？", "将取消本次定制操作",
                        "我再想想", "去意已决", null, new IDialog.RightClickListener() {
                            @Override
                            public void Click() {
                                finish();
                            }
                        }, 1, 3);
            }

        }
    }


    /**
     * Sets up tabs and panels for goodType. Engraving starts on the part panel and loads part data
     * for the goodsId. The normal type starts on the picture panel. Printing hides its tabs and
     * adds no panel here, so the first checked tab adds one through switchContent's null branch.
     * Photo book mode puts its editing fragment in flContainer, keeps flContent for templates and
     * starts with the save button disabled.
     */
    private void initFragment() {
        setTitle(mDatas.getName());

        mCid = mShowPostion;
        LogUtils.d("goodType--->" + goodType);
        mPartFragment = new PartFragment();

        switch (goodType) {
            case TYPE_JING_PIN:
                break;
            case TYPE_KEZI:
                mPartFragment = new PartFragment();
                mMBNormalFragment = new MBNormalFragment();
                switchContent(null, mPartFragment);
                // The part list arrives asynchronously and is pushed into mPartFragment, which was
                // already added by switchContent just above.
                HttpHelper.getCustomDataItem(this, new OnHttpListener<ItemCustomBean>() {
                    @Override
                    public void onSuccess(ItemCustomBean data) {
                        mPartFragment.refreshData(data.getData());
                    }
                }, getIntent().getIntExtra("goodsId", 102));
                Fid(R.id.rgTp).setVisibility(View.GONE);
                Fid(R.id.rgTz).setVisibility(View.GONE);
                Fid(R.id.rgWz).setVisibility(View.GONE);
                Fid(R.id.cbFan).setVisibility(View.GONE);

                RadioButton rgBw = Fid(R.id.rgBw);
                rgBw.setVisibility(View.VISIBLE);
                // Checking the tab after the panel is added is harmless. If the group listener is
                // already registered, switchContent finds mPartFragment already current and does
                // nothing.
                rgBw.setChecked(true);

                Fid(R.id.cbFan).setVisibility(View.GONE);
                itMain.clearButton();
                itMain2.clearButton();
                break;
            case TYPE_PUTONG:
                mMBNormalFragment = new MBNormalFragment();
                mTpNormalFragment = new TPNormalFragment();
                mWzFragment = new WZFragment();
                switchContent(null, mTpNormalFragment);
                ((RadioButton) Fid(R.id.rgTp)).setChecked(true);
                break;
            case TYPE_KEYIN:
                Fid(R.id.rgTz).setVisibility(View.GONE);
                Fid(R.id.rgWz).setVisibility(View.GONE);
                Fid(R.id.cbFan).setVisibility(View.GONE);
                mTpNormalFragment = new TPNormalFragment();
                break;
            case TYPE_ZPS:
                mRlMainUi.setVisibility(View.GONE);
                itMain.setVisibility(View.GONE);

                mTPForPhotoBookFragment = new TPForPhotoBookFragment();

                // The photo book fragment goes to its own container and is never hidden by
                // switchContent, which manages only flContent.
                mManager.beginTransaction().add(R.id.flContainer, mTPForPhotoBookFragment).commit();
                mMbForPhotoFragment = new MBForPhotoFragment();
                switchContent(null, mMbForPhotoFragment);
                Fid(R.id.rgTp).setVisibility(View.GONE);
                Fid(R.id.rgTz).setVisibility(View.GONE);
                Fid(R.id.rgWz).setVisibility(View.GONE);
                mTvSaveABuy.setBackgroundResource(R.mipmap.save_or_buy_gray);
                mTvSaveABuy.setEnabled(false);
                llButtonContainer.setVisibility(View.INVISIBLE);
                ivStartDiy = Fid(R.id.ivStartDiy);
                ivStartDiy.setVisibility(View.VISIBLE);

                ivStartDiy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // tests3 is the fragment's template list. An empty list means no template
                        // has been picked, so choosing photos is refused with a toast.
                        if (mTPForPhotoBookFragment == null || mTPForPhotoBookFragment.tests3.size() == 0) {
                            RexToast.n("请先选择一个模板", ActivityCustomization.this);
                        } else {
                            Intent intent = new Intent(ActivityCustomization.this, ActivityFolderList.class);
                            intent.putExtra("type", ActivityFolderList.MULTIPLE);

                            // Opens photo selection in multiple mode. The result comes back to
                            // onActivityResult, which checks the chosen count against the folder
                            // list's minimum.
                            startActivityForResult(intent, ActivityFolderList.MULTIPLE);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Waits for a layout pass in which the view has a nonzero measured width, then removes the
     * listener and reports width and height once. While the width is still 0 it makes the view
     * VISIBLE so a later pass can measure it. With a null callback the listener removes itself on
     * the first pass.
     */
    public static void measureView(final View view, final getWHImpl impl) {
        final ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (impl == null) {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            if (view.getMeasuredWidth() > 0) {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                impl.correctFinish(view.getMeasuredWidth(), view.getMeasuredHeight());
                            } else {
                                view.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
    }

    public interface getWHImpl {
        void correctFinish(int w, int h);
    }

    /**
     * Takes the chosen style. The first side's id becomes the side id for SaveOrBuy, and the style
     * and goods ids are stored as strings. The style must have at least one side. It then loads
     * the editing views and shows the save button.
     */
    public void updateMainUI(DiygoodsInfo.DataBean.StyleListBean styleListBean) {
        this.goodsStyleId = "" + styleListBean.getId();
        this.id = styleListBean.getSideList().get(0).getId();
        this.goodsId = "" + styleListBean.getGoodsId();
        LogUtils.d("goodsid:"+goodsId);
        ObjectAnimator.ofFloat(tvArr, "rotation", 180f, 0f).setDuration(300).start();

        this.mStyleListBean = styleListBean;
        initUIData();
        mTvSaveABuy.setVisibility(View.VISIBLE);
    }

    /**
     * Panels are created lazily and switched through switchContent. The template tab uses the
     * photo book template panel in photo book mode and the normal template panel otherwise. The
     * text tab uses mWzFragment as created in initFragment.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rgBw:
                switchContent(mFragment, mPartFragment);
                break;
            case R.id.rgMb:
                if (goodType == TYPE_ZPS) {
                    if (mMbForPhotoFragment == null) {
                        mMbForPhotoFragment = new MBForPhotoFragment();
                    }
                    switchContent(mFragment, mMbForPhotoFragment);
                } else {
                    if (mMBNormalFragment == null) {
                        mMBNormalFragment = new MBNormalFragment();
                    }
                    switchContent(mFragment, mMBNormalFragment);
                }
                break;

            case R.id.rgTp:
                if (mTpNormalFragment == null) {
                    mTpNormalFragment = new TPNormalFragment();
                }
                switchContent(mFragment, mTpNormalFragment);
                break;
            case R.id.rgTz:
                if (mTzFragment == null) {
                    mTzFragment = new TZFragment();
                }
                switchContent(mFragment, mTzFragment);
                break;
            case R.id.rgWz:
                switchContent(mFragment, mWzFragment);
                break;
        }
    }

    /**
     * With from null, the target is added to flContent and made current without hiding anything;
     * this is the first attachment. Otherwise it does nothing when the target is already current.
     * A new target is added on first use, and the old one is hidden, not removed, so each panel
     * keeps its state. switchFragment is called on the new current panel.
     */
    public void switchContent(BaseFragment from, BaseFragment to) {
        if (from == null) {
            mFragment = to;
            mManager.beginTransaction().add(R.id.flContent, mFragment).show(mFragment).commit();
            mFragment.switchFragment();
        } else if (mFragment != to) {
            mFragment = to;
            if (!to.isAdded()) {
                mManager.beginTransaction().hide(from).add(R.id.flContent, to).commit();
            } else {
                mManager.beginTransaction().hide(from).show(to).commit();
            }
            mFragment.switchFragment();
        }
    }

    /**
     * The object's type depends on the code. ADD_TEXT takes a keziImpl or a TextViewBean,
     * REFRESH_MAINUI an Integer side index, CHANGE_PUZZLELAYOUT a MaterialModel, and the text
     * color, font and ZPS codes a String. A mismatch throws ClassCastException. Codes not listed,
     * such as OPEN_FGLASS, are ignored. ADD_PAINT and CHANGE_MB_NORMAL carry no container (null).
     */
    public void refreshMainUi(int type, CustomizingContainers containers) {
        // A null container is allowed and gives a null object, which ADD_PAINT and
        // CHANGE_MB_NORMAL ignore. The text color and font codes still read the color from the
        // container.
        Object obj = containers == null ? null : containers.getObj();
        switch (type) {
            case ADD_TEXT:
                addText(obj);
                break;
            case CHANGE_TEXT_COLOR:
                changeText((String) obj, containers.getTextColor(), null);
                break;
            // Clears both sides, switches to the side index from the container and reloads the
            // style's images for that index.
            case REFRESH_MAINUI:
                resetAdd();
                partPostion = (Integer) obj;
                EmImageZoneSetData();
                break;
            case CHANGE_PUZZLELAYOUT:
                changePuzzle(obj);
                break;
            case ADD_PAINT:
                addPaint();
                break;
            case CHANGE_TEXT_FONT:
                changeText(null, containers.getTextColor(), (String) obj);
                break;
            // The String is the template's download URL. The photo book fragment renders it, and
            // the placeholder image is hidden.
            case CHANGE_MB_ZPS:
                mRlMainUi.setVisibility(View.GONE);
                String downUrl = (String) obj;
                LogUtils.d("downUrl:" + downUrl);
                mTPForPhotoBookFragment.refreshZPS(downUrl);

                ivBfZps.setVisibility(View.GONE);
                break;
            case EMPTY_MB:
                resetAdd();
                break;
            case CHANGE_CURR_IMAGE:
                // Uses toString of the container's object as the image path.
                String path = containers.getObj().toString();
                setChangeCurrImage(path);
                break;
            case ADD_TZ_IMG:
                addTZImg(containers);
                break;
            // Reloads the template list for mSortId, and only when the normal template panel
            // exists.
            case CHANGE_MB_NORMAL:
                if (mMBNormalFragment != null) {
                    mMBNormalFragment.initMBList(mSortId);

                }
                break;
        }
    }

    /**
     * Stickers go to the visible side, using the same front/back rule as text and images.
     */
    private void addTZImg(CustomizingContainers obj) {
        if (itMain.getVisibility() == View.VISIBLE) {
            itMain.addTZImage(obj);
        } else {
            itMain2.addTZImage(obj);
        }
    }

    /**
     * The normal, engraving and printing types add the image to the visible side. Photo book mode
     * replaces the current first image in its fragment instead. Any other type ignores the path.
     */
    private void setChangeCurrImage(String path) {
        LogUtils.i("setChangeCurrImage-->" + path + " goodType:" + goodType);
        if (goodType == TYPE_PUTONG || goodType == TYPE_KEZI || goodType == TYPE_KEYIN) {
            if (itMain.getVisibility() == View.VISIBLE) {
                LogUtils.d("添加图片到正面");
                itMain.add(path);
            } else {
                LogUtils.d("添加图片到背面");
                itMain2.add(path);
            }
        } else if (goodType == TYPE_ZPS) {
            mTPForPhotoBookFragment.changeCurrFirstImamge(path);
        }
    }

    /**
     * The model is applied only for the normal type, on the visible side. Engraving and printing
     * leave it unused.
     */
    private void changePuzzle(Object model) {
        LogUtils.d("改变贴纸");
        if (goodType == TYPE_PUTONG) {
            if (itMain.getVisibility() == View.VISIBLE) {
                itMain.setMaterialModel((MaterialModel) model);
            } else {
                itMain2.setMaterialModel((MaterialModel) model);
            }
        } else if (goodType == TYPE_KEZI) {

        } else if (goodType == TYPE_KEYIN) {

        }
    }

    private void addPaint() {
    }


    /**
     * True only while the sticker panel exists and is not hidden, meaning it is the current panel
     * in flContent.
     */
    public boolean isTiezi() {
        return mTzFragment != null && !mTzFragment.isHidden();
    }

    /**
     * Updates the text selected on the visible side. Callers pass either a color string or a font
     * name, with the other left null.
     */
    private void changeText(String color, int textColor, String font) {
        if (itMain.getVisibility() == View.VISIBLE)
            itMain.refreshCurrTextView(color, textColor, font, null, ActivityCustomization.this);
        else
            itMain2.refreshCurrTextView(color, textColor, font, null, ActivityCustomization.this);

    }


    /**
     * Maximum length of engraved text. Starts at 10 and is replaced by the keziImpl's limit
     * whenever addText receives one.
     */
    private int limitText = 10;


    /**
     * Chooses the engraving or plain text path from goodType, then opens the input overlay with an
     * empty, focused field and the keyboard shown. The typed text is kept in a one-element array,
     * because the anonymous listeners can only capture effectively final locals. Each call
     * replaces all three listeners, so confirm always acts on the latest impl or bean.
     */
    private void addText(Object object) {
        bean = null;
        impl = null;
        if (goodType == TYPE_KEZI || goodType == TYPE_KEYIN) {
            impl = (ImagesTemplates.keziImpl) object;
            if (impl != null)
                limitText = impl.limitText();
        } else if (goodType == TYPE_PUTONG) {
            bean = (TextViewBean) object;
        }


        mFlDialog.setVisibility(View.VISIBLE);
        mInputView.getmEditText().setText("");
        mInputView.getmEditText().requestFocus();
        InputUtils.showInput(getBaseContext(), mInputView.getmEditText());
        final String[] text = {""};
        mInputView.setOnEditListener(new CustomInputView.OnEditListener() {
            @Override
            public void onChange(String content) {
                text[0] = content;
            }
        });
        mInputView.getmImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);

                mInputView.getmEditText().clearFocus();
                InputUtils.closeInput(ActivityCustomization.this, mInputView.getmEditText());
                //impl!=null为刻字  impl==null为普通文字
                if (impl != null) {
                    // Engraving text is cut to the limit, not rejected. With a limit of 10, a
                    // 13-character entry keeps its first 10 characters and a toast reports the
                    // cut. An empty entry is passed on as is.
                    if (text[0].length() > limitText) {
                        text[0] = text[0].substring(0, limitText);
                        RexToast.n("最多输入" + limitText + "字\n超过部分已忽略", ActivityCustomization.this);
                    }
                    impl.changeText(text[0]);
                } else {
                    // Plain text must not be empty. The overlay stays open and the toast asks for
                    // input, because the method returns before hiding it.
                    if (TextUtils.isEmpty(text[0])) {
                        Toast.makeText(getBaseContext(), "输入不能为空哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (itMain.getVisibility() == View.VISIBLE) {
                        itMain.addText(text[0], bean.getColor(), bean.getTextColor(), bean.getFonts());
                    } else {
                        itMain2.addText(text[0], bean.getColor(), bean.getTextColor(), bean.getFonts());
                    }

                }
                mFlDialog.setVisibility(View.GONE);
            }
        });
        // Cancel closes the keyboard and the overlay without changing anything on either side.
        mInputView.getmImageLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                InputUtils.closeInput(ActivityCustomization.this, mInputView.getmEditText());
                mInputView.getmEditText().clearFocus();
                mFlDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Effect 1 and effect 2 each choose a default placeholder image for ivBfZps. Any other value
     * returns before touching the UI. After a placeholder is set, tapping it only asks for a
     * template to be chosen.
     */
    private void setEditBF(int effect) {
        if (effect == 1) {
            ivBfZps.setImageResource(R.mipmap.calendar_default_414x360);
        } else if (effect == 2) {
            ivBfZps.setImageResource(R.mipmap.photobook_default_414x360);
        } else {
            return;
        }


        mRlMainUi.setVisibility(View.VISIBLE);
        itMain.clearButton();
        ivBfZps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RexToast.n("请先选择一个模板", ActivityCustomization.this);
            }
        });
    }

    /**
     * h1 is the measured height of measureLine1 and h2 that of mRlMainUi. Whichever callback
     * arrives second computes scale = h1 / h2; for example 600 and 800 give 0.75.
     */
    private int h1 = 0, h2 = 0;

    /**
     * The guide shows once for each goodType. Its flag lives in preferences under "isguider_type_"
     * plus the type, for example "isguider_type_3", defaults to true and is set to false as soon
     * as the guide starts.
     */
    public void initUIData() {
        EmImageZoneSetData();
        initButton();


        if (isFirst) {
            mFlContent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_slide_in));
            isFirst = false;

            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", -800, 80, 0);
            ObjectAnimator.ofPropertyValuesHolder(mIvReduce, pvhY).setDuration(3500).start();
            ObjectAnimator.ofPropertyValuesHolder(mIvRotate, pvhY).setDuration(3000).start();
            ObjectAnimator.ofPropertyValuesHolder(mCb, pvhY).setDuration(2500).start();
        }

        boolean isguider = PreferencesTools.getBoolean(ActivityCustomization.this, "isguider_type_" + goodType, true);
        Log.i("rex", "isguider_type_" + goodType + "--------->" + isguider);
        if (isguider) {
            startGuider();
            PreferencesTools.setBoolean(ActivityCustomization.this, "isguider_type_" + goodType, false);
        }
    }


    /**
     * Flips the button column out (alpha 1 to 0, rotationY 0 to 90) with the default duration.
     * When that ends it adjusts the reduce button from mCurrName and flips the column back in over
     * 800 ms. The listener is added after start, but onAnimationEnd only fires later, so it is
     * still called.
     */
    public void initButton() {
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 0f);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 1f);
        PropertyValuesHolder r1 = PropertyValuesHolder.ofFloat("rotationY", 0f, 90f);
        PropertyValuesHolder r2 = PropertyValuesHolder.ofFloat("rotationY", -90f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(llButtonContainer, pvh1, r1);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i("rex", "mCurrName=====" + mCurrName);
                if(mCurrName.contains("照片书") && mTPForPhotoBookFragment!=null && !mTPForPhotoBookFragment.isDetailMode){
                    mIvReduce.setVisibility(View.GONE);
                }else if("马克杯".contains(mCurrName)){
                    mIvReduce.setVisibility(View.VISIBLE);
                }
                ObjectAnimator.ofPropertyValuesHolder(llButtonContainer, pvh2, r2).setDuration(800).start();
            }
        });
    }

    private void EmImageZoneSetData() {
        // Both images come from the first side of the style. Without a background image the back
        // side is never loaded and the front/back toggle is hidden.
        String modelForegroundImageUrl = mStyleListBean.getSideList().get(0).getModelForegroundImageUrl();
        String modelBackgroundImageUrl = mStyleListBean.getSideList().get(0).getModelBackgroundImageUrl();
        itMain.setEditBF(modelForegroundImageUrl);
        if (!TextUtils.isEmpty(modelBackgroundImageUrl)) {
            itMain2.setEditBF(modelBackgroundImageUrl);
        } else {
            mCbFan.setVisibility(View.GONE);
        }
        itMain.setVisibility(View.VISIBLE);
        itMain.setData(mStyleListBean, partPostion);
        LogUtils.d("rex", "主视图加载中...");
        // A second side is loaded into itMain2 with index 1 only when the style has exactly two
        // sides.
        if (mStyleListBean.getSideList().size() == 2) {
            itMain2.setVisibility(View.VISIBLE);
            itMain2.setData(mStyleListBean, 1);
        }


        // Reports mRlMainUi's height as h2 once it has been laid out with a nonzero width, and
        // completes scale if h1 is already known.
        measureView(mRlMainUi, new getWHImpl() {
            @Override
            public void correctFinish(int w, int h) {
                h2 = h;
                if (h1 > 0) {
                    scale = (float) h1 / h2;
                    ULog.e(" h1 --- " + h1 + " h2 --- " + h2 + "隐藏RY和不隐藏RY的缩放比----scale--------" + scale);

                }
            }
        });
        // If itMain still has zero height after 1000 ms, its data is set again so a late layout
        // still gets the images.
        itMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itMain.getHeight() == 0) {
                    Log.i("rex", "主视图再次加载中...");
                    itMain.setVisibility(View.VISIBLE);
                    itMain.setData(mStyleListBean, partPostion);
                }
            }
        }, 1000);


    }

    /**
     * Stays 0 until both h1 and h2 are known.
     */
    private float scale = 0;

    /**
     * The save button uses NoDoubleClickListener, not the shared debounce in onClick. Each tab
     * also gets its own click listener: if the bottom panel is closed (mCb unchecked), mCb is
     * clicked after 500 ms to slide it back up.
     */
    private void setListener() {
        mIvReduce.setOnClickListener(this);
        mIvPreview.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        mIvRotate.setOnClickListener(this);
        mTvSaveABuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LogUtils.d("点击下一步");
                SaveOrBuy();
            }
        });
        mIvFinish.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCb.isChecked()) {
                        mCb.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCb.performClick();
                            }
                        }, 500);
                    }

                }
            });

        }
        Fid(R.id.llBottom).setOnClickListener(this);
        measureView(Fid(R.id.measureLine1), new getWHImpl() {
            @Override
            public void correctFinish(int w, int h) {
                h1 = h;

                if (h2 > 0) {
                    scale = (float) h1 / h2;
                }
            }
        });
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShowBottom(isChecked);
                if (scale == 0) {
                }
            }
        };
        mCb.setOnCheckedChangeListener(listener);
        // The click flips mCb from its layout state and fires the listener registered just above,
        // so isShowBottom sets the first panel position.
        mCb.performClick();
        // Checked shows the back side by hiding itMain, and mShowPostion becomes 1; unchecked
        // shows the front and resets it to 0.
        mCbFan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCbFan.setBackgroundResource(isChecked ? R.mipmap.r_zheng : R.mipmap.r_fan);
                itMain.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                mShowPostion = isChecked ? 1 : 0;
            }
        });
    }

    /**
     * Checked brings the panel to translation 0, shrinks mCb to 0.8 and turns it 180 degrees.
     * Unchecked slides the panel down by its own measured height and moves mCb to sit above the
     * panel's old bottom edge. For example, with a panel of 600 and a button of 60 it moves by
     * 530. The content area is centered in its parent only while the panel is hidden.
     */
    private void isShowBottom(boolean isChecked) {
        LogUtils.d("isChecked---->" + isChecked);
        if (isChecked) {
            ObjectAnimator.ofFloat(mCb, "ScaleX", 1f, 0.8f).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "ScaleY", 1f, 0.8f).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "rotation", 0f, 180f).setDuration(300).start();
            ObjectAnimator.ofFloat(mFlContent, "translationY", 0).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "translationY", 0).setDuration(300).start();
        } else {
            ObjectAnimator.ofFloat(mCb, "ScaleX", 0.8f, 1f).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "ScaleY", 0.8f, 1f).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "rotation", 180f, 0f).setDuration(300).start();
            ObjectAnimator.ofFloat(mFlContent, "translationY", mFlContent.getMeasuredHeight()).setDuration(300).start();

            ObjectAnimator.ofFloat(mCb, "translationY", mFlContent.getMeasuredHeight() - mCb.getMeasuredHeight() - 10).setDuration(300).start();
        }
        RelativeLayout.LayoutParams tureLayoutParams = (RelativeLayout.LayoutParams) mRlContent.getLayoutParams();
        if (isChecked)
            tureLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        else
            tureLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRlContent.setLayoutParams(tureLayoutParams);
    }

    /**
     * Clears both sides, hides the add buttons for every type except the normal one, and resets
     * the template panel. An exception at any step, such as from a template panel that was never
     * created, is caught and only logged; whatever was cleared before it stays cleared.
     */
    public void resetAdd() {
        try {
            itMain.clearAll();
            itMain2.clearAll();
            if (goodType != TYPE_PUTONG) {
                itMain.ivAdd.setVisibility(View.GONE);
                itMain2.ivAdd.setVisibility(View.GONE);
            }
            mMBNormalFragment.reSet();
        } catch (Exception e) {
            Log.i("rex", "resetAdd");
        }
    }

    public void resetAll() {
        resetAdd();
    }


    /**
     * PUTONG and KEYIN return the front capture and, for two-sided styles, the back capture, in
     * that order. ZPS returns each page of the photo book. Types without a case return an empty list.
     */
    public List<Bitmap> getCurrDIYViewBitmap(boolean isAll) {
        final List<Bitmap> bits = new ArrayList<>();
        Bitmap bitmap;
        switch (goodType) {
            case TYPE_PUTONG:
            case TYPE_KEYIN:
                LogUtils.d("截取当前屏幕");
                // flEdit is the front editing area, captured as it currently appears on screen.
                bitmap = ScreenUtils.getInstance().ScreenShotView(itMain.flEdit);
                bits.add(bitmap);
                if (mStyleListBean.getSideList().size() == 2) {
                    bitmap = ScreenUtils.getInstance().ScreenShotView(itMain2.flEdit);
                    bits.add(bitmap);
                }
                break;
            case TYPE_ZPS:
                // each page is saved by the photo book panel on the main thread; this waits for its files
                final CountDownLatch saved = new CountDownLatch(1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTPForPhotoBookFragment.saveZps(new TPForPhotoBookFragment.saveZpsImpl() {
                            @Override
                            public void finish(List<String> urls) {
                                for (String url : urls) {
                                    bits.add(BitmapFactory.decodeFile(url));
                                }
                                saved.countDown();
                            }
                        });
                    }
                });
                try {
                    // Blocks the calling thread until the photo book fragment's callback has
                    // decoded every saved page into the list and counted down. An interrupt stops
                    // the wait and restores the thread's interrupt flag.
                    saved.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                break;
            case TYPE_KEZI:
                // Engraving captures only the front's text or image layer. There is no break, so
                // it then also runs the default branch, which posts the scale reset.
                bitmap = ScreenUtils.getInstance().ScreenShotView(itMain.flTextOrImg);
                bits.add(bitmap);
            case TYPE_JING_PIN:
            default:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itMain.setScaleX(1);
                        itMain.setScaleY(1);
                        itMain2.setScaleY(1);
                        itMain2.setScaleY(1);
                    }
                });
                break;
        }

        return bits;
    }

    private boolean isZhengVISIBLE = true;

    /**
     * Each captured bitmap is written with saveBitmapNew, and the returned paths keep the order of
     * the captures, front before back. isAll is passed through unchanged.
     */
    public List<String> savaFile(boolean isAll) {
        List<Bitmap> currDIYViewBitmap = getCurrDIYViewBitmap(isAll);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < currDIYViewBitmap.size(); i++) {
            urls.add(BitmapUtils.saveBitmapNew(this, currDIYViewBitmap.get(i)));
        }
        return urls;
    }


    public boolean isZpsMode() {
        return goodType == TYPE_ZPS;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("rex", "requestCode" + requestCode + "resultCode" + resultCode);
        try {

            // Both sides are brought back into edit state after any returned result. An exception
            // from either is ignored, so the result handling below still runs.
            itMain.resureEdit();
            itMain2.resureEdit();
        } catch (Exception e) {
        }

        // The preview returned with isSave set, so the save button is clicked again on the next
        // frame, after this callback returns.
        if (resultCode == PriviewActivity.ISSAVE && data.getBooleanExtra("isSave", false)) {
            mTvSaveABuy.post(new Runnable() {
                @Override
                public void run() {
                    mTvSaveABuy.performClick();
                }
            });
        }
        // Enough chosen photos switch photo book mode from template picking to editing. The
        // template tab is hidden, the picture tab is shown, and it is clicked after layout. Every
        // other result goes to the current fragment, if one is shown yet.
        if (resultCode == ActivityFolderList.FINISH && mTPForPhotoBookFragment != null && ActivityFolderList.choosed_photo.size() >= ActivityFolderList.min_limit_choose) {
            ivStartDiy.setVisibility(View.GONE);
            mTPForPhotoBookFragment.initStackViewEdit();
            Fid(R.id.rgMb).setVisibility(View.GONE);
            Fid(R.id.rgTp).setVisibility(View.VISIBLE);
            Fid(R.id.rgTp).post(new Runnable() {
                @Override
                public void run() {
                    Fid(R.id.rgTp).performClick();
                }
            });
            rootGlass.setVisibility(View.VISIBLE);
        } else if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Closes the bottom panel by posting a click on mCb, and only when it is checked, so calling
     * it again does nothing. The click runs mCb's listener, which animates the slide.
     */
    public void hideBottom() {
        if (mCb.isChecked()) {
            mCb.post(new Runnable() {
                @Override
                public void run() {
                    mCb.performClick();
                }
            });
        }
    }

    /**
     * Mirror of hideBottom: posts a click only when mCb is unchecked, so the listener slides the
     * panel back up once.
     */
    public void showBottom() {
        if (!mCb.isChecked()) {
            mCb.post(new Runnable() {
                @Override
                public void run() {
                    mCb.performClick();
                }
            });
        }
    }
}
