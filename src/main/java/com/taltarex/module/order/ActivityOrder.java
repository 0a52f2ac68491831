/*
 * Shows the signed-in user's orders as a list, filtered by a status tab, with buttons on each
 * order row. The type value comes from the launching intent and then from tab clicks. It picks a
 * prebuilt ReqOrderList, and getOrderList sends that with the stored token. The response fills
 * mData, the list the adapter shares. The adapter's convert method builds each row from its order:
 * the goods views, the totals and a set of visible action buttons that depends on the status.
 * Cancel, delete and confirm call refreshList on success, and onResume also calls it. So each of
 * these reloads the tab that type currently names.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderList;
import com.taltarex.entity.response.RemindBean;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.entity.response.RespOrderList;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomOrderItem;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOrder extends BaseFragmentActivity {


    /**
     * Holds the activity's bound views. It is built in initView, after which every other method
     * reads views through mViewHolder.
     */
    class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.image_back)
        View viewBack;
        @Bind(R.id.layout_tab)
        CustomOrderTitleLayout titleLayout;
        @Bind(R.id.layout_refresh)
        SuperSwipeRefreshLayout refushLayout;
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;

        /**
         * Needs the activity's content view to already contain all six ids, or the generated
         * binder throws.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    private ViewHolder mViewHolder;

    private RespUserInfo mInfo;//从本地获取的用户信息

    /**
     * This list instance is the one the adapter keeps. Later code only clears and refills it, so
     * the adapter sees every change after notifyDataSetChanged.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    private ABitmapUtils mBitmapUtils;
    private UILLoader mLoader;

    /**
     * One request per status filter, each built with the number shown. The tab and type handlers
     * choose among them. mOrder4 is reached only when type is outside 0 to 4.
     */
    private ReqOrderList mOrder0 = new ReqOrderList(0);
    private ReqOrderList mOrder1 = new ReqOrderList(1);
    private ReqOrderList mOrder2 = new ReqOrderList(2);
    private ReqOrderList mOrder3 = new ReqOrderList(3);
    private ReqOrderList mOrder4 = new ReqOrderList(4);
    /**
     * Holds the last filter passed to getOrderList, with null meaning no status. Pull-to-refresh
     * reuses it.
     */
    private ReqOrderList mCurrentOrder = null;

    /**
     * Tab index from 0 to 4, where 0 means all orders. It starts from the intent extra "type" and
     * changes when a tab is clicked.
     */
    private int type;
    private RespUserInfo mInfo1;
    private String token;
    private String  weChatPayNos;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        mBitmapUtils = new ABitmapUtils(getApplicationContext());

        AppTools.immersiveActivity(mViewHolder.viewStatue, this);

        // Defaults to 0, the unfiltered list, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);

        mInfo1 = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        // The token is read once here and then sent with every list request and remind request.
        token = mInfo1.getData().getToken();
        initData();
        bindEvent();

    }

    private void initData() {
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);

        // mData is replaced before the adapter is created, so the adapter and the rest of the
        // class share this new list.
        mData = new ArrayList<>();
        mLoader = new UILLoader(this, R.mipmap.default_detail_img);
        // Each row is bound in convert from the order held in its ItemMate. Click listeners are
        // set again on every bind, so they always act on the order now shown in a reused row.
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(final MultiViewHolder holder, int position, ItemMate data) {

                final RespOrderList.DataBean entity = (RespOrderList.DataBean) data.getmData();

                holder.getTextView(R.id.tv_CompanyName).setText(entity.getMerchant().getName());

                holder.getTextView(R.id.tv_OrderStatue).setText(dealWithStatus(entity.getStatus()));

                final LinearLayout view = (LinearLayout) holder.getView(R.id.lienar_Container);


                // Clears the container and sums the goods quantities. The rows added below come
                // from the same goods list.
                setOrderDetail( entity.getGoodsList(), view);


                // A reused row still holds the goods views of its previous order, so they are
                // removed before this order's goods are added.
                view.removeAllViews();


                List<RespOrderList.DataBean.GoodsListBean> goodsList = entity.getGoodsList();
                for (RespOrderList.DataBean.GoodsListBean  goodsListBean : goodsList) {
                    view.addView(getItemView(goodsListBean, mBitmapUtils));
                }

                // The count is the number of goods entries, not the sum of quantities. Two goods
                // with num 3 and num 1 show "共2件商品".
                holder.getTextView(R.id.tv_OrderInfo).setText("共" + entity.getGoodsList().size() + "件商品 合计:¥" + entity.getAmount() + "(含运费:¥" + entity.getExpressFee() + ")");

                // Each listed status sets the visibility of the row's action buttons. A status
                // with no case here, such as 8, changes none of them, so the row keeps the states
                // from its last binding.
                switch (entity.getStatus()) {
                    // Closed orders offer add-to-cart and delete only.
                    case -3://交易关闭
                    case -2://自动关闭

                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_remind).setVisibility(View.GONE);
                        break;
                    // Unpaid orders offer add-to-cart, cancel and pay.
                    case 0://待付款
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_remind).setVisibility(View.GONE);
                        break;
                    // Here express and confirm are disabled and greyed as well as hidden. Status 2
                    // re-enables them and restores their colour (status 3 the express one), because
                    // the same row can be reused across statuses.
                    case 1://待发货
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_FindExpress).setEnabled(false);
                        holder.getTextView(R.id.tv_FindExpress).setClickable(false);
                        holder.getTextView(R.id.tv_confirm).setEnabled(false);
                        holder.getTextView(R.id.tv_confirm).setClickable(false);
                        holder.getTextView(R.id.tv_FindExpress).setTextColor(ActivityOrder.this.getResources().getColor(R.color.color_background_gray));
                        holder.getTextView(R.id.tv_confirm).setTextColor(ActivityOrder.this.getResources().getColor(R.color.color_background_gray));
                        holder.getTextView(R.id.tv_remind).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);

                        break;
                    // Awaiting receipt: express lookup and confirm are shown, enabled and given
                    // their normal colour.
                    case 2://待收货
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_FindExpress).setTextColor(Color.parseColor("#646464"));
                        holder.getTextView(R.id.tv_confirm).setTextColor(Color.parseColor("#646464"));
                        holder.getTextView(R.id.tv_FindExpress).setEnabled(true);
                        holder.getTextView(R.id.tv_FindExpress).setClickable(true);
                        holder.getTextView(R.id.tv_confirm).setEnabled(true);
                        holder.getTextView(R.id.tv_confirm).setClickable(true);
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_remind).setVisibility(View.GONE);
                        break;
                    // Received orders offer delete and express lookup.
                    case 3://已收货
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_FindExpress).setTextColor(Color.parseColor("#646464"));
                        holder.getTextView(R.id.tv_FindExpress).setEnabled(true);
                        holder.getTextView(R.id.tv_FindExpress).setClickable(true);
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_remind).setVisibility(View.GONE);
                        break;
                    // Offers add-to-cart and delete. tv_remind is left in whatever state it had
                    // before.
                    case 7:
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);

                        break;
                }
                // Request body shared by add-to-cart, cancel, delete and remind for this binding,
                // keyed by the order id as text.
                final Map<String, String> map = new HashMap<>();
                map.put("tradeOrderId", entity.getId() + "");

                holder.getTextView(R.id.tv_AddCar).setOnClickListener(v -> {

                    // On success there is only a toast, and the list is not reloaded.
                    HttpHelper.reorderOrder(getApplicationContext(), map, new OnHttpListener<BaseResq>() {
                        @Override
                        public void onSuccess(BaseResq data) {
                            Toast.makeText(getApplicationContext(), "加入购物车成功", Toast.LENGTH_SHORT).show();

                        }
                    });
                });
                holder.getTextView(R.id.tv_CancleOrder).setOnClickListener(v -> {
                    // Reloads the current tab on success, so the cancelled order moves out of or
                    // changes within the list.
                    HttpHelper.cancelOrder(getApplicationContext(), map, new OnHttpListener<BaseResq>() {
                        @Override
                        public void onSuccess(BaseResq data) {

                            refreshList();
                            Toast.makeText(ActivityOrder.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                });

                holder.getTextView(R.id.btn_Pay).setOnClickListener(v -> {

                    // Passes the order id as a string and the pay amount as returned, without
                    // changing either, to the cashier screen.
                    Intent intent = new Intent(ActivityOrder.this, CashierActivity.class);
                    intent.putExtra("tradeOrderId", entity.getId() + "");
                    intent.putExtra("payAmount", entity.getPayAmount());
                    startActivity(intent);


                });
                holder.getTextView(R.id.tv_DeleteOrder).setOnClickListener(v -> {
                    HttpHelper.deleteOrder(getApplicationContext(), map, new OnHttpListener<BaseResq>() {
                        @Override
                        public void onSuccess(BaseResq data) {
                            refreshList();
                            Toast.makeText(ActivityOrder.this, "删除订单成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                });


                holder.getTextView(R.id.tv_Evaluate).setOnClickListener(v -> {
                    // Opens the comment screen with no extras about the order.
                    Intent intent = new Intent(ActivityOrder.this, ActivityComment.class);
                    startActivity(intent);
                });

                holder.getTextView(R.id.tv_FindExpress).setOnClickListener(v -> {
                    ActivityOrder.this.showToast("物流");
                    // Opens the coupon web screen with a title extra and a fixed address as the
                    // url extra.
                    Intent intent = new Intent(ActivityOrder.this, ActivityGetMoreCoupon.class);
                    intent.putExtra("title", "查询物流");
                    intent.putExtra("url", "http://www.kuaidi100.com");
                    startActivity(intent);
                });


                holder.getTextView(R.id.tv_confirm).setOnClickListener(v -> {

                    // Confirm sends the id directly rather than the shared map; on success the
                    // list reloads, as after cancel and delete.
                    HttpHelper.receiveOrder(getApplicationContext(), String.valueOf(entity.getId()), new OnHttpListener<BaseResq>() {
                        @Override
                        public void onSuccess(BaseResq data) {
                            refreshList();
                            ActivityOrder.this.showToast("确认收货成功");
                        }

                        @Override
                        public void onFailure(BaseException e) {
                            super.onFailure(e);
                            ActivityOrder.this.showToast("确认收货失败");
                        }
                    });


                });


                holder.getTextView(R.id.tv_remind).setOnClickListener(v -> {

                    // This adds the token to the shared map. Any later add-to-cart, cancel or
                    // delete from the same row binding then sends the token as well.
                    map.put("token", token);

                    HttpHelper.remindOrder(getApplicationContext(), map, new OnHttpListener<RemindBean>() {


                        @Override
                        public void onSuccess(RemindBean data) {

                            Toast.makeText(ActivityOrder.this, "提醒发货成功", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(BaseException e) {
                            super.onFailure(e);
                            // Every failure shows the once-a-day message, whatever the cause.
                            Toast.makeText(ActivityOrder.this, "一天只能提醒一次", Toast.LENGTH_SHORT).show();
                        }
                    });
                });


            }

            // Removes all views from the container and returns the total of the goods quantities.
            // For num 3 and num 1 it returns 4.
            private int setOrderDetail( List<RespOrderList.DataBean.GoodsListBean> goodinfo, LinearLayout container) {
                int count = 0;
                container.removeAllViews();
                for (RespOrderList.DataBean.GoodsListBean good : goodinfo) {

                count += good.getNum();

                }
                return count;
            }
        };
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mViewHolder.mRecyclerView.setLayoutManager(lm);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);

    }


    /**
     * Runs each time the window gains focus, so the tab selection is reapplied after dialogs and
     * returns from other screens. Types 0 to 4 select the tab with the same index, and any other
     * value selects tab 4.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (type == 0) {
            LogUtils.d("全部");
            mViewHolder.titleLayout.selectedTitle(this, 0);
        } else if (type == 1) {
            mViewHolder.titleLayout.selectedTitle(this, 1);
        } else if (type == 2) {
            mViewHolder.titleLayout.selectedTitle(this, 2);
        } else if (type == 3) {
            mViewHolder.titleLayout.selectedTitle(this, 3);
        } else if (type == 4) {
            mViewHolder.titleLayout.selectedTitle(this, 4);
        } else {
            mViewHolder.titleLayout.selectedTitle(this, 4);
        }
    }

    /**
     * Picks the filter for the current type. Type 0 sends no status. Types 1 to 4 send the request
     * built with type minus one; for example, type 2 sends mOrder1, built with 1. Any other type
     * sends mOrder4.
     */
    private void refreshList() {
        if (type == 0) {
            getOrderList(null);
        } else if (type == 1) {
            getOrderList(mOrder0);
        } else if (type == 2) {
            getOrderList(mOrder1);
        } else if (type == 3) {
            getOrderList(mOrder2);
        } else if (type == 4) {
            getOrderList(mOrder3);
        } else {
            getOrderList(mOrder4);
        }
    }

    /**
     * Reloads the list on every resume, so returning from the cashier, detail or comment screen
     * shows the current statuses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If a payment number is set, this screen closes and the order detail opens with it.
        // refreshList below still runs.
        if (!TextUtils.isEmpty(weChatPayNos)){

          this.finish();
            Intent intent = new Intent(this, ActivityOrderDetail.class);
            intent.putExtra("data", weChatPayNos);
            startActivity(intent);
        }

        refreshList();
    }

    private void bindEvent() {
        // With type 0 this forces the unfiltered request. Otherwise it repeats the last filter
        // sent.
        mViewHolder.refushLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (type == 0) {
                    mCurrentOrder = null;
                }
                getOrderList(mCurrentOrder);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // The detail intent carries no extras. The order id and order number are passed
                // through static fields on BaseApplication instead.
                Intent intent = new Intent(ActivityOrder.this, ActivityOrderDetail.class);
                RespOrderList.DataBean entity = (RespOrderList.DataBean) data.getmData();
                BaseApplication.tradeOrderId = entity.getId() + "";
                BaseApplication.ORDER_NO = entity.getTradeOrderNo();
                startActivity(intent);
            }
        });
        mViewHolder.viewBack.setOnClickListener(v -> {
            finish();
        });
        // The list is emptied at once, so the old tab's rows are not shown while the new request
        // is in flight. Each tab sets type and sends the same filter that refreshList would choose
        // for that type.
        mViewHolder.titleLayout.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
                switch (view.getId()) {
                    case R.id.text_title_1:
                        type = 0;
                        getOrderList(null);
                        break;
                    case R.id.text_title_2:
                        type = 1;
                        getOrderList(mOrder0);
                        break;
                    case R.id.text_title_3:
                        type = 2;
                        getOrderList(mOrder1);
                        break;
                    case R.id.text_title_4:
                        type = 3;
                        getOrderList(mOrder2);
                        break;
                    case R.id.text_title_5:
                        type = 4;
                        getOrderList(mOrder3);
                        break;
                }
            }
        });
        // Sets the static mIsGoMain flag before starting TabActivity and then closes this screen.
        mViewHolder.sateLayout.findViewById(R.id.text_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, TabActivity.class);
            TabActivity.mIsGoMain = true;
            startActivity(intent);
            finish();
        });

    }

    /**
     * Records the filter so that pull-to-refresh can repeat it. The request always carries the
     * token, and it carries status only when a filter is given. For example, mOrder1 sends the
     * status from mOrder1.getState(), while null sends token only. The state layout shows progress
     * until a callback replaces it.
     */
    private void getOrderList(ReqOrderList mOrder) {
        mCurrentOrder = mOrder;
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        if (mOrder != null) {
            map.put("status", mOrder.getState() + "");
        }
        mViewHolder.sateLayout.showProgress();
        HttpHelper.getOrderList(this, map, new OnHttpListener<RespOrderList>() {
            @Override
            public void onSuccess(RespOrderList data) {
                LogUtils.d("订单列表获取成功");
                mViewHolder.refushLayout.setRefreshing(false);
                // When the response is empty, the empty view is shown and mData is not cleared.
                if (data.getData().size() == 0) {
                    mViewHolder.sateLayout.showEmpty();
                } else {
                    // Clears and refills the shared list in place, one item_order_group row per
                    // order, then notifies the adapter.
                    mData.clear();

                    for (RespOrderList.DataBean temp : data.getData()) {
                        mData.add(new ItemMate(R.layout.item_order_group, temp));
                    }

                    mAdapter.notifyDataSetChanged();
                    mViewHolder.sateLayout.showContent();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.refushLayout.setRefreshing(false);
                mViewHolder.sateLayout.showContent();
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                mAdapter.notifyDataSetChanged();
                LogUtils.d("异常  " + e.toString());
            }
        });
    }

    /*  0	待付款
    -2	自动关闭
    -3	交易关闭
    1	待发货
    2	待收货
    3	已收货
    8	完成*/
    private String dealWithStatus(int code) {
        // Maps a status code to its label, using the codes in the comment above. Any other code,
        // such as 7, gets "未知" even though convert gives status 7 its own buttons.
        String s;
        switch (code) {
            case 0:
                s = "待付款";

                break;
            case -2:
                s = "自动关闭";
                break;
            case -3:
                s = "交易关闭";
                break;
            case 1:
                s = "待发货";
                break;
            case 2:
                s = "待收货";
                break;
            case 3:
                s = "已收货";
                break;
            case 8:
                s = "完成";
                break;
            default:
                s = "未知";
                break;
        }
        return s;
    }


    /**
     * Copies one goods entry into the detail screen's bean so that CustomOrderItem can render it.
     * Quantity and amount are turned into strings.
     */
    private CustomOrderItem getItemView(RespOrderList.DataBean.GoodsListBean goodsListBean, ABitmapUtils mBitmapUtils) {

        RespOrderDetail.DataBean.GoodinfosBean b=new  RespOrderDetail.DataBean.GoodinfosBean();

        b.setNum(String.valueOf(goodsListBean.getNum()));
        // Uses only the first preview image. An empty preview list makes get(0) throw.
        b.setImgUrl(goodsListBean.getPreviewImageList().get(0).getImageUrl());
        b.setName(goodsListBean.getName());
        b.setNowPrice(String.valueOf(goodsListBean.getAmount()));
        b.setTextureName(goodsListBean.getGoodsStyleDesc());
        return new CustomOrderItem(this, b, mBitmapUtils);
    }
}
