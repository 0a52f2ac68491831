/*
 * Builds a product-option picker panel from a DiygoodsInfo.DataBean. getTextureData adds one row
 * of selectable option chips per property that has options, hands the data to a TextureSelectUtils
 * controller, and gets per-row choose states back through reFreshChooseUI. Each refresh enables,
 * disables or selects chips, then updataProductInf joins the chosen option IDs, picks the
 * best-matching style and shows its price and preview images. The confirm button uses isChooseAll
 * to check that every row has a choice before it records the picker count and passes the style to
 * the hosting ActivityCustomization. The context is cast to that activity in several places, so
 * the panel must live inside it.
 */
package com.taltarex.module.new_version3_0.utils.TextureSelect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.google.gson.Gson;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseLayout;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.Zone;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.CustomFlowTables;
import com.taltarex.widgets.CustomItemViewSelector;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品选择器
 */
public class ViewSelectorTitile extends BaseLayout {

    public ViewHolder mViewHolder;
    /**
     * One flow row per property that actually got a row, in property order. A property with no
     * options adds nothing, so this list can be shorter than the property list.
     */
    private List<CustomFlowTables> tables = new ArrayList<>();
    /**
     * Result slot written by isChooseAll: -1 means all rows are chosen, -2 means two or more are
     * unchosen, and a value of zero or more is the single unchosen row.
     */
    private int unCheck = -1;
    private String[] des;
    /**
     * Property names, each followed by two spaces. Used in the opening prompt and in the toast
     * shown when several rows are still unchosen.
     */
    private String title2;
    private ArrayList<String>  editUrls ;
    /**
     * Drawer to close when the close icon is tapped. When it is left null, the activity's own
     * drawer is used instead.
     */
    private BaseDrawView mDrawViewSelector;
    /**
     * Set only when the choice is confirmed, so it stays 0 until then.
     */
    private int      goodsCount;
    private String   goodsId       ;
    private String   goodsStyleId  ;

    public ViewSelectorTitile(Context context) {
        super(context);
        initView();
    }

    public ViewSelectorTitile(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_selector_t;
    }
    private ABitmapUtils mBmpUtils;
    private void initView() {
        mViewHolder = new ViewHolder(this);
        if (gson == null) gson = new Gson();
    }

    public void setInitView(BaseDrawView mDrawViewSelector){
        this.mDrawViewSelector = mDrawViewSelector;
    }


    private Gson                     gson;
    private DiygoodsInfo.DataBean.StyleListBean styleListBean;
    private DiygoodsInfo.DataBean       mDatas;
    /**
     * Null data is ignored. Otherwise all rows, tables and the controller are rebuilt from
     * scratch, so a second call drops any earlier choices.
     */
    public void getTextureData(DiygoodsInfo.DataBean mDatas) {
        this.mDatas = mDatas;
        if(this.mDatas != null ){
            textureSelectUtils = new TextureSelectUtils();
            mViewHolder.stateLayout.showProgress();
            mViewHolder.stateLayout.showContent();
            mViewHolder.layoutTexture.removeAllViews(); //清空数据
            tables.clear();
            des  = new String[mDatas.getPropertyList().size()];
            String title = "请选择： ";
            title2 = "";
            for (int i = 0; i < mDatas.getPropertyList().size(); i++) {
                title2 += mDatas.getPropertyList().get(i).getName()+"  ";
                addTextureAView(mDatas.getPropertyList().get(i), i);
            }

            textureSelectUtils.initData(new TextureSelectUtils.PrintUIImpl() {
                @Override
                public void reFreshChooseUI(List<TextureSelectUtils.DataListInfo> listInfos) {
                    // Here i indexes both tables and listInfos, and j indexes both a row's chips
                    // and that info's data list. A disabled chip keeps whatever selected state it
                    // already had.
                    for (int i = 0; i < tables.size(); i++) { //tables.size()  就是层数
                        CustomFlowTables tb = tables.get(i);
                        for (int j = 0; j < tb.getChildCount(); j++) {  //每层 选项个数
                            View view = tb.getChildAt(j);
                            TextureSelectUtils.Data.CHOOSE_STATE state = listInfos.get(i).getDatas().get(j).getCurrState();
                            if (state == TextureSelectUtils.Data.CHOOSE_STATE.disabled) {
                                view.setEnabled(false);
                            } else {
                                view.setEnabled(true);
                                if (state == TextureSelectUtils.Data.CHOOSE_STATE.choose) {
                                    view.setSelected(true);
                                } else {
                                    view.setSelected(false);
                                }
                            }
                        }
                    }
                    updataProductInf(listInfos);  //联级
                }
            }, mDatas);
            // With properties named A and B, for example, the prompt reads "请选择： A  B  " until the
            // first refresh replaces it.
            mViewHolder.tvDesChoose.setText(title + title2 );
            initProductInf();
            // Runs on every call. Each setter replaces the listener from the previous call rather
            // than adding a second one.
            bindEvent();
        }
    }

    /**
     * 每层的属性，以及属性选项的个数添加view
     *
     * @param listBean 每层的属性
     * @param index  第几层
     */
    private void addTextureAView(final DiygoodsInfo.DataBean.PropertyListBean listBean, final int index) {
        // A property with an empty option list gets no row. This is why a table's position in
        // tables need not match the property's index.
        if (listBean.getOptionList().size() != 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_selector_items, null);
            TextView title = (TextView) view.findViewById(R.id.text_title);
            final CustomFlowTables tb = (CustomFlowTables) view.findViewById(R.id.flow_tables);
            title.setText(listBean.getName());
            for (DiygoodsInfo.DataBean.PropertyListBean.OptionListBean bean : listBean.getOptionList()) {
                CustomItemViewSelector text = new CustomItemViewSelector(getContext());
                text.setText(bean.getName());
                text.setmId(bean.getId());
                tb.addView(text);
            }
            tables.add(tb);
            mViewHolder.layoutTexture.addView(view);
            // Every chip starts unselected.
            clearTables(tb);
            tb.setOnItemClickListener(new CustomFlowTables.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The state is read before clearTables. Tapping the chip that is already
                    // chosen therefore deselects it, while tapping another chip moves the single
                    // selection in that row.
                    boolean selected = view.isSelected();
                    clearTables(tb);
                    view.setSelected(!selected);
                    //给数据控制器设置 选中的属性
                    textureSelectUtils.onClick(index, position);
                }
            });

        }
    }

    private TextureSelectUtils textureSelectUtils;
    private void bindEvent() {
        // The listener does nothing; the count is read from the picker only when the choice is
        // confirmed.
        mViewHolder.viewNumberPicker.setmOnPickerListener(new CustomProductNumberPicker.OnPickerListener() {
            @Override
            public void onClickItem(View item, int count) {

            }
        });
        mViewHolder.imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Uses the drawer passed to setInitView when there is one, and otherwise the
                // activity's drawer.
                if(mDrawViewSelector == null){
                    ((ActivityCustomization)getContext()).mDrawViewSelector.drawMenuDown(null);
                }else{
                    mDrawViewSelector.drawMenuDown(null);
                }
            }
        });

        mViewHolder.tvChooseOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseAll();
                // The -2 case lists every property name, because title2 holds them all.
                if (unCheck == -2) {
                    Toast.makeText(getContext(), "您还未选择 "+title2, Toast.LENGTH_SHORT).show();
                } else if (unCheck >= 0) {
                    Toast.makeText(getContext(), "您还未选择 "+mDatas.getPropertyList().get(unCheck).getName(), Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the count so getGoodsCount reports it, then hands the currently
                    // matched style to the activity and closes the drawer.
                    int count = mViewHolder.viewNumberPicker.getmCount();
                    goodsCount = count;
                    ((ActivityCustomization)getContext()).updateMainUI(styleListBean);
                    ((ActivityCustomization)getContext()).mDrawViewSelector.drawMenuDown(null);
                }
            }
        });

        // A tap on the panel background outside the content closes the drawer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityCustomization)getContext()).mDrawViewSelector.drawMenuDown(null);
            }
        });

        // 拦截内容区域的点击，避免关闭选择器
        mViewHolder.layoutContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public int getGoodsCount(){
        return goodsCount;
    }
    private void updataProductInf(List<TextureSelectUtils.DataListInfo> listInfos) {
        String selectedText = "已选择：";
        // Because ids starts as null, Java concatenation gives text like "null_5_9" for chosen IDs
        // 5 and 9. getStyleListBean builds its key the same way, so the two strings can be equal.
        String ids = null;
        isChooseAll();
        if (listInfos != null) {
            for (int i = 0; i < listInfos.size(); i++) {
                String selectName = listInfos.get(i).getCurrSelectName();
                String id = listInfos.get(i).getId();
                // Empty names are left out of the label, but every row's ID is still appended to
                // ids.
                if (!TextUtils.isEmpty(selectName)) {
                    selectedText = selectedText + " " + selectName;
                }
                ids = ids + "_" + id;
            }

            //依据选中的ID得到款式数据
            styleListBean = getStyleListBean(ids);
            // A non-null style updates the stored style and goods IDs and the shown price.
            // Otherwise the previous price stays on screen.
            if ( styleListBean != null ){
                goodsStyleId = styleListBean.getId()+"";
                goodsId      = styleListBean.getGoodsId()+"";
                double price = styleListBean.getPrice();
                mViewHolder.textPrice.setText("￥ " + price);
            }

            mViewHolder.tvDesChoose.setText(selectedText);
            showImgById();
        }
    }

    /**
     * Expects a non-empty style list and falls back to its first entry. An exact key match wins at
     * once; otherwise the style with the strictly highest count of option IDs found in ids wins.
     * For example, with ids "null_5_9" and styles holding {5,7} and {5,9}, the second style
     * matches exactly and is returned.
     */
    private DiygoodsInfo.DataBean.StyleListBean getStyleListBean(String ids) {
        List<DiygoodsInfo.DataBean.StyleListBean> styleList = mDatas.getStyleList();
        DiygoodsInfo.DataBean.StyleListBean styleListBean = styleList.get(0);
        int sumMax = 0;
        for (int i = 0; i < styleList.size(); i++) {
            String goodsPropertyOptionIds = null;
            int count    = 0;
            List<DiygoodsInfo.DataBean.StyleListBean.PropertyOptionListBean> propertyOptionList = styleList.get(i).getPropertyOptionList();
            for (int j = 0; j < propertyOptionList.size(); j++) {
                String goodsPropertyOptionId = propertyOptionList.get(j).getGoodsPropertyOptionId()+"";
                if (ids.contains(goodsPropertyOptionId)){
                    count++;
                }
                goodsPropertyOptionIds = goodsPropertyOptionIds + "_" + goodsPropertyOptionId;
            }
            if ( ids.equals(goodsPropertyOptionIds) ){
                //完成匹配
                styleListBean = styleList.get(i);
                break ;
            }else{
                //匹配较大数
                if (count > sumMax) {
                    sumMax = count;
                    styleListBean = styleList.get(i);
                }
            }
        }
        return styleListBean;
    }

    /**
     * Shows the first preview of styleListBean, so the style must be non-null and have at least
     * one preview.
     */
    private void showImgById() {
        DiygoodsInfo.DataBean.StyleListBean.PreviewListBean previewListBean = styleListBean.getPreviewList().get(0);
        ActivityCustomization activit = (ActivityCustomization)getContext();
        UILLoader imgTools2 = activit.getImgTools2();
        imgTools2.displayNetAndLocal(mViewHolder.imageMain, previewListBean.getForegroundImageUrl());

        // The padding is only logged and is not used in the layout.
        float padding = AppTools.dip2px(getContext(), 30);
        Log.i("rex", "padding--->" + padding);
        int[] origin  = StringUtils.getXY(previewListBean.getUserImageOrigin(), false);
        int[] wh_size = StringUtils.getXY(previewListBean.getUserImageSize(), false);
        List<DiygoodsInfo.DataBean.StyleListBean.SideListBean> sideList = styleListBean.getSideList();
        if (sideList.size()>0) {
            String modelSize2 = styleListBean.getSideList().get(0).getModelSize();
            List<Zone> ioswh = StringUtils.parseZone(modelSize2);
            // Scale factor from model units to screen pixels. Example: a measured width of 600
            // with a first zone width of 300 gives 2, so a user image of 100x150 at origin (20,40)
            // becomes 200x300 placed at (30,70). Before layout the measured width is 0, which
            // gives a zero-sized box.
            float bili = mViewHolder.image_top.getMeasuredWidth()/ioswh.get(0).getWidth();
            ViewGroup.LayoutParams layoutParams_mian0 = mViewHolder.image_main0.getLayoutParams();
            layoutParams_mian0.width  = (int)(wh_size[0]*bili);
            layoutParams_mian0.height = (int)(wh_size[1]*bili);
            mViewHolder.image_main0.setLayoutParams(layoutParams_mian0);
            mViewHolder.image_main0.setX(origin[0]*bili-10.0F);
            mViewHolder.image_main0.setY(origin[1]*bili-10.0F);
        }
        if(!TextUtils.isEmpty(previewListBean.getBackgroundImageUrl())){
            // The foreground load below targets the same image_top view as this background load.
            imgTools2.displayNetAndLocal(mViewHolder.image_top, previewListBean.getBackgroundImageUrl());
        }
        imgTools2.displayNetAndLocal(mViewHolder.image_top, previewListBean.getForegroundImageUrl());
        imgTools2.displayNetAndLocal(mViewHolder.image_main0, styleListBean.getDefaultImageUrl());
    }

    /**
     * Resets the price text, sets up the picker and draws the preview for the current style,
     * before any chip has been tapped.
     */
    private void initProductInf() {
        if (mDatas != null) {
            mViewHolder.textPrice.setText("￥ " + "0.00");
            mViewHolder.viewNumberPicker.setHuoDongShow();
            showImgById();
        }

    }

    /**
     * 是否已经选择了所有的
     *
     * 结果存入 unCheck：-1表示全部已选择，-2表示有多层没选择，非负数 表示 唯一没选择的那层（从0开始）
     */
    private void isChooseAll() {
        // Example: with selected positions [2, -1, -1], row 1 first sets unCheck to 1, then row 2
        // turns it into -2. After that, later unchosen rows leave -2 as it is.
        unCheck = -1;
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
     * Only CustomItemViewSelector children are deselected; any other child views are left alone.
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
     * Holds the panel's bound child views. They are filled by ButterKnife.bind through the
     * generated binder and are package-visible so that binder can set them.
     */
    public class ViewHolder{
        @Bind(R.id.image_main)
        ImageView imageMain;

        @Bind(R.id.image_main0)
        ImageView image_main0;

        @Bind(R.id.image_top)
        ImageView image_top;

        @Bind(R.id.flImgs)
        FrameLayout flImgs;

        @Bind(R.id.image_close)
        ImageView imageClose;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.layout_texture)
        LinearLayout layoutTexture;
        @Bind(R.id.layout_content)
        LinearLayout layoutContent;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.view_number_picker)
        CustomProductNumberPicker viewNumberPicker;
        @Bind(R.id.tvDes)
        TextView tvDes;
        @Bind(R.id.tvDesChoose)
        TextView tvDesChoose;
        @Bind(R.id.tvChooseOk)
        TextView tvChooseOk;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
