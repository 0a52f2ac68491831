/*
 * Shows the logged-in user's shopping cart in a RecyclerView, grouped by merchant, with a footer
 * that holds the total price, a select-all box and an action button. getData reads the saved user,
 * fetches the cart with its token and refills mData with one ItemMate per merchant. The adapter's
 * convert then builds one view per visible item and wires the item, merchant and footer check
 * boxes, the quantity pickers, image preview, style change and delete. Check changes are sent to
 * the server through updateCheckStatue and mirrored in the local beans, and calcAllSeletedPrice
 * then recomputes the footer from those beans. The isEdit flag switches the footer button between
 * checkout and bulk delete, and a broadcast, onResume and pull-to-refresh all reload through
 * getData.
 */
package com.taltarex.module.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.InventoryInfo;
import com.taltarex.entity.response.PreorderTradeBean;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.ShoppingCartListBean;
import com.taltarex.entity.resporder.ItemOrderStatueBean;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.entity.resporder.ShopListEntity;
import com.taltarex.module.new_version3_0.common.IDialog;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.module.order.ActivitySettlement;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.Const;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomPickerNumber;
import com.taltarex.widgets.ItemOederDetailView;
import com.taltarex.widgets.SateTransLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车详情页面
 *
 */

public class FragmentCarDetail extends BaseFragment implements ITabMonitor, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Set in initView. It is used to register and unregister the receiver, and it is cast to
     * TabActivity or ActivityCarDetail to reach their shared preview and style widgets.
     */
    private Activity mActivity;//当前activity
    private ViewHolder mViewHolder;//ButterKnife控件注入类
    /**
     * Registered in initData and unregistered in onDestroy, both on mActivity.
     */
    private UpdateCarCast mCast;
    /**
     * Holds the merchant check box of the row that convert bound most recently. The select-all
     * handler can reach only this one view directly.
     */
    private CustomCheckImageView businessCheck;

    private UILLoader mLoader;

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced. Each
     * entry wraps one ShoppingCartListBean.DataBean, that is, one merchant with its items.
     */
    List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;

    /**
     * Read by setAllprice, which treats inner key 0 as a merchant's discount and every other key
     * as a price. convert and the select-all handler clear it.
     */
    Map<Integer, Map<Integer,Float>> priceMap = new HashMap<>();
    /**
     * Always writes two decimals, so 3.5 becomes "3.50". setAllprice also passes prices through it
     * to round them to cents before summing.
     */
    DecimalFormat paserFloat = new DecimalFormat("0.00");

    /**
     * Written only by setAllprice, together with allDisount.
     */
    private float allCurrentPrice = 0;// 当前总价格
    private float allDisount = 0;// 总优惠价格

    /**
     * Copied from the saved user on each getData call. The check, delete and cart requests pass
     * it, while updateNum reads the token from mInfoBean instead.
     */
    private String token;
    private RespUserInfo mInfoBean;
    private Toast mToast;

    private RespOrderListDetailBean mCurrentData;
    private RespOrderListDetailBean mCurrentData2;
    /**
     * Both are set to the same response object on every load that returns a non-empty cart.
     */
    private ShoppingCartListBean CurrentData;
    private ShoppingCartListBean CurrentData2;

    /**
     * Holds the footer button's label from before edit mode began, so that leaving edit mode can
     * put it back.
     */
    private String tempText = "结算";
    /**
     * Set by convert to the first item of the merchant being bound. While it is still null, before
     * any row has been bound, the select-all handler does nothing.
     */
    private ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean;

    /**
     * The bundle is ignored, and the fragment is created with no arguments.
     */
    public static FragmentCarDetail getInstance(Bundle bundle) {
        return new FragmentCarDetail();
    }

    /**
     * Order matters here: initData uses mActivity and mViewHolder.mRecyclerView, and bindEvent
     * attaches listeners to views that the holder must already have bound.
     */
    @Override
    protected void initView() {
        mActivity = getActivity();
        mViewHolder = new ViewHolder(getView());
        initData();
        bindEvent();
    }

    /**
     * Joins the shop numbers of items that are not hidden, using commas. Example: A, B (hidden), C
     * gives "A," after i=0, nothing at i=1 and "A,C" at i=2.
     */
    private String getSelectShopNos(RespOrderListDetailBean.DataEntity shop) {
        String shopNos = "";
        for (int i = 0; i < shop.getShopList().size(); i++) {
            if (!shop.getShopList().get(i).isHideItem()) {
                shopNos += shop.getShopList().get(i).getShopNo();
                // Whether to add a separator depends on the position in the full list, not on the
                // position among the visible items.
                if (i != shop.getShopList().size() - 1) {
                    shopNos += ",";
                }
            }
        }
        return shopNos;
    }



    /**
     * 初始化数据
     */
    private void initData() {
        /**
         * 广播注册
         */
        mCast = new UpdateCarCast();
        // Registered on the host activity and unregistered in onDestroy. Any "com.taltarex.updateCar"
        // broadcast triggers a full reload.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taltarex.updateCar");
        // Registered on the activity rather than on the fragment, so it keeps receiving until
        // onDestroy unregisters it.
        mActivity.registerReceiver(mCast,filter);

        /**
         * 初始化加载
         */
        mLoader = new UILLoader(getContext(),R.mipmap.default_detail_img);
        // Each row of the list is one merchant. convert fills in the merchant header and hands the
        // item views to createMyView.
        mAdapter = new MultiRecyclerAdapter(getActivity(),mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                //加载不同的数据
                priceMap.clear();
                final ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) data.getmData();
                // The field ends up holding the first item of the most recently bound merchant.
                shopcartListBean = dataEntity.getShopcartList().get(0);
                holder.getTextView(R.id.tv_Product_Name).setText(dataEntity.getMerchant().getName());
                holder.getView(R.id.tv_Coupon).setVisibility(View.GONE);
                holder.getView(R.id.view_interval_line).setVisibility(View.GONE);
                // Copies the fragment's edit flag into the merchant so that createMyView passes it
                // to each item view. The edit toggle therefore shows up on the next rebind.
                dataEntity.setEdit(isEdit);
                // The coupon row, the coupon label and the divider are always hidden in this cart.
                holder.getView(R.id.linear_coupan).setVisibility(View.GONE);

                //动态绑定控件
                createMyView(holder,position,dataEntity);

                businessCheck = (CustomCheckImageView) holder.getView(R.id.business_check);
                // Shows the merchant's own flag. getData sets that flag the same way for every
                // merchant, and the handlers below update it.
                businessCheck.setSelected(dataEntity.isSelect());
                businessCheck.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
                    @Override
                    public void onStateChange(boolean isChecked) {
                        LogUtils.d("点击了：" + isChecked);


                        // Applies isChecked to this merchant and its items only. It then sends the
                        // ids to the server, syncs the footer check and recomputes the total.
                        dataEntity.getShopcartList().get(0).setIsSelected(isChecked);//只接收属于自身的商品属性
                        String id = "" + dataEntity.getShopcartList().get(0).getId();
                        String ids = null;
                        //当前商家的商品都跟随选中状态
                        dataEntity.setSelect(isChecked);
                        // Every item of the merchant, hidden ones included, takes the new state,
                        // and its id is added to the request list.
                        for (int j = 0; j < dataEntity.getShopcartList().size(); j++) {
                            ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = dataEntity.getShopcartList().get(j);
                            shopcartListBean.setIsSelected(isChecked);

                            if (ids == null) {
                                ids = id + ","+ shopcartListBean.getId();
                            } else {
                                ids = ids + "," + shopcartListBean.getId();
                            }
                        }
                        // The request goes out without waiting for a reply, and the local flags
                        // already hold the new state.
                        updateCheckStatue(token,ids,isChecked);

                        //当前商家内部所有商品同步选中状态
                        for (int i = 0; i < dataEntity.getShopcartList().size(); i++) {
                            dataEntity.getShopcartList().get(i).setIsSelected(isChecked);
                        }

                        // The footer box is ticked only when every merchant's flag is set. With no
                        // rows, the loop does not run and the flag stays true.
                        boolean isAllSelect = true;
                        for (int j = 0; j < mData.size(); j++) {
                            ShoppingCartListBean.DataBean data = (ShoppingCartListBean.DataBean) mData.get(j).getmData();
                            if(!data.isSelect()){
                                isAllSelect = false;
                                break;
                            }
                        }
                        if(isAllSelect){
                           mViewHolder.checkBox.setSelected(true);
                        }else{
                            mViewHolder.checkBox.setSelected(false);
                        }


                        // The total is recomputed from the item flags. Rebinding every row
                        // afterwards redraws each item's check box from its bean.
                        calcAllSeletedPrice();
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        };


        //解决notifyChanged闪烁的问题
        ((SimpleItemAnimator) mViewHolder.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Vertical list. The adapter is attached after the layout manager, and the first request
        // is made only once the adapter exists.
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        getData();//初始化请求数据

    }
    /**
     * 动态创建自己的View
     * @param holder
     * @param position
     * @param dataEntity
     */
    private void createMyView(final MultiViewHolder holder,final int position, final ShoppingCartListBean.DataBean dataEntity) {


        /**
         * 初始布局
         */
        final LinearLayout linerContent = (LinearLayout) holder.getView(R.id.lienar_Content);
        // The tag must hold a Float before any quantity picker fires, because the picker casts it
        // and adds to it as a running price. removeAllViews below drops the views left from the
        // previous bind.
        linerContent.setTag(0f);
        linerContent.removeAllViews();// 每次刷新都需要清除之前的View 不然会动态加载上次的


        /**
         * 创建内层布局
         * 内层布局的Tag用于累计内层商品的价格。
         */
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The inner column that holds every visible item. Its tag is a second Float running price,
        // updated alongside linerContent's tag.
        layout.setTag(0f);


        //动态加载布局
        List<ShoppingCartListBean.DataBean.ShopcartListBean> shopcartList = dataEntity.getShopcartList();
        // One ItemOederDetailView is created for each visible item on every bind. Hidden items get
        // no view at all.
        int size = shopcartList.size();
        for (int i = 0; i < size; i++) {
           final ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = shopcartList.get(i);
            if (shopcartListBean.isHideItem()) {//隐藏状态下的商品不展示
                continue;
            }

            // A fresh view is created on each bind, so its listeners capture this bind's item,
            // merchant and holder.
            final ItemOederDetailView view = new ItemOederDetailView(getActivity());



            shopcartListBean.getPrice();

            // The item's cart id as a string. It is used both for the check request and for
            // deleting a single item.
            final String reqBodyProductInfo = "" + shopcartListBean.getId();

            ItemOrderStatueBean statueBean = new ItemOrderStatueBean();
            statueBean.setCheck(shopcartListBean.isIsSelected());
            statueBean.setLoader(mLoader);
            // The item must have at least one preview image, because only the first one is shown
            // here.
            statueBean.setUrl(shopcartListBean.getPreviewImageList().get(0).getImageUrl());
            statueBean.setPrices(shopcartListBean.getPrice());

            statueBean.setMaterial(shopcartListBean.getGoodsStyleDesc());// 选材质


            statueBean.setEdit(dataEntity.isEdit());
            statueBean.setChangeMaterial(shopcartListBean.isIsChangeStyle());



            statueBean.setCommondName(shopcartListBean.getGoodsName());// 商品名称
            statueBean.setNum(shopcartListBean.getNum());
            // A fixed item height of 119dp, converted to pixels for this device.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppTools.dip2px(getActivity(), 119));
            view.setData(statueBean);

            //加入布局
            layout.addView(view, params);

            //处理内部事件
            final CustomCheckImageView checkView = (CustomCheckImageView) view.findViewById(R.id.iv_check);
            // Stores the quantity last counted into the tag prices, starting at 0. Example: a
            // selected item priced 10 whose picker moves to 3 adds (3 - 0) × 10 = 30 to both tags
            // and then stores 3.
            checkView.setTag(0);
            final CustomPickerNumber pickerNumber = (CustomPickerNumber) view.findViewById(R.id.number_picker);
            //单个商品的选择框：更新商家选择框和全选按钮，并重新计算价格
            checkView.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
                @Override
                public void onStateChange(boolean isChecked) {
                    LogUtils.d("点击了");
                    // Only this item's flag changes here. The merchant flag and the footer flag
                    // are derived again below.
                    shopcartListBean.setIsSelected(isChecked);//只接收属于自身的商品属性
                    LogUtils.d("cartIds:" + reqBodyProductInfo);

                    // Sends just this one id, while the merchant and select-all handlers send a
                    // list.
                    updateCheckStatue(token,reqBodyProductInfo,isChecked);



                    // The merchant counts as ticked only when all of its items are ticked, hidden
                    // ones included.
                    boolean isAllCheck = true;
                    for (int j = 0; j < dataEntity.getShopcartList().size(); j++) {
                        ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = dataEntity.getShopcartList().get(j);
                        if (!shopcartListBean.isIsSelected()) {
                            isAllCheck = false;
                            break;
                        }
                    }

                    // The merchant box of this row and the merchant's flag are kept in step, so
                    // later rebinds show the same state.
                    if (isAllCheck) {
                        ((CustomCheckImageView) (holder.getView(R.id.business_check))).setSelected(true);//当前商家条目选中
                        dataEntity.setSelect(true);
                    } else {
                        ((CustomCheckImageView) (holder.getView(R.id.business_check))).setSelected(false);//当前商家条目不选中
                        dataEntity.setSelect(false);
                    }

                    //更新下方全选按钮
                    boolean isAllSelect = true;
                    // Same rule as the merchant handler: the footer box is ticked only when every
                    // merchant is ticked.
                    for (int j = 0; j < mData.size(); j++) {
                        ShoppingCartListBean.DataBean data = (ShoppingCartListBean.DataBean) mData.get(j).getmData();
                        if(!data.isSelect()){
                            isAllSelect = false;
                            break;
                        }
                    }

                    if(isAllSelect){
                        mViewHolder.checkBox.setSelected(true);
                    }else{
                        mViewHolder.checkBox.setSelected(false);
                    }


                    // No adapter refresh follows, because the check view that was clicked already
                    // shows its new state.
                    calcAllSeletedPrice();

                }
            });

            //选择框点击改变数量
            pickerNumber.setmOnPickerListener(new CustomPickerNumber.OnPickerListener() {
                // count is the new quantity chosen in the picker.
                @Override
                public void onClickItem(final View view, final int count) {

                    //通过id更改对应商品的数量
                    int id = shopcartListBean.getId();

                    // Sends only id and num. updateNum adds the token before the request.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", "" + id);
                    map.put("num", "" + count);

                    // On success, updateNum reloads the whole cart, and that reload rebuilds these
                    // rows with the server's data.
                    updateNum(map);//更改服务端


                    LogUtils.d("点击数量");
                    // The local quantity is updated so that calcAllSeletedPrice below shows the
                    // new total before the reload arrives.
                    shopcartListBean.setNum(count);
                    // The tag prices change only for a selected item. The change in quantity times
                    // the unit price is added, so going from 3 to 2 at 10 subtracts 10.
                    if (checkView.isSelected()) {
                        int preCount = (int) checkView.getTag();
                        float layoutPrice = (float) layout.getTag();
                        float linerPrice = (float) linerContent.getTag();
                        //注意 当前商品的数量的变化
                        layoutPrice += (count - preCount) * shopcartListBean.getPrice();
                        linerPrice += (count - preCount) * shopcartListBean.getPrice();

                        checkView.setTag(count);
                        layout.setTag(layoutPrice);
                        linerContent.setTag(linerPrice);
                    }
                    // Recomputes the footer from the beans, whether or not the item is selected.
                    calcAllSeletedPrice();
                }
            });


            // One listener serves the image, the style link and the delete button, told apart by
            // view id.
            view.setViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        // Gathers every preview URL of the item in order and hands them to the
                        // preview widget of the host activity. Any other host only gets the toast.
                        case R.id.boundimageView://点击查看图片
                            showToast("图片详情");
                            List<String> data = new ArrayList<>();
                            List<ShoppingCartListBean.DataBean.ShopcartListBean.PreviewImageListBean> previewImageList = shopcartListBean.getPreviewImageList();
                            for (int m = 0; m < previewImageList.size(); m++) {
                                String imageUrl = previewImageList.get(m).getImageUrl();
                                data.add(imageUrl);
                            }

                            if (mActivity instanceof TabActivity) {
                                ((TabActivity) mActivity).mViewHolder.mCarPreView.setData(data);
                            } else if (mActivity instanceof ActivityCarDetail) {
                                ((ActivityCarDetail) mActivity).mViewHolder.mCarPreView.setData(data);

                            }
                                break;

                        // Passes the cart id to the host's style picker. Confirming a style sends
                        // the id, the style id and the quantity through updateNum, which then
                        // reloads the cart.
                        case R.id.linear_show_Materil://选材质监听
                            showToast("选材质");
                            LogUtils.d("选材质");
                            // Held in a final local so that the picker callback, which runs later,
                            // sends the id of this item.
                            final int id = shopcartListBean.getId();
                            if (mActivity instanceof TabActivity) {
                                ((TabActivity) mActivity).mViewHolder.materialDetail.setUrl("" + id);//设置ID更改材质
                                ((TabActivity) mActivity).mViewHolder.materialDetail.setOnBtnClickListener(new BuyCommodDetailView.OnBtnClickListener() {
                                    @Override
                                    public void onItemClick(InventoryInfo.DataBean.StyleListBean style, int num) {

                                        Map<String, String> map = new HashMap<String, String>();
                                        String material = style.getId();
                                        map.put("id","" + id);
                                        map.put("goodsStyleId", material);
                                        map.put("num", "" + num);
                                        updateNum(map);
                                    }
                                });
                            } else if (mActivity instanceof ActivityCarDetail) {
                                ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.setUrl("" + id);//设置ID更改材质

                                ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.setOnBtnClickListener(new BuyCommodDetailView.OnBtnClickListener() {
                                    @Override
                                    public void onItemClick(InventoryInfo.DataBean.StyleListBean style, int num) {

                                        Map<String, String> map = new HashMap<String, String>();
                                        String material = style.getId();
                                        map.put("id","" + id);
                                        map.put("goodsStyleId", material);
                                        map.put("num", "" + num);
                                        updateNum(map);

                                    }
                                });

                            }

                                break;
                        // Deletes this single item on the server, and the cart reloads after a
                        // successful reply.
                        case R.id.tv_delete://删除按钮
                            deleteOrder(reqBodyProductInfo);
                            break;
                    }

                }
            });
        }
        // The column is added once, after all items. If every item is hidden, it stays empty and
        // the row shows only the merchant header.
        linerContent.addView(layout);
        ItemOederDetailView childAt = (ItemOederDetailView) layout.getChildAt(0);
    }

    private float getItemSelect(RespOrderListDetailBean.DataEntity dataEntity) {
        return 0;
    }

    /**
     * 更新勾选状态
     * @param token
     * @param ids
     * @param isChecked
     */
    private void updateCheckStatue(String token,String ids,Boolean isChecked){
        // The callers have already changed the local flags and do not wait for this reply. The
        // success callback only writes to the log.
        HttpHelper.updateCheckStatue(mActivity,token, ids, isChecked,new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                LogUtils.d("修改成功");
            }
        });
    }

    /**
     * 根据ID删除对应商品
     * @param reqBodyProductInfo
     */
    private void deleteOrder(final String reqBodyProductInfo) {
        // The loading indicator is dismissed in both callbacks, so it closes whether or not the
        // delete succeeds.
        showLoading();//提示

        HttpHelper.deleteCarItem(mActivity, token,reqBodyProductInfo, BaseResq.class, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                showToast("删除成功");
                // Reloads before dismissing the indicator. The list is replaced when that second
                // request returns.
                getData();//更新界面
                dismissDialog();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                dismissDialog();
                showToast("删除失败");
            }
        });

    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        // Called after the user confirms the delete dialog in edit mode; sends the selected ids.
        String cartIds = "";
        // Selected ids are joined with commas and no leading comma, so ids 3 and 8 give "3,8".
        // getSelectList also marks each bean through setExistCommond.
        for (ShoppingCartListBean.DataBean.ShopcartListBean bean : getSelectList()) {
            cartIds += (cartIds.isEmpty() ? "" : ",") + bean.getId();
        }
        // Unlike deleteOrder, this shows no loading indicator and reloads only on success.
        HttpHelper.deleteCarItem(mActivity,token,cartIds,BaseResq.class,new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                showToast("删除成功");
                getData();//更新界面
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                showToast("删除失败");
            }
        });
    }
    /**
     * 修改数量
     */
    public void updateNum(Map<String,String> map) {
        // Requires mInfoBean to hold a user with data. getData sets it, and the broadcast receiver
        // sets it again.
        map.put("token", "" + mInfoBean.getData().getToken());
        showLoading();
        HttpHelper.updateCartShopNum(getActivity(), map, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                // The indicator is closed first. The reload then brings back server-side prices
                // and quantities.
                dismissDialog();
                //修改数量涉及到重新计算价钱
                getData();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                dismissDialog();
                showToast("修改失败");
            }
        });
    }


    public void updateMetaril(String shopNo, final String textId) {

    }


    /**
     * Cuts, rather than rounds, to at most two decimals, using locale grouping. In an English
     * locale, 1234.567 gives "1,234.56" and 2.5 gives "2.5".
     */
    public String formatDouble3(double d) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.DOWN);
        return nf.format(d);
    }


    /**
     * Per merchant, adds every non-zero key's price rounded to cents into sum, and adds key 0 into
     * the discount. Example: {0:5, 11:19.999, 12:3.5} gives sum 20.00 + 3.50 = 23.5 and discount
     * 5.
     */
    private void setAllprice(float time) {
        float sum = 0;
        float disprice = 0;
        try {
            Iterator<Integer> iterator = priceMap.keySet().iterator();
            while (iterator.hasNext()) {

                Integer keyCompany = iterator.next();
                Map<Integer, Float> integerFloatMap = priceMap.get(keyCompany);
                Iterator<Integer> iterator1 = integerFloatMap.keySet().iterator();
                while (iterator1.hasNext()) {
                    Integer key = iterator1.next();
                    if (key != 0) {
                        sum += Float.parseFloat( paserFloat.format(integerFloatMap.get(key))); //修改原价格 true
                    }
                }
                // A merchant map without key 0 fails here on unboxing, which sends control to the
                // catch below.
                disprice += integerFloatMap.get(0);//对应的立减价格  false
            }
        } catch (Exception e) {
            e.printStackTrace();
            sum = 0;
            disprice = 0;
        }
        allCurrentPrice = sum;//保存价格
        allDisount = disprice;

        // The stored total is shown as formatted HTML built from the price string resource, and
        // the discount is shown with two decimals.
        mViewHolder.tvPriceInfo.setText(Html.fromHtml(TextViewShowUitls.paserText(allCurrentPrice, getResources().getString(R.string.text_attle_price))));// 总价
        mViewHolder.tvDiscount.setText("立减优惠￥:" + paserFloat.format(allDisount));// 立减
    }

    /**
     * Joins the integer part and the hundredths computed as an int, so 12.75 gives "12" and 1275 -
     * 1200 = 75, that is "12.75".
     */
    private String paserFloatComplete(float floatValue) {
        String intNum = String.valueOf((int) floatValue);
        String floatNum = String.valueOf((int) ((floatValue * 100) - ((int) floatValue) * 100) );
        return intNum + "." + floatNum;
    }


    /**
     * Reuses one Toast, so a new message replaces the text of a toast still on screen instead of
     * queueing another one.
     */
    private void showToast(String message) {

        if (mToast == null) {
            mToast = Toast.makeText(FragmentCarDetail.this.getActivity(), message, Toast.LENGTH_SHORT);
        } else {

            mToast.setText(message);

        }
        mToast.show();

    }

    /**
     * 获取数据
     */

    private void getData() {

        // The saved user is read again on every call, so a login or logout made since the last
        // load takes effect.
        mInfoBean = PreferencesTools.getObj(FragmentCarDetail.this.getActivity(), "userInf", RespUserInfo.class,false);
        // Without a saved user, or without user data, the empty state is shown and no request is
        // made.
        if(mInfoBean == null || mInfoBean.getData() == null){
            mViewHolder.sateLayout.showEmpty();
            return;
        }
        token = mInfoBean.getData().getToken();
        try {
            // An empty token is handled like a missing user: the empty state is shown and nothing
            // is requested.
            if (TextUtils.isEmpty(token)) {
                mViewHolder.sateLayout.showEmpty();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            mViewHolder.sateLayout.showEmpty();
            return;
        }

        HttpHelper.getShoppingCartList(getActivity(), token, new OnHttpListener<ShoppingCartListBean>() {
            @Override
            public void onSuccess(ShoppingCartListBean data) {
                // An empty list hides the footer menu. A null list goes to the else branch, where
                // the inner check shows the empty state.
                if(data.getData() != null && data.getData().size() == 0){
                    //购物车没商品
                    mViewHolder.sateLayout.showEmpty();
                    mViewHolder.linearOpeartMenu.setVisibility(View.GONE);
                }else{
                    CurrentData = data;
                    CurrentData2 = data;

                    mViewHolder.sateLayout.showContent();
                    if (data.getData() != null) {

                        mViewHolder.tvEditAll.setVisibility(View.VISIBLE);
                        mViewHolder.linearOpeartMenu.setVisibility(View.VISIBLE);

                        // The list is emptied and the adapter told about it before refilling, so
                        // no row is bound against stale entries.
                        mData.clear();
                        mAdapter.notifyDataSetChanged();

                        // Becomes false as soon as any item of any merchant is unticked. Every
                        // merchant then gets that same value, so one unticked item clears the
                        // merchant flags of all merchants.
                        boolean isClickAll = true;
                        List<ShoppingCartListBean.DataBean> data1 = data.getData();
                        //初始化判断是否全部点击
                        for(int i = 0;i < data1.size();i++){
                            List<ShoppingCartListBean.DataBean.ShopcartListBean> shopcartList = data1.get(i).getShopcartList();
                            for(int j = 0;j < shopcartList.size();j++){
                                boolean selected = shopcartList.get(j).isIsSelected();
                                if(!selected){
                                    isClickAll = false;
                                    break;
                                }
                            }
                        }
                        for(int i = 0;i < data1.size();i++){
                            data1.get(i).setSelect(isClickAll);//设置集合元素
                        }

                        // The footer box starts from the same overall value as the merchant flags.
                        mViewHolder.checkBox.setSelected(isClickAll);


                        int num = data.getData().size();
                        for (int i = 0; i < num; i++) {
                            // One row per merchant, in server order, all using the same item
                            // layout.
                            mData.add(new ItemMate(R.layout.item_product_commond_detail, data.getData().get(i)));//mData保存了全部的数据
                        }

                        mAdapter.notifyItemRangeInserted(0, mData.size() - 1);

                        // Totals and the button count come from the server's selection flags just
                        // loaded.
                        calcAllSeletedPrice();
                    } else {
                        // A null cart also leaves edit mode: the edit and submit labels are reset
                        // and the totals area is shown again.
                        mViewHolder.checkBox.setSelected(false);
                        mViewHolder.sateLayout.showEmpty();

                        mViewHolder.linearOpeartMenu.setVisibility(View.GONE);
                        mViewHolder.tvEditAll.setVisibility(View.GONE);

                        isEdit = false;
                        mViewHolder.tvEditAll.setText("编辑");
                        mViewHolder.tvSubmit.setText("提交");
                        mViewHolder.linearCalc.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Sum of the quantities of selected items. calcAllSeletedPrice resets it to zero and rebuilds
     * it, and getCurrentShopList adds to it.
     */
    private int commondNum = 0;

    /**
     * Returns the selected items of all merchants, hidden ones included, in row order and then
     * item order. Each returned bean is also marked through setExistCommond.
     */
    private ArrayList<ShoppingCartListBean.DataBean.ShopcartListBean> getSelectList(){
        ArrayList<ShoppingCartListBean.DataBean.ShopcartListBean> selectList = new ArrayList<ShoppingCartListBean.DataBean.ShopcartListBean>();
        for (int i = 0; i < mData.size(); i++) {
            ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) mData.get(i).getmData();
            for(int j = 0;j<dataEntity.getShopcartList().size();j++){
                ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = dataEntity.getShopcartList().get(j);
                boolean selected = shopcartListBean.isIsSelected();
                if(selected){
                    selectList.add(shopcartListBean);
                    shopcartListBean.setExistCommond(true);
                }
            }
        }
        return selectList;
    }
    /**
     * Works on a serialized copy of mCurrentData, removing unselected items and any merchant left
     * with no selected item. A failed copy falls back to a new empty bean, and each removal error
     * is logged and skipped.
     */
    private RespOrderListDetailBean screenSelect(){

        RespOrderListDetailBean currentData2;//返回结果
        try {
            currentData2 = deepCopy(mCurrentData);
        }catch (Exception e){
            e.printStackTrace();
            currentData2 = new RespOrderListDetailBean();
        }

        for (int i = 0; i < mData.size(); i++) {
            boolean isHave = false;//默认没有没有勾选的元素
            ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) mData.get(i).getmData();


            for(int j = 0;j<dataEntity.getShopcartList().size();j++){
                ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = dataEntity.getShopcartList().get(j);
                boolean selected = shopcartListBean.isIsSelected();
                if(!selected){
                    try {
                        currentData2.getData().get(i).getShopList().remove(shopcartListBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    isHave = true;
                }
            }
            // A merchant is removed only when none of its items was selected.
            if(!isHave){
                try {
                    boolean isremove = currentData2.getData().remove(dataEntity);
                    Log.d("Mozator","删除  " + isremove);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return currentData2;
    }

    /**
     * Copies by writing the object out with Java serialization and reading it back, so src and
     * everything it references must be Serializable. A null src comes back as null.
     */
    public <T> T deepCopy(T src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        T dest = (T) in.readObject();
        return dest;
    }

    private String getSelectOrderNo(boolean isCheck) {
        String orderNos = "";
        for (int i = 0; i < mData.size(); i++) {
            ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) mData.get(i).getmData();
            for(int j = 0;j<dataEntity.getShopcartList().size();j++){
                if(dataEntity.getShopcartList().get(j).isHideItem()){
                    continue;
                }
                ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = dataEntity.getShopcartList().get(j);
                boolean selected = shopcartListBean.isIsSelected();

                if(isCheck == selected){
                }
            }
        }
        return orderNos;
    }

    /**
     * Counts selected item entries, not quantities. Two selected items with quantities 3 and 1
     * count as 2, and this number is shown in the delete dialog.
     */
    private int getDeleteCount(){
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) mData.get(i).getmData();
            for(int j = 0;j<dataEntity.getShopcartList().size();j++){
                ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = dataEntity.getShopcartList().get(j);
                if(shopcartListBean.isIsSelected()){
                    count ++;
                }
            }
        }
        return count;
    }


    private void bindEvent() {

        // The empty-state button. In the tab host it switches to the Maker fragment and highlights
        // bottom button 0. In ActivityCarDetail it sets TabActivity.mIsGoMain before starting
        // TabActivity.
        mViewHolder.sateLayout.findViewById(R.id.tv_goShoping).setOnClickListener(v -> {
            if (mActivity instanceof TabActivity) {
                ((TabActivity) mActivity).switchFragment(Const.EFragmentType.Maker);//切换
                ((TabActivity) mActivity).changeSwitchBotton(0);

            }else if (mActivity instanceof ActivityCarDetail) {
                Intent intent = new Intent(mActivity, TabActivity.class);
                TabActivity.mIsGoMain = true;
                startActivity(intent);
            }
        });


        // Acts only in edit mode or when the saved user is a normal user. Any other case opens the
        // login screen.
        mViewHolder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("点击结算");

                if(isEdit || (mInfoBean!= null && mInfoBean.getData().isNormalUser())){
                    // The action is chosen from the button's label. Edit mode shows the delete
                    // label, and contains() also matches the checkout label with a count, such as
                    // "结算(3)".
                    if(mViewHolder.tvSubmit.getText().toString().contains("删除")){
                        // The delete runs only after the right-hand button of the dialog confirms
                        // it.
                        IDialog.showDialog(mActivity,"确认删除这"+getDeleteCount()+"种商品吗?", null,
                              "取消","确定",null,new IDialog.RightClickListener() {
                                    @Override
                                    public void Click() {
                                      deleteAll();
                                    }
                                },-1,-1);
                        return;
                    }

                    if(mViewHolder.tvSubmit.getText().toString().contains("结算")){
                        //判断是否存在选中商品
                        ArrayList<ShoppingCartListBean.DataBean.ShopcartListBean> shopcartList = getSelectList();
                        // At least one locally selected item is needed before anything is sent.
                        if(shopcartList.size() < 1){
                            showToast("未选中商品");
                            return;
                        }

                        // The cart is reloaded from the server and the server's selection flags
                        // build the ids. One preorder request is sent per merchant with ticked items.
                        HttpHelper.getShoppingCartList(getActivity(), token, new OnHttpListener<ShoppingCartListBean>() {
                            @Override
                            public void onSuccess(ShoppingCartListBean data) {
                                //多个merchant
                                List<ShoppingCartListBean.DataBean> data1 = data.getData();
                                // Builds, for each merchant, the comma list of item ids ticked on
                                // the server, in item order.
                                for (ShoppingCartListBean.DataBean shopListEntity : data1) {
                                    String ids = null;
                                    shopListEntity.getMerchant().getId();
                                    List<ShoppingCartListBean.DataBean.ShopcartListBean> shopcartList = shopListEntity.getShopcartList();
                                    for(int i = 0;i<shopcartList.size();i++){
                                        ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = shopcartList.get(i);
                                        boolean selected = shopcartListBean.isIsSelected();
                                        if(selected){
                                            if(ids == null){
                                                ids = "" + shopcartListBean.getId();
                                            }else{
                                                ids += ("," + shopcartListBean.getId());
                                            }
                                        }
                                    }
                                    // 该商家没有勾选的商品时不下单
                                    if (ids == null) {
                                        // A merchant with nothing ticked sends no request.
                                        continue;
                                    }
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("cartIds",ids);
                                    // One preorder request is sent per merchant, and each
                                    // successful reply starts its own activity with its own trade
                                    // order id.
                                    HttpHelper.preorderTrade(getActivity(),map,new OnHttpListener<PreorderTradeBean>() {
                                        @Override
                                        public void onSuccess(PreorderTradeBean data) {
                                            LogUtils.d("成功了");
                                            PreorderTradeBean.DataBean.TradeOrderBean tradeOrder = data.getData().getTradeOrder();
                                            String tradeOrderId = "" + tradeOrder.getId();
                                            LogUtils.d("tradeOrderId:" + tradeOrderId);

                                            Intent intent = null;
                                            // The target screen depends on the number of locally
                                            // selected item entries when the reply arrives, not on
                                            // the merchant that answered.
                                            if(getSelectList().size() > 1){
                                                LogUtils.d("购物车多个打钩");
                                                intent = new Intent(mActivity, ActivitySettlement.class);
                                            }else{
                                                LogUtils.d("只有一个打钩");
                                                intent = new Intent(getActivity(), ActivityBuyRight.class);
                                            }
                                            // The trade order id is kept both in a BaseApplication
                                            // static field and in the intent extra.
                                            BaseApplication.tradeOrderId = tradeOrderId;
                                            intent.putExtra("tradeOrderId",tradeOrderId);
                                            LogUtils.d("准备跳转");
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        });
                        // This analytics event is logged when checkout is requested, before any
                        // reply has arrived.
                        TCAgent.onEvent(mActivity,"从购物车发起结算请求");
                    }

                }else{
                    startActivity(new Intent(mActivity,ActivityUserLogin.class));
                }
            }
        });

        mViewHolder.mSwipeRefreshLayout.setOnRefreshListener(this);

        // 全选
        mViewHolder.checkBox.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            // Sets every item of every merchant to isChecked and sends all ids in a single
            // request.
            @Override
            public void onStateChange(boolean isChecked) {
                LogUtils.d("点击全选事件;"+isChecked);
                // Until some row has been bound, the field is null and the click changes nothing.
                if(FragmentCarDetail.this.shopcartListBean ==null){
                    return;
                }

                //所有商家的商品都跟随选中状态
                String id = "" + FragmentCarDetail.this.shopcartListBean.getId();
                String ids = null;

                for (int i = 0; i < mData.size(); i++) {
                    ShoppingCartListBean.DataBean data = (ShoppingCartListBean.DataBean) mData.get(i).getmData();
                    // Touches only the last bound merchant box. notifyDataSetChanged below rebinds
                    // every merchant box from the flags set here.
                    businessCheck.setSelected(!data.isSelect());
                    data.setSelect(isChecked);
                    for (int j = 0; j < data.getShopcartList().size(); j++) {
                        ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = data.getShopcartList().get(j);
                        shopcartListBean.setIsSelected(isChecked);

                        if (ids == null) {
                            ids = id + ","+ shopcartListBean.getId();
                        } else {
                            ids = ids + "," + shopcartListBean.getId();
                        }
                    }
                }
                LogUtils.d("ids:"+ids);
                updateCheckStatue(token,ids,isChecked);

                mAdapter.notifyDataSetChanged();
                if(!isChecked){
                    // On untick, the price map is also emptied. calcAllSeletedPrice then finds no
                    // ticked items and shows a total of zero.
                    priceMap.clear();
                }
                calcAllSeletedPrice();
            }
        });

        /**
         * 点击编辑
         */
        mViewHolder.tvEditAll.setOnClickListener(v -> {
            // Entering edit mode marks every merchant for editing, rebinds each row, stores the
            // current button label, hides the totals area and turns the button into the delete
            // action.
            if(!isEdit){
                //编辑
                for(int i =0;i<mData.size();i++){
                    ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) mData.get(i).getmData();
                    dataEntity.setEdit(true);
                    mAdapter.notifyItemChanged(i);
                }
                isEdit = true;
                // Stores the label with its count, such as "结算(3)", so that leaving edit mode can
                // show it again.
                tempText = mViewHolder.tvSubmit.getText().toString();
                mViewHolder.tvEditAll.setText("完成");
                mViewHolder.linearCalc.setVisibility(View.INVISIBLE);
                mViewHolder.tvSubmit.setText("删除");
            }else{
                // Leaving edit mode restores the label and the totals area and rebinds the rows
                // without editing. Recomputing then rewrites the label from the current count.
                mViewHolder.linearCalc.setVisibility(View.VISIBLE);
                mViewHolder.tvEditAll.setText("编辑");
                mViewHolder.tvSubmit.setText(tempText);

                isEdit = false;
                for(int i =0;i<mData.size();i++){
                    ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) mData.get(i).getmData();
                    dataEntity.setEdit(false);
                    mAdapter.notifyItemChanged(i);
                }
                calcAllSeletedPrice();

            }
        });
    }

    /**
     * Sums num × price over the selected items, hidden ones included. Example: 12.5 × 2 and 3 × 1
     * ticked give 28 and commondNum 3, so the button reads "结算(3)".
     */
    private void calcAllSeletedPrice(){
        commondNum = 0;// 全局记录 总数量
        float allPrice = 0;
        /**
         * 遍历选中的元素 计算总价格
         */
        for (int i = 0; i < mData.size(); i++) {
            ShoppingCartListBean.DataBean dataEntity = (ShoppingCartListBean.DataBean) mData.get(i).getmData();
            int size = dataEntity.getShopcartList().size();

            for(int j = 0;j<size;j++){
                ShoppingCartListBean.DataBean.ShopcartListBean shopcartListBean = dataEntity.getShopcartList().get(j);
                boolean isSelected = shopcartListBean.isIsSelected();

                if(isSelected){//勾选的体现
                    float price = (float) (shopcartListBean.getPrice());
                    int num = dataEntity.getShopcartList().get(j).getNum();
                    allPrice += num * price ;//数量乘以单价
                    //记录数量
                    commondNum+=num;
                }

                // In edit mode the delete label is left alone. With no rows the loop never runs,
                // and the label keeps its old text.
                if(!isEdit){
                    if(commondNum >0){
                        mViewHolder.tvSubmit.setText("结算("+commondNum+")");
                    }else{
                        mViewHolder.tvSubmit.setText("结算");
                    }
                }
            }
        }
        // With no selected items, allPrice stays 0 and that is what is shown.
        mViewHolder.tvPriceInfo.setText(Html.fromHtml(TextViewShowUitls.paserText(allPrice, getResources().getString(R.string.text_attle_price))));// 总价
    }

    /**
     * 选中后可以计算对应的价格
     * @param calcPriceMap
     * @return
     */
    private float calcCompanyPrice(Map<Integer, Float> calcPriceMap) {
        float sum = 0;
        Iterator<Integer> iterator = calcPriceMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer keyOrderInfo = iterator.next();
            if (keyOrderInfo != 0) {
                sum += calcPriceMap.get(keyOrderInfo);
            }
        }
        return sum;
    }

    /**
     * For each index in isSelect whose entry is checked, adds 1 to commondNum and adds that entry
     * num times. An entry with num 3 therefore appears three times, as the same object.
     */
    private List<ShopListEntity> getCurrentShopList(List<Integer> isSelect, List<ShopListEntity> shopList) {
        List<ShopListEntity> currentShopList = new ArrayList<ShopListEntity>();
        for (int i = 0; i < isSelect.size(); i++) {
            if (shopList.get(isSelect.get(i)).isChecked()) {
                    commondNum++;
                for (int j = 0; j < shopList.get(isSelect.get(i)).getNum(); j++) {
                    currentShopList.add(shopList.get(isSelect.get(i)));
                }
            }
        }
        return currentShopList;
    }


    /**
     * Compares each position with every later one. When the later nowPrice is higher, it swaps the
     * two at the positions indexOf returns for them.
     */
    private void sortArray(List<ShopListEntity> currentShopList) {
        for (int i = 0; i < currentShopList.size(); i++) {
            for (int j = i + 1; j < currentShopList.size(); j++) {
                if (currentShopList.get(i).getNowPrice() < currentShopList.get(j).getNowPrice()) {
                    ShopListEntity temp = currentShopList.get(i);
                    int index = currentShopList.indexOf(currentShopList.get(i));
                    int indexTemp = currentShopList.indexOf(currentShopList.get(j));
                    currentShopList.set(index, currentShopList.get(j));
                    currentShopList.set(indexTemp, temp);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_detail;
    }


    /**
     * Reloads only when isChange is set, and clears the flag afterwards either way. onResume also
     * clears it after its own reload.
     */
    @Override
    public void onTabResume() {
        if(isChange){
            getData();
        }
        isChange = false;
    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    /**
     * The receiver is unregistered on the same activity it was registered on, after the superclass
     * call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCast != null) {
            mActivity.unregisterReceiver(mCast);
        }


    }

    /**
     * The spinner stops at once instead of waiting for the reply. setAllprice then shows totals
     * from priceMap before the asynchronous reload finishes.
     */
    @Override
    public void onRefresh() {

        mViewHolder.mSwipeRefreshLayout.setRefreshing(false);
        //重新刷新数据
        getData();
        setAllprice(0);
    }

    /**
     * Reloads on every resume, so changes made on other screens are shown here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
        isChange = false;
    }

    private boolean isChange = false;


    private boolean isEdit;

    /**
     * Binds these fields in its constructor through ButterKnife, which uses the generated binder
     * to assign each field from its id.
     */
    class ViewHolder {

        @Bind(R.id.text_edit_all)
        TextView tvEditAll;
        @Bind(R.id.layout_refresh)
        SwipeRefreshLayout mSwipeRefreshLayout;
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @Bind(R.id.check_box)
        CustomCheckImageView checkBox;
        @Bind(R.id.text_price_inf)
        TextView tvPriceInfo;
        @Bind(R.id.tv_Discount)
        TextView tvDiscount;
        @Bind(R.id.text_submit)
        TextView tvSubmit;
        @Bind(R.id.linear_Calc)
        LinearLayout linearCalc;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;
        @Bind(R.id.linear_opeartMenu)
        LinearLayout linearOpeartMenu;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }



    /**
     * Replaces the list in mCurrentData with the row payloads in row order and returns that same
     * object. mCurrentData must already be set.
     */
    public RespOrderListDetailBean refreshNewData() {
        //重新刷新订单
        List<RespOrderListDetailBean.DataEntity> data = new ArrayList<RespOrderListDetailBean.DataEntity>();
        for (int i = 0; i < mData.size(); i++) {
            data.add((RespOrderListDetailBean.DataEntity) mData.get(i).getmData());
        }
        mCurrentData.setData(data);
        return mCurrentData;
    }

    /**
     * 广播接收者
     */
    private class UpdateCarCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The user is read again here, and getData then reads it once more before requesting.
            mInfoBean = PreferencesTools.getObj(FragmentCarDetail.this.getActivity(), "userInf", RespUserInfo.class, false);
            Log.i("rex", "UpdateCarCast  in");


            getData();
        }

    }

    public void updateCarData() {

    }


}
