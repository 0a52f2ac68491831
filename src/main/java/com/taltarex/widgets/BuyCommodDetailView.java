/*
 * Bottom-sheet panel for choosing a product's options, then confirming a purchase or cart change
 * with a quantity. setUrl fetches an InventoryInfo; setData builds one selectable row per property
 * and hands the data to a TextureSelectUtilsOld. Row taps go to utilsOld.onClick, and its
 * reFreshChooseUI callback sets each chip's enabled and selected state. It then calls
 * updataProductInf, which matches the chosen option ids to a style and shows its price and preview
 * images. showView slides the panel in or out, guarded by isLoading, and the action button reports
 * the matched style and count to OnBtnClickListener.
 */
package com.taltarex.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.material.MaterialData;
import com.taltarex.entity.response.InventoryInfo;
import com.taltarex.module.new_version3_0.TextureSelectUtilsOld;
import com.taltarex.module.new_version3_0.bean.Zone;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.sweetsheetlib.SimpleAnimationListener;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Explain:选择材质 购买购物车商品详情界面
 */
public class BuyCommodDetailView extends FrameLayout implements View.OnClickListener {

    /**
     * Touch area of the visible sheet, from marginTop dp down to the bottom; set in onSizeChanged,
     * so it exists only after the first layout pass.
     */
    private RectF mRectF;
    private View mView;
    private LinearLayout mLinerMaterial;
    private ImageView mIvClose;
    private Button mBtnAction;
    private CustomPickerNumber mPickerNumber;
    /**
     * Top offset of the sheet's touch area in dp; with density 2 it becomes 284 px.
     */
    private float marginTop = 142;
    private Context mContext;
    private boolean isShow = false;
    private TextView mTvPrices;
    private TextView mMTvPrices;
    private float DP;
    private UILLoader mLoader;
    private RoundImageView imageMain;
    private TextView mTvMaterial;
    private ImageView mIvTop;
    private ImageView mIvBotton;
    private String mContentPath;
    private String imgPath = "";// 用于自定义的图层图片
    /**
     * One flow table per property row, in the order the rows were added; reFreshChooseUI and
     * isChooseAll index into this list.
     */
    private List<CustomFlowTables> tables = new ArrayList<CustomFlowTables>();
    /**
     * Result of isChooseAll: -1 when every row has a selection, the row index when exactly one row
     * is unselected, and -2 when two or more are.
     */
    private int unCheck = -1;
    private MaterialData.DataBean mData;

    /**
     * True from the start of a slide until its animation ends; showView ignores calls while it is
     * set.
     */
    private boolean isLoading = false;//是否正在动画
    private LinearLayout mLinearContainer;
    private LinearLayout mLinearCount;
    private InventoryInfo mRespProductTexture;
    private TextureSelectUtilsOld utilsOld;
    private TextView mTvActivity;
    private ImageView image_main0;
    private ImageView image_top;

    public interface OnBtnClickListener {
        void onItemClick(InventoryInfo.DataBean.StyleListBean styleListBean, int count);
    }

    private OnBtnClickListener mListener;
    private InventoryInfo.DataBean.StyleListBean styleListBean;
    private String goodsStyleId;
    private String goodsId;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public BuyCommodDetailView(Context context) {
        this(context, null, 0);
    }

    public BuyCommodDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated and listeners are wired whichever
     * constructor the inflater uses.
     */
    public BuyCommodDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(final Context context) {
        DP = context.getResources().getDisplayMetrics().density;
        mLoader = new UILLoader(context,R.mipmap.default_detail_img);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The inflated layout is kept in mView; every slide animation moves this child rather than
        // the whole view.
        mView = View.inflate(context, R.layout.item_buy_commond_detail, null);
        mLinerMaterial = (LinearLayout) mView.findViewById(R.id.linear_Material);
        mIvClose = (ImageView) mView.findViewById(R.id.iv_Close);
        mMTvPrices = (TextView) mView.findViewById(R.id.tv_Prices);
        mTvMaterial = (TextView) mView.findViewById(R.id.tvCurrentMaterial);
        mTvActivity = (TextView) mView.findViewById(R.id.activity_Name);
        mLinearContainer = (LinearLayout) mView.findViewById(R.id.linear_Container);
        mBtnAction = (Button) mView.findViewById(R.id.btn_action);
        mPickerNumber = (CustomPickerNumber) mView.findViewById(R.id.number_picker);
        mLinearCount = (LinearLayout) mView.findViewById(R.id.lienar_Count);
        imageMain = (RoundImageView) mView.findViewById(R.id.image_main);
        image_main0 = (ImageView) mView.findViewById(R.id.image_main0);
        image_top = (ImageView) mView.findViewById(R.id.image_top);

        addView(mView, params);
        LayoutTransition transition = new LayoutTransition();
        setLayoutTransition(transition);

        setOnClickListener(this);
        // Consumes every touch on the material area, so taps inside the sheet never reach this
        // view's click and touch handlers, which would close it.
        mLinerMaterial.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mIvClose.setOnClickListener(v -> showView());
        // Closes the panel, since showView toggles and the button is only reachable while it is
        // shown, then reports the matched style and picker count; mListener must be set before the
        // button is pressed.
        mBtnAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("点击修改购物车信息");
                showView();
                mListener.onItemClick(styleListBean, mPickerNumber.getmCount());
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Touches outside this rectangle close the sheet in onTouchEvent.
        mRectF = new RectF(0, marginTop * DP, w, h);

        // A zero-duration animation parks the sheet one full height below its place, so it starts
        // hidden after every size change.
        ObjectAnimator obj = ObjectAnimator.ofFloat(mView, "translationY", new float[]{0.0f, h}).setDuration(0);
        obj.start();
    }

    /**
     * 初始化后 设置按钮名称 是修改还是购买
     * @param text 按钮名称
     */
    public void setBtnActionText(String text, int count) {
        mBtnAction.setText(text);
        // A negative count hides the quantity row, but the picker still receives that value.
        if (count < 0) mLinearCount.setVisibility(GONE);
        mPickerNumber.setmCount(count);
    }


    public boolean isShow() {
        return isShow;
    }

    /**
     * 显示隐藏动画
     */
    public void showView() {
        // Both branches set isShow at once, yet further toggles are blocked until the slide's
        // onAnimationEnd clears isLoading.
        if (isLoading) return;
        isLoading = true;
        if (!isShow) {

            if (mRespProductTexture == null) {
                LogUtils.d("网络异常 或者无数据,显示无数据");
            }
            // Slides the sheet up from the measured height to 0 over 420 ms and dims the backdrop
            // with a translucent black.
            ObjectAnimator obj = ObjectAnimator.ofFloat(mView, "translationY", new float[]{getMeasuredHeight(), 0.0f}).setDuration(420);
            obj.start();
            obj.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    isLoading = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isLoading = false;
                }
            });
            setBackgroundColor(Color.parseColor("#99000000"));

            isShow = true;
        } else {
            // Clears the backdrop first, then slides the sheet down over 320 ms.
            setBackgroundColor(Color.parseColor("#00000000"));
            ObjectAnimator obj = ObjectAnimator.ofFloat(mView, "translationY", new float[]{0.0f, getMeasuredHeight()}).setDuration(320);
            obj.start();
            obj.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    isLoading = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isLoading = false;
                }
            });
            isShow = false;
        }
    }

    /**
     * 获取网络对象  设置数据
     *
     * @param cartId 产品类型
     */
    public void setUrl(String cartId) {
        mTvMaterial.setText("请选择");
        // A null response is ignored. Otherwise the data is applied and showView toggles the
        // panel, which opens it while it is hidden.
        HttpHelper.getMaterialInfoForId(mContext, cartId, new OnHttpListener<InventoryInfo>() {
            @Override
            public void onSuccess(InventoryInfo data) {
                if (data == null) {
                    return;
                }
                mRespProductTexture = data;
                setData(data);
                showView();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                LogUtils.d("错误:" + e.toString());
            }
        });
    }

    /**
     * 设置数据
     *
     * @param data 数据对象
     */
    public void setData(InventoryInfo data) {
        mRespProductTexture = data;
        InventoryInfo.DataBean entity = data.getData();

        String title = "请选择： ";
        String title2 = "";
        // Rows are rebuilt from scratch, so tables and the container are emptied first to keep
        // their indexes in step.
        tables.clear();

        mLinearContainer.removeAllViews();
        for (int i = 0; i < entity.getPropertyList().size(); i++) {
            InventoryInfo.DataBean.PropertyListBean propertyListBean = entity.getPropertyList().get(i);
            title2 += (propertyListBean.getName() + "  ");

            // The row listeners are registered before utilsOld is created. They read utilsOld only
            // when tapped, by which time this method has set it.
            addTextureAView(propertyListBean, i);
        }

        utilsOld = new TextureSelectUtilsOld();
        utilsOld.initData(new TextureSelectUtilsOld.PrintUIImpl() {
            @Override
            public void reFreshChooseUI(List<TextureSelectUtilsOld.DataListInfo> datass) {
                // Assumes datass is in the same order as tables and that each entry's data list
                // matches its table's chip order. A disabled chip is only disabled; otherwise its
                // selection follows the choose state.
                for (int i = 0; i < tables.size(); i++) {
                    CustomFlowTables tb = tables.get(i);
                    for (int j = 0; j < tb.getChildCount(); j++) {
                        View view = tb.getChildAt(j);
                        TextureSelectUtilsOld.Data.CHOOSE_STATE state = datass.get(i).getDatas().get(j).getCurrState();
                        if (state == TextureSelectUtilsOld.Data.CHOOSE_STATE.disabled) {
                            view.setEnabled(false);
                        } else {
                            view.setEnabled(true);
                            if (state == TextureSelectUtilsOld.Data.CHOOSE_STATE.choose) {
                                view.setSelected(true);
                            } else {
                                view.setSelected(false);
                            }
                        }
                    }
                }
                updataProductInf(datass);
            }
        }, entity);

        mTvMaterial.setText(title + title2);
    }

    /**
     * 更新界面UI
     *
     * @param datass
     */
    private void updataProductInf(List<TextureSelectUtilsOld.DataListInfo> datass) {
        String selectedText = "已选择：";
        // ids starts as null and gains "_" plus each row id. getStyleListBean builds its
        // comparison string the same way, so an exact match compares strings of the same shape.
        String ids = null;
        isChooseAll();

        if (datass != null) {
            for (int i = 0; i < datass.size(); i++) {
                String selectName = datass.get(i).getCurrSelectName();
                String id = datass.get(i).getId();
                if (!TextUtils.isEmpty(selectName)) {
                    selectedText += " " + selectName;
                }
                ids += "_" + id;
            }

            styleListBean = getStyleListBean(ids);
            if (styleListBean != null) {
                goodsStyleId = styleListBean.getId();
                goodsId = styleListBean.getGoodsId();
                double price = styleListBean.getPrice();
                mMTvPrices.setText("" + price);
            }
            mTvMaterial.setText(selectedText);
            // Runs only when datass is non-null. It reads the styleListBean matched just above.
            showImgById();
        }
    }

    /**
     * 是否选中了所有的
     */
    private void isChooseAll() {
        unCheck = -1;
        // Example: selected positions [2, -1, -1] set unCheck to 1 at row 1, then to -2 at row 2.
        for (int i = 0; i < tables.size(); i++) {
            int selectedPosition = tables.get(i).getSelectedPosition();
            if (selectedPosition == -1) {
                if (unCheck >= 0) {
                    unCheck = -2;
                } else if (unCheck == -1) {
                    unCheck = i;
                }
            }
        }
    }

    /**
     * 获取当前选中的styleList 对应的对象
     *
     * @param ids
     * @return
     */
    private InventoryInfo.DataBean.StyleListBean getStyleListBean(String ids) {

        List<InventoryInfo.DataBean.StyleListBean> styleList = mRespProductTexture.getData().getStyleList();
        // Falls back to the first style when nothing matches. Returns the style whose option-id
        // string equals ids exactly, or else the first style with the highest count of option ids
        // found in ids.
        InventoryInfo.DataBean.StyleListBean maxMatch = styleList.get(0);
        int maxMatchNum = 0;
        for (int i = 0; i < styleList.size(); i++) {
            String goodsPropertyOptionIds = null;
            int currMaxMatch = 0;
            List<InventoryInfo.DataBean.StyleListBean.PropertyOptionListBean> propertyOptionList = styleList.get(i).getPropertyOptionList();
            for (int j = 0; j < propertyOptionList.size(); j++) {
                String goodsPropertyOptionId = "" + propertyOptionList.get(j).getGoodsPropertyOptionId();
                if (ids.contains(goodsPropertyOptionId + "")) {
                    currMaxMatch++;
                }
                // Built with the same null start and "_" separator as ids in updataProductInf.
                goodsPropertyOptionIds += "_" + goodsPropertyOptionId;
            }
            if (ids.equals(goodsPropertyOptionIds)) {
                //判断代表完全匹配了
                maxMatch = styleList.get(i);
                break;
            } else if (currMaxMatch > maxMatchNum) {
                //当前元素匹配的数量更多
                maxMatchNum = currMaxMatch;
                maxMatch = styleList.get(i);
            }
        }
        return maxMatch;
    }

    /**
     * 返回数组
     * 0---当前选择名称
     * 1---当前Id集合用于提交网络请求
     * 2---当前选择的数量
     * 3---当前的价格
     * 4---自定义图层图片路径
     *
     * @return
     */
    public String[] getSelectedMaterial() {
        String[] materials = new String[5];
        String material = "";
        String materid = "";
        for (int index = 0; index < mLinearContainer.getChildCount(); index++) {
            // Only the first two property rows are read. Selected chips with ids A and B give
            // "A_B" in slot 1, and their texts joined by a space in slot 0.
            if (index >= 2) {
                break;
            }
            if (index >= 1) {
                material += " ";
                materid += "_";
            }
            CustomFlowTables tables = (CustomFlowTables) ((ItemMaterialListView) mLinearContainer.getChildAt(index)).findViewById(R.id.itemLayout);
            for (int i = 0; i < tables.getChildCount(); i++) {
                CustomItemViewSelector select = (CustomItemViewSelector) tables.getChildAt(i);
                if (select.isSelected()) {
                    materid += select.getmId();
                    material += select.getText();
                }
            }
        }
        materials[0] = material;
        materials[1] = materid;
        materials[2] = String.valueOf(mPickerNumber.getmCount());
        // The price comes from the displayed text, so it is empty until a style has been matched.
        materials[3] = String.valueOf(mMTvPrices.getText().toString().trim());
        materials[4] = imgPath;
        return materials;
    }

    public boolean isSeletedMaterial() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downx = event.getX();
                float downy = event.getY();
                // Only a down event outside the sheet's rectangle, while the panel is shown, is
                // consumed; it closes the panel.
                if (!mRectF.contains(downx, downy) && isShow) {
                    showView();
                    handled = true;
                }
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // Buttons are forwarded to the external click listener, if any. Any other view toggles the
        // panel.
        if (v instanceof Button) {
            if (mClickListener != null) mClickListener.onClick(v);
        } else {
            showView();
        }
    }

    private View.OnClickListener mClickListener;

    public void setOnViewClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 用用于根据不相同的按钮  添加布局 和添加点击事件
     *
     * @param data  item对应的布局
     * @param index 用于第一次的UI的更新
     */
    private void addTextureAView(final InventoryInfo.DataBean.PropertyListBean data, final int index) {
        // Properties with no options add no row and no entry to tables; index still refers to the
        // position in the property list.
        if(data.getOptionList().size()!=0) {
            List<InventoryInfo.DataBean.PropertyListBean.OptionListBean> list = data.getOptionList();
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_custom_selector_items, null);
            TextView title = (TextView) view.findViewById(R.id.text_title);
            final CustomFlowTables tb = ((CustomFlowTables) view.findViewById(R.id.flow_tables));
            title.setText(data.getName());

            for (InventoryInfo.DataBean.PropertyListBean.OptionListBean bean : list) {
                CustomItemViewSelector text = new CustomItemViewSelector(getContext());
                text.setText(bean.getName());
                text.setmId(bean.getId());
                tb.addView(text);
            }
            tables.add(tb);
            mLinearContainer.addView(view);
            clearTables(tb);
            // A tap clears the row, then flips the tapped chip, so tapping a selected chip
            // deselects it. The row index and chip position then go to utilsOld, which triggers
            // reFreshChooseUI.
            tb.setOnItemClickListener(new CustomFlowTables.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    boolean selected = view.isSelected();
                    clearTables(tb);
                    view.setSelected(!selected);
                    utilsOld.onClick(index, position);
                }
            });
        }
    }

    /**
     * 将其他的tables 清除掉
     *
     * @param tables
     */
    private void clearTables(CustomFlowTables tables) {
        for (int i = 0; i < tables.getChildCount(); i++) {
            View view = tables.getChildAt(i);
            if (view instanceof CustomItemViewSelector) {
                view.setSelected(false);
            }
        }
    }


    /**
     * 根据材质id选择对应的图片
     */
    private void showImgById() {
        //获取预览图的路径
        InventoryInfo.DataBean.StyleListBean.PreviewListBean previewListBean = styleListBean.getPreviewList().get(0);
        //加载中显示的图片
        UILLoader imgTools2 = new UILLoader(mContext, R.drawable.pictures_no);


        imgTools2.displayNetAndLocal(imageMain, previewListBean.getForegroundImageUrl());

        float f = AppTools.dip2px(getContext(), 30);

        int[] origin=StringUtils.getXY(previewListBean.getUserImageOrigin(),false);
        int[] wh_size=StringUtils.getXY(previewListBean.getUserImageSize(),false);
        List<InventoryInfo.DataBean.StyleListBean.SideListBean> sideList = styleListBean.getSideList();
        if (sideList.size()>0) {
            String modelSize = sideList.get(0).getModelSize();
            List<Zone> ioswh  = StringUtils.parseZone(modelSize);
            // Scale from model units to screen pixels: image_top's measured width divided by the
            // first zone's width from the side's model size. It is 0 before image_top has been
            // laid out.
            float bili = image_top.getMeasuredWidth() / ioswh.get(0).getWidth();

            ViewGroup.LayoutParams layoutParams_mian0 = image_main0.getLayoutParams();
            // The user-image overlay takes the preview's size and origin, scaled by bili, and is
            // shifted 10 px up and left.
            layoutParams_mian0.width = (int) (wh_size[0] * bili);
            layoutParams_mian0.height = (int) (wh_size[1] * bili);
            image_main0.setLayoutParams(layoutParams_mian0);
            image_main0.setX(origin[0] * bili-10);
            image_main0.setY(origin[1] * bili-10);
        }

        if (!TextUtils.isEmpty(previewListBean.getBackgroundImageUrl()))
            imgTools2.displayNetAndLocal(image_top, previewListBean.getBackgroundImageUrl());
        imgTools2.displayNetAndLocal(image_top, previewListBean.getForegroundImageUrl());
        // Fades the overlay in over one second while its default image loads.
        ObjectAnimator.ofFloat(image_main0, "alpha", new float[]{0f, 1f}).setDuration(1000).start();
        imgTools2.displayNetAndLocal(image_main0, styleListBean.getDefaultImageUrl());
    }

}
