/*
 * Shows the shopping cart as a paged list, lets the user select rows, edit or delete them, and
 * hands the selected ones to order confirmation. Every handler works on the shared mData list of
 * ItemMate wrappers around RespShoppingCartList.DataBean. The adapter renders from that same list,
 * so each change to a bean is followed by an adapter notify and then setTotalPrice, which
 * recomputes the shown total from the selected beans. getData loads a page from the server, clears
 * the list first for page 0, and moves the state layout between progress, content, empty and
 * offline. initView must run first, because every handler uses the ViewHolder, adapter and bitmap
 * loader it creates.
 */
package com.taltarex.module.cart;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.core.utils.bitmap.IBitmapCallback;
import com.addbean.autils.core.utils.bitmap.IBitmapConfig;
import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.anim.FallingView;
import com.uq.utils.anim.explosion.ExplosionField;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.menu.AnimListener;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespDelCartProducts;
import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.module.order.confirm.ActivityOrderConfirm;
import com.taltarex.tenqu.PriceStrategy;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomHoverImage;
import com.taltarex.widgets.CustomImagePerview;
import com.taltarex.widgets.CustomPickerNumber;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 购物车
 */
public class FragmentCart extends BaseFragment implements ITabMonitor {
    // 实例数据对象
    public static FragmentCart _fragmentCart = null;
    // 控件视图对象
    private ViewHolder mViewHolder;

    /**
     * The single list shared by the adapter, the selection and edit handlers, the price total and
     * the delete calls; each entry wraps one cart bean with the row layout to inflate.
     */
    private List<ItemMate> mData = new ArrayList<>();
    //适配器
    private MultiRecyclerAdapter mAdapter;
    //图片加载工具
    private ABitmapUtils mBitmapUtils;
    //页数计数
    private int mPage = 0;
    //是否为编辑模式
    private boolean mEditModel = false;
    /**
     * Tracks the header select-all box; it is flipped by that box and recomputed by
     * checkIsSelectedAll after single-row changes.
     */
    private boolean mSelectAll = false;

    //数据变量
    private String token;

    /**
     * Returns the one static instance, creating it on the first call; later calls return that same
     * object.
     */
    public static FragmentCart getInstance(Bundle bundle) {
        if (_fragmentCart == null) {
            _fragmentCart = new FragmentCart();
        }

        return _fragmentCart;
    }

    /**
     * 获取资源id
     *
     * @return 当前布局对于的Rid
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    /**
     * 控件相关初始化
     */
    @Override
    protected void initView() {
        // 绑定ButterKnife
        mViewHolder = new ViewHolder(getView());
        // The loader's completion callback fades each loaded image's container from transparent to
        // opaque over 500 ms, and setFillAfter keeps it opaque afterwards.
        mBitmapUtils = new ABitmapUtils(getContext());
        mBitmapUtils.setOnCallbackListener(new IBitmapCallback() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, IBitmapConfig config) {
                super.onLoadCompleted(container, uri, bitmap, config);
                AlphaAnimation anim = new AlphaAnimation(0f, 1f);
                anim.setFillAfter(true);
                anim.setDuration(500);
                container.startAnimation(anim);
            }
        });

        // initRecycler must come before bindEvent, because bindEvent registers the load-more
        // listener on the mAdapter that initRecycler creates.
        initRecycler();


        //绑定事件
        bindEvent();

        LogUtils.d("购物车界面");
        // Requests page 0 and shows the progress state until the response switches it to content,
        // empty or offline.
        getData(0);
        mViewHolder.layoutState.showProgress();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        // The adapter reads from mData directly, so adding to or removing from that list followed
        // by a notify call is how rows change.
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                // Runs for each row as it is bound. It fills the row from its bean and then
                // attaches that row's listeners again through bindItemEvent.
                final RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) data.getmData();
                //绑定数据
                CustomPickerNumber customPickerNumber = (CustomPickerNumber) holder.getmView().findViewById(R.id.number_picker);
                // The image URL is the bean's imgUrl plus "@p" and the file type; when the file
                // type equals "xxx", the bare imgUrl is used.
                mBitmapUtils.load(holder.getImageView(R.id.image_main), bean.getImgUrl() + (bean.getFileType().equals("xxx") ? "" : "@p" + bean.getFileType()));


                // Formats the price with exactly two decimals, e.g. 12.5 shows as 12.50.
                DecimalFormat df = new DecimalFormat(".00");
                holder.getTextView(R.id.text_price).setText(df.format(bean.getNowPrice()));
                holder.getTextView(R.id.text_name).setText(bean.getName());
                holder.getTextView(R.id.text_details).setText(bean.getTextureName());
                holder.getTextView(R.id.text_details_2).setText("款式：" + bean.getTextureName());

                CustomCheckImageView mCheck = (CustomCheckImageView) holder.getmView().findViewById(R.id.check_box);
                LinearLayout mMenuView1 = (LinearLayout) holder.getmView().findViewById(R.id.layout_menu_1);
                LinearLayout mMenuView2 = (LinearLayout) holder.getmView().findViewById(R.id.layout_menu_2);

                // The row's own edit flag picks which of the two menu layouts is visible.
                mCheck.setSelected(bean.isSelected());
                mMenuView1.setVisibility(bean.isEditMode() ? View.GONE : View.VISIBLE);
                mMenuView2.setVisibility(bean.isEditMode() ? View.VISIBLE : View.GONE);

                holder.getTextView(R.id.text_count).setText("x" + bean.getNum());
                holder.getTextView(R.id.text_edit).setText(bean.isEditMode() ? "完成" : "编辑");
                // The per-row edit toggle is hidden while the whole list is in edit mode, so rows
                // cannot leave edit mode one by one then.
                holder.getTextView(R.id.text_edit).setVisibility(mEditModel ? View.GONE : View.VISIBLE);
                // The number picker starts from the bean's stored quantity, which its listener in
                // bindItemEvent later updates.
                customPickerNumber.setmCount(bean.getNum());

                //绑定事件
                bindItemEvent(holder.getmView(), position, bean);
            }
        };

        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mViewHolder.recyclerView.setLayoutManager(lm);
        mViewHolder.recyclerView.setAdapter(mAdapter);
        // No item animator is set, so notifyItemChanged redraws a row in place without a change
        // animation.
        mViewHolder.recyclerView.setItemAnimator(null);
        // Turns on load-more for this list; the adapter's OnLoadListener, set in bindEvent, asks
        // for the next page. The state starts as GONE until the first page arrives.
        mAdapter.setLoadMoreEnable(lm, mViewHolder.recyclerView);
        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);
    }

    /**
     * Sets the click handlers for one bound row: select, toggle edit, delete, preview and
     * quantity. position and bean are those of the bind call that attached them.
     */
    private void bindItemEvent(final View viewParent, final int position, final RespShoppingCartList.DataBean bean) {
        viewParent.findViewById(R.id.check_box).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                // Flips the row's selection and redraws the row. checkIsSelectedAll(false) syncs
                // the header box without totalling, because the total is computed below.
                bean.setSelected(!bean.isSelected());
                mAdapter.notifyItemChanged(position);
                checkIsSelectedAll(false);

                // Newly selected rows outside edit mode first fly an image to the price label; the
                // total and its shake run only when that flight ends. Deselecting, or any change
                // in edit mode, updates the total at once.
                if (bean.isSelected() && !mEditModel) {
                    //抛物线动画
                    doAnim(viewParent.findViewById(R.id.image_main), new AnimListener() {
                        @Override
                        public void onOver(View v) {
                            super.onOver(v);
                            doShakeAnim();
                            setTotalPrice();
                        }
                    });
                } else {

                    setTotalPrice();
                }
            }
        });

        //切换编辑模式
        viewParent.findViewById(R.id.text_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                // Toggles edit mode for this row only; mEditModel and the header text are left as
                // they are.
                bean.setEditMode(!bean.isEditMode());
                mAdapter.notifyItemChanged(position);
                setTotalPrice();
            }
        });
        //删除
        viewParent.findViewById(R.id.text_delet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.FadeOutAnim(view);
                // Reads the bean again from mData at this position, then deletes it by its shop
                // number.
                RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) mData.get(position).getmData();
                deletSingleCarts(viewParent, bean.getShopNo(), position);
                setTotalPrice();
            }
        });
        //预览
        viewParent.findViewById(R.id.image_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                CustomImagePerview imagePerview = null;
                // Uses the preview widget that belongs to the host activity, which is either the
                // tab screen or the standalone cart screen.
                if (getActivity() instanceof TabActivity) {
                    imagePerview = ((TabActivity) getActivity()).mViewHolder.viewImagePreview;
                } else if (getActivity() instanceof ActivityCart) {
                    imagePerview = ((ActivityCart) getActivity()).mViewHolder.viewImagePreview;
                }
                final CustomImagePerview imagePerviewFinal = imagePerview;
                imagePerview.setVisibility(View.VISIBLE);
                RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) mData.get(position).getmData();
                List<String> images = new ArrayList<>();
                // The first preview image uses the same "@p" URL as the row. A second "@pb" image
                // is added only when previewBack is a non-empty string.
                images.add(bean.getImgUrl() + (bean.getFileType().equals("xxx") ? "" : "@p" + bean.getFileType()));
                if (!bean.getPreviewBack().equals("")) {
                    images.add(bean.getImgUrl() + (bean.getFileType().equals("xxx") ? "" : "@pb" + bean.getFileType()));
                }
                imagePerview.setImages(images);
                // Tapping the preview hides it again; the final copy lets the inner listener reach
                // the widget.
                imagePerview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imagePerviewFinal.setVisibility(View.GONE);
                    }
                });

            }
        });
        //选择数量
        ((CustomPickerNumber) viewParent.findViewById(R.id.number_picker)).setmOnPickerListener(new CustomPickerNumber.OnPickerListener() {
            @Override
            public void onClickItem(View view, int num) {
                // Stores the picked quantity on the bean so setTotalPrice multiplies by the new
                // count.
                bean.setNum(num);
                setTotalPrice();
            }
        });
    }

    /**
     * 播放震动动画
     */
    private void doShakeAnim() {
        // Shakes the price label for 150 ms: each frame moves it by a random offset within ±2.5%
        // of its size, e.g. ±5 px on a label 200 px wide.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            Random random = new Random();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mViewHolder.textPriceInf.setTranslationX((random.nextFloat() - 0.5f) * mViewHolder.textPriceInf.getWidth() * 0.05f);
                mViewHolder.textPriceInf.setTranslationY((random.nextFloat() - 0.5f) * mViewHolder.textPriceInf.getHeight() * 0.05f);
            }
        });
        animator.start();
    }

    /**
     * 做抛物线动画
     *
     * @param view 动画起点控件
     */
    @SuppressWarnings("deprecation")
    private void doAnim(View view, AnimListener animListener) {

        //抛物线动画
        FallingView fallingView = FallingView.attach2Window(getActivity(), view);

        // Both points are taken in window coordinates, so the falling view, which is attached to
        // the window, can travel between them.
        int[] location = new int[2];
        int[] priceInfLocation = new int[2];

        view.getLocationInWindow(location);
        mViewHolder.textPriceInf.getLocationInWindow(priceInfLocation);

        fallingView.setmAnimListener(animListener);

        // The flight starts at the source view's top-left corner and ends at the centre of the
        // price label. The listener passed in runs when the flight is over.
        fallingView.start(
                location[0],
                location[1],
                priceInfLocation[0] + mViewHolder.textPriceInf.getMeasuredWidth() / 2,
                priceInfLocation[1] + mViewHolder.textPriceInf.getMeasuredHeight() / 2
        );

    }

    /**
     * 绑定事件
     */
    private void bindEvent() {

        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Pre-increments mPage, so after pages 0 and 1 are loaded this requests page 2.
                getData(++mPage);
            }
        });

        //编辑
        mViewHolder.textEditAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                // Switches the whole list into or out of edit mode. Every bean's edit flag is set
                // to match, so row-level toggles are overwritten.
                mEditModel = !mEditModel;
                mViewHolder.textEditAll.setText(mEditModel ? "完成" : "编辑");
                for (ItemMate item : mData) {
                    RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) item.getmData();
                    bean.setEditMode(mEditModel);
                }
                mAdapter.notifyDataSetChanged();
                setTotalPrice();
                // In edit mode the price label is hidden and the submit button reads delete; out
                // of edit mode the total and checkout come back.
                mViewHolder.textPriceInf.setVisibility(mEditModel ? View.GONE : View.VISIBLE);
                mViewHolder.textSubmit.setText(mEditModel ? "删除" : "结算");

            }
        });
        //刷新
        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts reloading from page 0. The notify and setTotalPrice here use the current
                // list, and the response refreshes both again when it arrives.
                getData(0);
                mAdapter.notifyDataSetChanged();
                mViewHolder.layoutRefresh.setRefreshing(false);
                setTotalPrice();
            }
        });
        //全选
        mViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                // Flips the select-all flag and copies it to every bean, so any mixed selection
                // becomes all selected or all cleared.
                mSelectAll = !mSelectAll;
                for (ItemMate item : mData) {
                    RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) item.getmData();
                    bean.setSelected(mSelectAll);
                }
                mAdapter.notifyDataSetChanged();
                mViewHolder.checkBox.setSelected(mSelectAll);
                setTotalPrice();
                if (mSelectAll) {
                    mViewHolder.textPriceInf.setVisibility(View.VISIBLE);
                }
            }
        });
        //提交
        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button deletes the selected items in edit mode and checks them out
                // otherwise.
                if (mEditModel) {
                    deletBatCarts();
                } else {
                    setTotalPrice();
                    // Collects the selected beans into a new response object that is passed whole
                    // to the order confirmation screen under the key "data".
                    RespShoppingCartList pCarts = new RespShoppingCartList();
                    pCarts.setData(new ArrayList<RespShoppingCartList.DataBean>());

                    for (ItemMate item : mData) {
                        RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) item.getmData();
                        if (bean.isSelected())
                            pCarts.getData().add(bean);
                    }
                    // With nothing selected, a toast is shown and no screen is opened.
                    if (pCarts.getData().size() == 0) {
                        Toast.makeText(getContext(), "您什么都没选择哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), ActivityOrderConfirm.class);
                        intent.putExtra("data", pCarts);
                        startActivity(intent);
                    }
                }
            }
        });

        mViewHolder.imageHover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the coupons screen.
                startActivity(new Intent(getActivity(), ActivityMyCoupons.class));
            }
        });

    }


    /**
     * 检测是否为全选
     */
    private void checkIsSelectedAll(boolean isSetTotal) {
        // Starts from true and takes each bean's flag in turn, stopping at the first unselected
        // one. The result is true only if every bean in the list is selected.
        mSelectAll = true;

        for (ItemMate item : mData) {
            RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) item.getmData();
            mSelectAll = bean.isSelected();
            if (!mSelectAll) {
                break;
            }
        }

        // Callers pass false when they compute the total themselves afterwards.
        if (isSetTotal)
            setTotalPrice();

        mViewHolder.checkBox.setSelected(mSelectAll);
    }

    /**
     * 获取列表数据
     *
     * @param pg 分页码
     */
    private void getData(int pg) {

        // mPage is set before the request, so onSuccess and load-more read the page being fetched.
        mPage = pg;
        mViewHolder.layoutState.showProgress();
        mViewHolder.checkBox.setSelected(false);

        // For page 0 the list is cleared before new items are added; for later pages the items are
        // appended to it.
        HttpHelper.getShoppingCartList(getContext(), pg, new OnHttpListener<RespShoppingCartList>() {
            @Override
            public void onSuccess(RespShoppingCartList data) {
                if (mPage == 0)
                    mData.clear();
                // A null data list on page 0 means the cart is empty. On a later page it means
                // there are no more items: the load state becomes EMPTY and mPage steps back, e.g.
                // from 2 to 1, so the next load-more requests page 2 again.
                if (data.getData() == null) {
                    if (mPage == 0) {
                        mAdapter.notifyDataSetChanged();
                        mViewHolder.layoutState.showEmpty();
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);
                        setTotalPrice();
                    } else {
                        mViewHolder.layoutState.showContent();
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.EMPTY);
                        mViewHolder.layoutState.showContent();
                        mPage--;
                        setTotalPrice();
                    }
                } else {
                    for (int i = 0; i < data.getData().size(); i++) {
                        mData.add(new ItemMate(R.layout.fragment_cart_item_view, data.getData().get(i)));
                    }
                    mAdapter.notifyDataSetChanged();
                    mViewHolder.layoutState.showContent();

                    // READY lets the adapter ask for the following page when the user scrolls to
                    // the end.
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                    setTotalPrice();
                }

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // On failure the offline view is shown, and its retry reloads from page 0.
                mViewHolder.layoutState.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        getData(0);
                    }
                });
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                setTotalPrice();
            }
        });
    }


    /**
     * Sums nowPrice × num over the selected beans, e.g. two selected items at 12.5 × 2 and 3.0 × 1
     * give 28.0, then adjusts the sum through PriceStrategy before display.
     */
    private void setTotalPrice() {
        float price = 0;

        for (ItemMate item : mData) {
            RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) item.getmData();
            if (bean.isSelected()) {
                price += bean.getNowPrice() * bean.getNum();
            }
        }

        String exchange = getResources().getString(R.string.text_attle_price);
        price = PriceStrategy.getPreferentialPrice(getContext(), price);
        // Rounds to whole cents and splits them into an integer part and a two-digit fraction. For
        // example, 28.0 becomes 2800 cents, giving "28" and "00", and 3.05 gives "3" and "05".
        long cents = Math.round(price * 100.0);
        String integerStr = String.valueOf(cents / 100);
        String floatStr = String.format("%02d", cents % 100);
        // Both parts fill the placeholders of the text_attle_price string resource, and the result
        // is shown as HTML.
        exchange = String.format(exchange, integerStr, floatStr);
        ALog.e("总价：" + price);
        mViewHolder.textPriceInf.setText(Html.fromHtml(exchange));
    }

    private void deletSingleCarts(final View view, String ids, final int position) {
        // The item is read before the request, while position still indexes it.
        final ItemMate deletItem = mData.get(position);
        mViewHolder.layoutState.showProgress();
        HttpHelper.delCartProducts(getContext(), ids, new OnHttpListener<RespDelCartProducts>() {
            @Override
            public void onSuccess(RespDelCartProducts respDelCartProducts) {
                mViewHolder.layoutState.showContent();
                // After the server confirms, the row view explodes. The entry leaves mData only
                // when that animation ends, and the empty state is shown if the list is then
                // empty.
                ExplosionField field = ExplosionField.attach2Window(getActivity());
                field.explode(view);
                field.setViewVisiable(false);

                field.setmOnAnimListener(new ExplosionField.OnAnimListener() {
                    @Override
                    public void onEnd() {
                        // Removes the entry captured when the delete began.
                        mData.remove(deletItem);
                        mAdapter.notifyDataSetChanged();
                        if (mData.size() == 0) {
                            mViewHolder.layoutState.showEmpty();
                            mAdapter.notifyDataSetChanged();
                        }
                        setTotalPrice();
                    }
                });
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // On failure the list is reloaded from page 0 and an error toast is shown.
                getData(0);
                Toast.makeText(getContext(), "删除失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 删除购物车中多项
     */
    private void deletBatCarts() {
        // Joins the shop numbers of all selected beans, each followed by a comma, e.g. "A1,B2,".
        // No request is made when nothing is selected.
        String ids = "";
        for (ItemMate item : mData) {
            RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) item.getmData();
            if (bean.isSelected()) {
                ids += bean.getShopNo() + ",";
            }
        }
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(getContext(), "您什么都没选择哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        mViewHolder.layoutState.showProgress();
        HttpHelper.delCartProducts(getContext(), ids, new OnHttpListener<RespDelCartProducts>() {
            @Override
            public void onSuccess(RespDelCartProducts data) {
                // Success and failure both reload page 0, so the list matches what the server now
                // holds.
                getData(0);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                getData(0);
                Toast.makeText(getContext(), "删除失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 绑定控件
     */
    public class ViewHolder {
        //ID绑定=============================
        @Bind(R.id.text_title)
        TextView textTitle;

        @Bind(R.id.text_edit_all)
        TextView textEditAll;

        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;

        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;

        @Bind(R.id.state_layout)
        SateTransLayout layoutState;

        @Bind(R.id.layout_refresh)
        SuperSwipeRefreshLayout layoutRefresh;

        @Bind(R.id.check_box)
        CustomCheckImageView checkBox;

        @Bind(R.id.text_price_inf)
        TextView textPriceInf;

        @Bind(R.id.text_submit)
        TextView textSubmit;

        @Bind(R.id.image_hover)
        CustomHoverImage imageHover;
        //=============================

        ViewHolder(View view) {
            // Fills the annotated fields from the given root view; initView passes the fragment's
            // own view.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onTabResume() {
        // mViewHolder is null until initView has run, so returning to the tab reloads page 0 only
        // once the views exist.
        if (mViewHolder != null)
            getData(0);
    }


    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }
}
