/*
 * Shows the signed-in user's orders in a paged list with five filter tabs, and lets each row be
 * paid, cancelled, confirmed, deleted, commented on or added to the cart again. initView reads the
 * stored user, takes its token, builds the adapter over the shared mData list and loads the first
 * filter. getOrderList handles every load and records its request in mCurrentOrder, which the
 * refresh, load-more, tab-resume and post-update paths reuse. Its success callback clears mData on
 * a first page and appends on later ones, then updates the state layout and the adapter's load
 * state. Row actions go through updateOrder, which on success either switches to the cart tab or
 * reloads the current filter.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.core.utils.bitmap.IBitmapCallback;
import com.addbean.autils.core.utils.bitmap.IBitmapConfig;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderList;
import com.taltarex.entity.request.ReqUpdateOrder;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.entity.response.RespOrderList;
import com.taltarex.entity.response.RespUpdateOrder;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.Const;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.tenqu.pay.AliPayHelper;
import com.taltarex.tenqu.pay.alipay.PayResult;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomMenuDialog;
import com.taltarex.widgets.CustomOrderItem;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @describe 我的 订单需要做的点
 * 1、根据token获取订单的传参;
 * 2、再order里面再去请求接口;
 */
public class FragmentOrder extends BaseFragment implements ITabMonitor, SateLayout.OnLoadingListener {

    /**
     * Session token, read once in initView and sent with every order-list request. A later change
     * of login is not seen until initView runs again.
     */
    private String token;
    private RespUserInfo mInfo;
    /**
     * Null until initView runs; onTabResume checks it so a tab event that arrives earlier does
     * nothing.
     */
    public ViewHolder mViewHolder;
    private ABitmapUtils mBitmapUtils;
    /**
     * The one instance handed out by getInstance; it is reused, so its filters, page counters and
     * loaded rows stay with it between calls.
     */
    public static FragmentOrder _fragmentOrder = null;
    /**
     * Backing list of the adapter; each item wraps a RespOrderList.DataBean, and every row handler
     * reaches its order by indexing this list with the row position.
     */
    private List<ItemMate> mData = new ArrayList<>();
    /**
     * Created in initRecycler; bindEvent and every load callback use it, so initRecycler must run
     * first.
     */
    private MultiRecyclerAdapter mAdapter;

    /**
     * One request object per filter tab, so each tab keeps its own page counter; the state values
     * 0–3 go out as the "status" parameter and the counter as "page".
     */
    private ReqOrderList mOrder0 = new ReqOrderList(0);
    private ReqOrderList mOrder1 = new ReqOrderList(1);
    private ReqOrderList mOrder2 = new ReqOrderList(2);
    private ReqOrderList mOrder3 = new ReqOrderList(3);
    /**
     * The filter last passed to getOrderList; null means the all-orders tab, which sends no status
     * or page. Refresh, load more, tab resume and successful updates all reload whatever this
     * holds.
     */
    private ReqOrderList mCurrentOrder = null;

    public class ViewHolder {
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.layout_tab)
        public CustomOrderTitleLayout layoutTab;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.layout_refresh)
        SuperSwipeRefreshLayout layoutRefresh;

        ViewHolder(View view) {
            // ButterKnife.bind finds the generated FragmentOrder$ViewHolder$$ViewBinder and fills
            // the annotated fields from view.
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FragmentOrder getInstance(Bundle bundle) {
        if (_fragmentOrder == null) {
            _fragmentOrder = new FragmentOrder();
        }
        return _fragmentOrder;
    }

    @Override
    protected void initView() {
        // Built from the fragment's root view; every later handler reaches the widgets through
        // this holder.
        mViewHolder = new ViewHolder(getView());
        mBitmapUtils = new ABitmapUtils(getContext());
        // Each finished image load fades its container from fully transparent to opaque over one
        // second and keeps the final state.
        mBitmapUtils.setOnCallbackListener(new IBitmapCallback() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, IBitmapConfig config) {
                super.onLoadCompleted(container, uri, bitmap, config);
                ULog.e("onLoadCompleted");
                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setFillAfter(true);
                anim.setDuration(1000);
                container.startAnimation(anim);
            }
        });
        mInfo = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
        token = mInfo.getData().getToken();
        // The order matters: initRecycler creates mAdapter, bindEvent registers listeners on it,
        // and the first load needs both.
        initRecycler();
        bindEvent();
        // The first load uses the state-0 filter at its current page, the same request the second
        // tab sends after resetting it to 0.
        getOrderList(mOrder0);
    }

    /**
     * 绑定事件
     */
    private void bindEvent() {
        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                ULog.e("加载更多");
                if (mCurrentOrder == null) {
                    // "All orders" has no page counter, so there are no further pages to ask for.
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.EMPTY);
                    return;
                }
                // Example: while page 2 is shown, load more asks for page 3. If that reply has no
                // data, onSuccess steps the counter back to 2.
                mCurrentOrder.setPage(mCurrentOrder.getPage() + 1);
                mAdapter.notifyDataSetChanged();
                getOrderList(mCurrentOrder);
            }
        });
        // The button inside the state layout switches the host to the Maker fragment; the cast
        // requires the host activity to be a TabActivity.
        mViewHolder.stateLayout.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往逛逛回到商家页面
                ((TabActivity) getActivity()).switchFragment(Const.EFragmentType.Maker);
            }
        });
        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the filter currently shown. Page 0 (or "all orders") makes
                // onSuccess clear the list before filling it.
                if (mCurrentOrder != null) {
                    mCurrentOrder.setPage(0);
                }
                getOrderList(mCurrentOrder);
            }
        });
        //顶部title栏目的点击事件;
        mViewHolder.layoutTab.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each filter tab resets its own counter to 0 so the reply replaces the list. The
                // first tab passes null, which sends the token only.
                switch (view.getId()) {
                    case R.id.text_title_1://全部
                        getOrderList(null);
                        break;
                    case R.id.text_title_2://待付款
                        mOrder0.setPage(0);
                        getOrderList(mOrder0);
                        break;
                    case R.id.text_title_3://待发货(已付款)
                        mOrder1.setPage(0);
                        getOrderList(mOrder1);
                        break;
                    case R.id.text_title_4://待收货(已发货)
                        mOrder2.setPage(0);
                        getOrderList(mOrder2);
                        break;
                    case R.id.text_title_5://待评价(已收货)
                        mOrder3.setPage(0);
                        getOrderList(mOrder3);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, final int position, ItemMate data) {
                // The scale animation runs first; the detail screen opens only when it ends, with
                // the row's trade order number passed as "data".
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        Intent intent = new Intent(getActivity(), ActivityOrderDetail.class);
                        intent.putExtra("data", ((RespOrderList.DataBean) (mData.get(position).getmData())).getTradeOrderNo());
                        startActivity(intent);

                    }
                });
            }
        });
    }

    /**
     * 获取订单列表
     * 获取全部订单;
     * 获取待付款;
     * 获取待发货;
     * 获取待收货;
     * 获取待评价
     */
    private void getOrderList(ReqOrderList mOrder) {
        // This is stored before the request goes out, so the callbacks read mCurrentOrder as it is
        // when they run.
        mCurrentOrder = mOrder;
        // Example: the third tab at page 0 sends token, status "1" and page "0"; the all-orders
        // tab sends only token.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        if (mOrder != null) {
            map.put("status", String.valueOf(mOrder.getState()));
            map.put("page", String.valueOf(mOrder.getPage()));
        }
        HttpHelper.getOrderList(getContext(), map, new OnHttpListener<RespOrderList>() {
            @Override
            public void onSuccess(RespOrderList data) {
                LogUtils.d("订单列表获取成功");
                mViewHolder.layoutRefresh.setRefreshing(false);
                // 全部订单没有请求对象,按第一页处理
                boolean firstPage = mCurrentOrder == null || mCurrentOrder.getPage() == 0;
                // Example: a page-0 reply with 3 orders replaces the list with 3 rows, and a
                // page-1 reply with 3 more appends them, giving 6.
                if (firstPage) {
                    mData.clear();
                }
                //当前页面没有数据,就直接显示列表为空;
                if (data.getData() == null) {
                    //当前的page为0时
                    if (firstPage) {
                        // A first page with no data leaves the list cleared, shows the empty view
                        // and hides load more.
                        mViewHolder.stateLayout.showEmpty();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);
                    } else {
                        // A later page with no data keeps the rows already shown, marks load more
                        // EMPTY and undoes the step made by onLoadMore, so the counter again names
                        // the last page that returned data.
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.EMPTY);
                        //当前的page不为0时
                        mCurrentOrder.setPage(mCurrentOrder.getPage() - 1);
                        mViewHolder.stateLayout.showContent();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    for (RespOrderList.DataBean bean : data.getData()) {
                        mData.add(new ItemMate(R.layout.view_item_order_list, bean));
                    }
                    mAdapter.notifyDataSetChanged();
                    // READY lets scrolling to the end trigger onLoadMore again.
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                    mViewHolder.stateLayout.showContent();
                }
            }

            @Override
            public void onFailure(BaseException ex) {
                super.onFailure(ex);
                // A failed load leaves mData untouched, stops the refresh spinner and sets READY
                // so load more can be tried again.
                mViewHolder.layoutRefresh.setRefreshing(false);
                mViewHolder.stateLayout.showContent();
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecycler() {
        // The progress view stays until the first load's callback calls showContent or showEmpty.
        mViewHolder.stateLayout.showProgress();
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                RespOrderList.DataBean bean = (RespOrderList.DataBean) data.getmData();
                holder.getTextView(R.id.text_state).setText(getStatusNameAddSetBtns(holder.getmView(), bean.getStatus()));
                //加载订单内的商品内容
                ViewGroup view = (ViewGroup) holder.getmView().findViewById(R.id.layout_content);
                view.removeAllViews();
                view.addView(getItemView(bean, mBitmapUtils));
                bindItemEvent(holder.getmView(), position);
            }
        };
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mViewHolder.recyclerView.setLayoutManager(lm);
        mViewHolder.recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreEnable(lm, mViewHolder.recyclerView);
        // Load more stays hidden until a load reports READY.
        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);

    }

    /**
     * 绑定事件
     *
     * @param view
     * @param position
     */
    private void bindItemEvent(View view, final int position) {
        // Every listener below looks up its order in mData using the position captured when the
        // row was bound.
        view.findViewById(R.id.text_btn_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = (RespOrderList.DataBean) mData.get(position).getmData();
                ReqUpdateOrder order = new ReqUpdateOrder(ReqUpdateOrder.EType.addShop, bean.getTradeOrderNo());
                updateOrder(order);
            }
        });
        view.findViewById(R.id.text_btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                //跳转到评价的activity
                Intent intent = new Intent(getActivity(), ActivityComment.class);
                intent.putExtra("data", ((RespOrderList.DataBean) (mData.get(position).getmData())).getTradeOrderNo());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.text_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = (RespOrderList.DataBean) mData.get(position).getmData();

                //选择微信或支付宝支付
                final RespOrderList.DataBean bean1 = bean;
                // The payment dialog has no submit button; each entry dismisses the dialog before
                // acting.
                final CustomMenuDialog dialog = new CustomMenuDialog(getContext(), "支付方式");
                dialog.setSubmitVisiable(View.GONE);
                dialog.addItem("微信支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The first entry only asks the server to confirm the order, through
                        // confirmOrder.
                        confirmOrder(bean1.getTradeOrderNo());
                    }
                });
                dialog.addItem("支付宝支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The second entry starts a payment through AliPayHelper. A result status
                        // equal to the string shown toasts success and any other value toasts
                        // failure; in both cases the order detail screen then opens.
                        AliPayHelper.aliPay("", getActivity(), new AliPayHelper.OnPayResultListener() {
                            @Override
                            public void OnPayResult(PayResult payResult) {
                                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                    Toast.makeText(getContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "支付失败！", Toast.LENGTH_SHORT).show();
                                }
                                Intent intent = new Intent(getActivity(), ActivityOrderDetail.class);
                                intent.putExtra("data", bean1.getTradeOrderNo());
                                startActivity(intent);
                            }
                        });

                    }
                });
                dialog.show();


            }
        });
        view.findViewById(R.id.text_btn_confirm_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                //确认收货
                RespOrderList.DataBean bean = (RespOrderList.DataBean) mData.get(position).getmData();
                ReqUpdateOrder order = new ReqUpdateOrder(ReqUpdateOrder.EType.confirm, bean.getTradeOrderNo());
                updateOrder(order);
            }
        });
        view.findViewById(R.id.text_btn_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);

            }
        });
        view.findViewById(R.id.text_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = (RespOrderList.DataBean) mData.get(position).getmData();
                //取消订单
                ReqUpdateOrder order = new ReqUpdateOrder(ReqUpdateOrder.EType.cancel, bean.getTradeOrderNo());
                updateOrder(order);
            }
        });
        view.findViewById(R.id.text_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = (RespOrderList.DataBean) mData.get(position).getmData();
                //删除订单
                ReqUpdateOrder order = new ReqUpdateOrder(ReqUpdateOrder.EType.delete, bean.getTradeOrderNo());
                updateOrder(order);
            }
        });
    }

    /**
     * 可以对订单进行操作
     */
    private void updateOrder(final ReqUpdateOrder order) {
        // The progress view covers the list while the update runs, and both callbacks restore the
        // content view.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.updateOrder(getContext(), order, new OnHttpListener<RespUpdateOrder>() {
            @Override
            public void onSuccess(RespUpdateOrder data) {
                mViewHolder.stateLayout.showContent();
                // Adding to the cart switches to the cart tab. Confirm, delete and cancel reload
                // the filter held in mCurrentOrder with its page counter unchanged.
                switch (order.getmType()) {
                    case addShop://添加到购物车
                        Toast.makeText(getContext(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                        ((TabActivity) getActivity()).switchFragment(Const.EFragmentType.Cart);
                        break;
                    case confirm://确认收货
                        Toast.makeText(getContext(), "确认订单成功", Toast.LENGTH_SHORT).show();
                        getOrderList(mCurrentOrder);
                        break;
                    case delete://删除订单
                        Toast.makeText(getContext(), "删除订单成功", Toast.LENGTH_SHORT).show();
                        getOrderList(mCurrentOrder);
                        break;
                    case cancel:
                        Toast.makeText(getContext(), "取消订单成功", Toast.LENGTH_SHORT).show();
                        getOrderList(mCurrentOrder);
                        break;
                }

            }

            @Override
            public void onFailure(BaseException ex) {
                super.onFailure(ex);
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getContext(), "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Because rows are recycled, this first resets all seven action buttons so that only
     * add-to-cart is visible, then shows the buttons for the row's status and returns the status
     * label. Example: status 1 adds pay and cancel; status 0, or any value above 4, falls to the
     * default case and adds delete.
     */
    private String getStatusNameAddSetBtns(View view, int status) {
        String name;
        //addshop按钮也要设置点击事件;
        view.findViewById(R.id.text_btn_add_cart).setVisibility(View.VISIBLE);
        view.findViewById(R.id.text_btn_comment).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_pay).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_confirm_receipt).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_logistics).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_delete).setVisibility(View.GONE);
        switch (status) {
            //待付款
            case 1:
                view.findViewById(R.id.text_btn_pay).setVisibility(View.VISIBLE);
                view.findViewById(R.id.text_btn_cancel).setVisibility(View.VISIBLE);
                name = "待付款";
                break;
            //待发货
            case 2:
                view.findViewById(R.id.text_btn_cancel).setVisibility(View.VISIBLE);
                name = "待发货";
                break;
            //已发货
            case 3:
                view.findViewById(R.id.text_btn_confirm_receipt).setVisibility(View.VISIBLE);
                view.findViewById(R.id.text_btn_logistics).setVisibility(View.VISIBLE);
                name = "代收货";
                break;
            //已完成 已收货
            case 4:
                view.findViewById(R.id.text_btn_comment).setVisibility(View.VISIBLE);
                name = "待评价";
                break;
            //交易关闭
            default:
                view.findViewById(R.id.text_btn_delete).setVisibility(View.VISIBLE);
                name = "交易关闭";
                break;

        }
        return name;
    }

    /**
     * The row shows only the first entry of the order's goods list and that entry's first preview
     * image. The quantity comes from the order itself, not from the goods entry.
     */
    private CustomOrderItem getItemView(RespOrderList.DataBean goodinfo, ABitmapUtils mBitmapUtils) {
        RespOrderDetail.DataBean.GoodinfosBean b = new RespOrderDetail.DataBean.GoodinfosBean();
        RespOrderList.DataBean.GoodsListBean goodsListBean = goodinfo.getGoodsList().get(0);
        b.setNum(String.valueOf(goodinfo.getNum()));
        b.setImgUrl(goodsListBean.getPreviewImageList().get(0).getImageUrl());
        b.setName(goodsListBean.getName());
        b.setNowPrice(String.valueOf(goodsListBean.getAmount()));
        b.setTextureName(goodsListBean.getGoodsStyleDesc());
        return new CustomOrderItem(getContext(), b, mBitmapUtils);
    }

    /**
     * 订单确认
     *
     * @param orderNo
     */
    private void confirmOrder(String orderNo) {
        // Either result hides the progress view; a failure also shows a message.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.confirmOrder(getContext(), orderNo, new OnHttpListener<RespConfirmOrder>() {
            @Override
            public void onSuccess(RespConfirmOrder data) {
                mViewHolder.stateLayout.showContent();

            }

            @Override
            public void onFailure(BaseException ex) {
                super.onFailure(ex);
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getContext(), "订单确认失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTabResume() {
        // The null check skips a tab event that arrives before initView has built the holder.
        if (mViewHolder != null) {
            // The progress view stays up until the reload's callback replaces it.
            mViewHolder.stateLayout.showProgress();
            // Reloads the filter currently shown, starting again from its first page.
            if (mCurrentOrder != null) {
                mCurrentOrder.setPage(0);
            }
            getOrderList(mCurrentOrder);
        }
    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    @Override
    public void onRetry(View v) {
    }
}
