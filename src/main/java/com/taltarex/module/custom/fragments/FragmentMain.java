/*
 * Hosts a product page as three swipeable tabs (product, detail and comments) on top of
 * ADynamicBaseFragment, which builds its tabs and indicator from the callbacks here. initView
 * binds the header views, lets the base class set up, keeps every page alive, wires the header
 * buttons and then fetches the product detail once. The response is pushed to every sub-fragment
 * through OnDataChangeListener, and each sub-fragment decides whether it can show the data yet.
 * The sub-fragment list is a static field that getFragmentList rebuilds.
 */
package com.taltarex.module.custom.fragments;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseFragment;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.module.cart.ActivityCart;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.custom.edit.EditItem;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.pay.WXHelper;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends ADynamicBaseFragment {

    /**
     * Static, so it is shared by every instance. getFragmentList fills it anew with the three pages.
     */
    public static List<ADynamicBaseSubFragment> mSubFragments = new ArrayList<>();
    public ViewHolder mViewHolder;
    public SubFragmentComment mSubFragmentComment;
    public SubFragmentDetail mSubFragmentDetail;
    public SubFragmentProduct mSubFragmentProduct;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_custom_main;
    }

    @Override
    public TabTitleView getTabTitleView(Object tab) {
        // 每页的标签是它的标题
        return new ViewTitle(getContext(), TITLES[mSubFragments.indexOf(tab)]);
    }

    private static final String[] TITLES = {"商品", "详情", "评价"};

    @Override
    protected HorizontalScrollView getTabView() {
        Log.d("Kestrel", "return ScrollView");
        return mViewHolder.hscollViewTitle;
    }

    @Override
    protected ViewPager getViewPageView() {
        Log.d("Kestrel", "return ViewPager");
        return mViewHolder.viewPager;
    }

    @Override
    public void initView() {
        // getTabView and getViewPageView read mViewHolder, so the holder is bound before
        // super.initView and before anything else here can call them.
        mViewHolder = new ViewHolder(getCurrentView());
        super.initView();

        // With three pages, a limit of 3 keeps every page's view alive, so switching tabs never
        // destroys a sub-fragment's WebView.
        getViewPageView().setOffscreenPageLimit(3);

        bindEvent();

        getData();

    }

    private void getData() {
        // The id is read from the static ActivityCustom.mProductId, which must be set before this
        // fragment initialises. Only onSuccess is overridden.
        HttpHelper.getProductDetailList(getContext(), ActivityCustom.mProductId, new OnHttpListener<RespProductDetail>() {
            @Override
            public void onSuccess(RespProductDetail respProductDetail) {
                // Each entry is cast to OnDataChangeListener, so every sub-fragment added in
                // getFragmentList must implement it or the cast throws.
                for (int i=0;i<mSubFragments.size();i++){
                    ((OnDataChangeListener) mSubFragments.get(i)).onDataLoaded(respProductDetail);
                }
            }
        });
    }

    private void bindEvent() {
        mViewHolder.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the activity while the scale animation is only
                // starting, whereas the shop and share buttons wait for the animation to end
                // before acting.
                AnimUtils.ScaleAnim(v);
                getActivity().finish();
            }
        });
        mViewHolder.imageShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        startActivity(new Intent(getActivity(), ActivityCart.class));
                    }
                });

            }
        });
        mViewHolder.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        WXHelper.shareWeChat(getContext(), "http://www.baidu.com", "测试", "测试详情", null);
                    }
                });
            }
        });
    }

    @Override
    public List<ADynamicBaseSubFragment> getFragmentList() {
        // The list is cleared first so that repeated calls leave exactly three entries. The order
        // product, detail, comment sets both the page order and the TITLES lookup.
        mSubFragments.clear();
        mSubFragmentProduct = new SubFragmentProduct();
        mSubFragmentDetail = new SubFragmentDetail();
        mSubFragmentComment = new SubFragmentComment();
        mSubFragments.add(mSubFragmentProduct);
        mSubFragments.add(mSubFragmentDetail);
        mSubFragments.add(mSubFragmentComment);
        return mSubFragments;
    }

    @Override
    public boolean onDefaultIndexDraw(Canvas canvas, int left, int top, int right, int bottom) {
        // Draws the selected-tab indicator as an orange line with round caps, 2 DP wide and inset
        // 5 DP at each end. With DP of 2, left 0 and right 100, it runs from x=10 to x=90.
        // Returning true reports that the drawing was handled here.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_orange));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DP * 2);

        canvas.drawLine(left + DP * 5, top, right - DP * 5, bottom, paint);

        return true;
    }

    public void setCurrentItem(int index) {
        getViewPageView().setCurrentItem(index);
    }

    /**
     * Delegates to the product page; mSubFragmentProduct stays null until getFragmentList has run.
     */
    public List<EditItem> getItemList(){
        return mSubFragmentProduct.getItemList();
    }

    /**
     * Implemented by each sub-fragment to receive the response of the single product-detail
     * request made in getData.
     */
    public interface OnDataChangeListener {
        void onDataLoaded(RespProductDetail respProductDetail);
    }

    public class ViewHolder {
        @Bind(R.id.image_back)
        ImageView imageBack;
        @Bind(R.id.hscoll_view_title)
        HorizontalScrollView hscollViewTitle;
        @Bind(R.id.image_shop)
        ImageView imageShop;
        @Bind(R.id.image_share)
        ImageView imageShare;
        @Bind(R.id.view_pager)
        ViewPager viewPager;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
