/*
 * Shows one product inside a tabbed dynamic fragment: its name, current and original price,
 * shipping fee, chosen options, and either an editing panel or a plain image. Product detail
 * arrives through onDataLoaded, possibly before initView has built the ViewHolder, so the detail
 * is stored and replayed from initView. Once the views exist, onDataLoaded requests the product
 * info over HTTP using the activity's static product id, and bindViewData fills the text views
 * from that reply. Tapping the name row moves the main fragment to item 1, and tapping the
 * selected-options row opens the activity's selector drawer and asks it for texture data.
 */
package com.taltarex.module.custom.fragments;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.menu.AnimListener;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.entity.response.RespProductInf;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.custom.edit.EditItem;
import com.taltarex.module.custom.edit.Old_EditMain;
import com.taltarex.tenqu.PriceStrategy;
import com.taltarex.tenqu.R;

import java.util.List;

public class SubFragmentProduct extends ADynamicBaseSubFragment implements FragmentMain.OnDataChangeListener {
    @Override
    public int getFragmentView() {
        return R.layout.fragment_custom_sub_product;
    }

    /**
     * Holds the views of fragment_custom_sub_product. The constructor binds them through
     * ButterKnife, which fills every annotated field or fails if an id is absent from the view.
     */
    public class ViewHolder {
        @Bind(R.id.layout_content)
        public FrameLayout layoutContent;
        @Bind(R.id.text_name)
        public TextView textName;
        @Bind(R.id.image_name)
        public ImageView imageName;
        @Bind(R.id.layout_name)
        public LinearLayout layoutName;
        @Bind(R.id.text_price)
        public TextView textPrice;
        @Bind(R.id.text_price_original)
        public TextView textPriceOriginal;
        @Bind(R.id.text_translate_fee)
        public TextView textTranslateFee;
        @Bind(R.id.layout_price)
        public LinearLayout layoutPrice;
        @Bind(R.id.text_selected_inf)
        public TextView textSelectedInf;
        @Bind(R.id.image_selected_inf)
        public ImageView imageSelectedInf;
        @Bind(R.id.layout_selected_inf)
        public LinearLayout layoutSelectedInf;
        @Bind(R.id.layout_custom_panel)
        public Old_EditMain layoutCustomPanel;
        @Bind(R.id.text_ads)
        public TextView textAds;
        @Bind(R.id.layout_ads)
        public LinearLayout layoutAds;
        @Bind(R.id.image_panel)
        public ImageView imagePanel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until initView runs; onDataLoaded uses that to tell whether it can touch views yet.
     */
    public ViewHolder mViewHolder;
    public ABitmapUtils mBitmapUtils;
    /**
     * Kept so initView can show a detail that arrived before the views were built.
     */
    public RespProductDetail mRespProductDetail;
    /**
     * Latest info reply; bindViewData displays it only when a detail is also present.
     */
    public RespProductInf mRespProductInf;


    @Override
    public void initView() {
        // The holder must exist before bindEvent runs, because bindEvent reads its rows.
        mViewHolder = new ViewHolder(getCurrentView());
        mBitmapUtils = new ABitmapUtils(getContext());
        bindEvent();
        // 详情先于页面的视图到达时，视图建好后再显示
        if (mRespProductDetail != null) onDataLoaded(mRespProductDetail);
    }

    /**
     * The listeners are reached through the activity's mFragmentMain.mSubFragmentProduct rather
     * than through this. That field must already refer to a fragment whose mViewHolder is set at
     * the time initView calls this.
     */
    private void bindEvent() {
        ((ActivityCustom) getActivity()).mFragmentMain.mSubFragmentProduct.mViewHolder.layoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityCustom) getActivity()).mFragmentMain.setCurrentItem(1);
            }
        });
        ((ActivityCustom) getActivity()).mFragmentMain.mSubFragmentProduct.mViewHolder.layoutSelectedInf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityCustom) getActivity()).mViewHolder.drawViewSelector.drawMenuUp(new AnimListener() {
                    @Override
                    public void onOver(View parent) {
                        super.onOver(parent);
                        // The drawer opens in every case, but texture data is requested only when
                        // the static product id is zero or more.
                        if (ActivityCustom.mProductId >= 0) {
                            ULog.e("rawViewSelector.drawMenuUp");
                            ((ActivityCustom) getActivity()).mViewHolder.viewSelector.getTextureData(ActivityCustom.mProductId, ActivityCustom.OP_TYPE.NONE, 2, null);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResumeView() {

    }

    /**
     * Reached from the HTTP success callback in onDataLoaded, which has already stored the detail,
     * so both parts are normally present. If the detail is null, the info is stored but no view is
     * changed.
     */
    public void bindViewData(RespProductInf data) {
        mRespProductInf = data;
        if (mRespProductDetail != null && mRespProductInf != null) {
            mViewHolder.textName.setText(data.getData().getTitle());
            mViewHolder.textPrice.setText(String.valueOf(data.getData().getNow_price()));
            mViewHolder.textTranslateFee.setText(data.getData().getTransportfee());
            mViewHolder.textPriceOriginal.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so ANTI_ALIAS_FLAG is included again next to the
            // strike-through used for the original price.
            mViewHolder.textPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mViewHolder.textPriceOriginal.setText("￥" + data.getData().getOrg_price());
            mViewHolder.textAds.setText(PriceStrategy.getPreferentialPriceString(getContext()));
            String paramStr = "";
            // Every parameter gets a leading space. For example, ["red","XL"] with count 2 gives "
            // red XL 2件", shown as "已选  red XL 2件" with two spaces after the label. An empty list
            // gives " 2件".
            for (String str : data.getData().getParamList()) {
                paramStr = paramStr + " " + str;
            }
            paramStr += " " + data.getData().getCount() + "件";

            mViewHolder.textSelectedInf.setText("已选 " + paramStr);
        }
    }

    @Override
    public void onDataLoaded(RespProductDetail data) {
        // The detail is stored before the view check, so a call that arrives early is not lost.
        mRespProductDetail = data;
        if (mViewHolder == null) return;
        // The static mCustomEnable flag makes exactly one of the two panels visible: the editing
        // panel, which receives the detail, or the plain image.
        mViewHolder.imagePanel.setVisibility(ActivityCustom.mCustomEnable ? View.GONE : View.VISIBLE);
        mViewHolder.layoutCustomPanel.setVisibility(ActivityCustom.mCustomEnable ? View.VISIBLE : View.GONE);
        if (ActivityCustom.mCustomEnable) mViewHolder.layoutCustomPanel.setData(mRespProductDetail);
        else {
            // Only the first entry's inset image is loaded. With a null or empty list the image
            // panel keeps whatever it showed before.
            if(data.getData().getArr()!=null && !data.getData().getArr().isEmpty())
            mBitmapUtils.load(mViewHolder.imagePanel, data.getData().getArr().get(0).getFgURLStrInset());
        }
        ((ActivityCustom) getContext()).mViewHolder.stateLayout.showProgress();
        // The request uses the activity's static product id, not anything taken from the detail
        // just received.
        HttpHelper.getProductInf(getContext(), ActivityCustom.mProductId, new OnHttpListener<RespProductInf>() {
            @Override
            public void onSuccess(RespProductInf data) {
                ((ActivityCustom) getContext()).mViewHolder.stateLayout.showContent();
                bindViewData(data);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                ((ActivityCustom) getContext()).mViewHolder.stateLayout.showContent();
                // On failure the exception's message is shown as a short toast, and the info views
                // keep their earlier text.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Delegates to the editing panel, so initView must already have run, or mViewHolder is null.
     */
    public List<EditItem> getItemList() {
        return mViewHolder.layoutCustomPanel.getItemList();
    }
}
