/*
 * Screen where the user comments on the goods of an order. Two order-detail requests add goods to
 * one shared list of ItemMate rows, and a multi-type recycler adapter shows that list. Each row
 * shows a name, a thumbnail, an image grid ending in a placeholder cell, and a text field.
 * initView binds the views, builds the adapter, wires the back button and only then starts the
 * requests, because the request callbacks notify the adapter. Tapping the placeholder opens an
 * image picker, and tapping any other cell asks for confirmation in a dialog.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.CustomDialog;
import com.uq.utils.views.CustomGridView;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.OderDetailBean;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityComment extends BaseActivity {
    private MultiRecyclerAdapter mAdapter;
    public ViewHolder mViewHolder;
    /**
     * The adapter is built around this same list, so getData clears it and adds to it in place and
     * then notifies the adapter, and never swaps in a new list.
     */
    private List<ItemMate> mData = new ArrayList<>();
    /**
     * Loads images, using pictures_no as the default drawable.
     */
    private UILLoader mBitmapUtils;
    private String mOrderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected void initView() {
        // This must come first, because initRecycler, bindEvent and getData all use the bound
        // views.
        mViewHolder = new ViewHolder(this);
        // The order number comes from the "data" extra; when it is set, only the second request's
        // goods are listed.
        mOrderNo = getIntent().getStringExtra("data");
        mBitmapUtils = new UILLoader(this, R.drawable.pictures_no);
        initRecycler();
        bindEvent();
        getData();
    }

    private void getData() {
        // Both requests below append to the same list; the first appends only when no order
        // number was passed in the intent, so one order's goods are listed once.
        mData.clear();
        // The progress view is shown once, but each callback switches to content, so whichever
        // response comes first hides progress while the other may still be pending.
        mViewHolder.stateLayout.showProgress();
        // The order id comes from the static BaseApplication.tradeOrderId, not from the intent.
        HttpHelper.getOrderDetail(getApplicationContext(), BaseApplication.tradeOrderId, new OnHttpListener<OderDetailBean>() {
            @Override
            public void onSuccess(OderDetailBean data) {
                mViewHolder.stateLayout.showContent();
                if (mOrderNo != null) {
                    return;
                }
                // Both kinds of goods are wrapped with the same item layout, so convert tells them
                // apart by the type of the wrapped object.
                for (OderDetailBean.DataBean.TradeOrderBean.GoodsListBean e : data.getData().getTradeOrder().getGoodsList()) {
                    mData.add(new ItemMate(R.layout.view_item_comment, e));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseException e) {
                // On failure the list is left as it is and only the progress view is hidden.
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
            }
        });
        // mOrderNo is passed even when it is null, and whatever goods this call returns are added.
        HttpHelper.getOrderDetail_low(getBaseContext(), mOrderNo, new OnHttpListener<RespOrderDetail>() {
            @Override
            public void onSuccess(RespOrderDetail data) {
                mViewHolder.stateLayout.showContent();
                // If the first response has already arrived, these rows go after its rows, so row
                // order depends on which response comes back first.
                for (RespOrderDetail.DataBean.GoodinfosBean e : data.getData().getGoodinfos()) {
                    mData.add(new ItemMate(R.layout.view_item_comment, e));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
            }
        });


    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                CustomGridView gridImages = (CustomGridView) holder.getmView().findViewById(R.id.grid_images);
                // The grid is cleared before refilling, because recycled holders would otherwise
                // keep image cells from the row they last showed.
                gridImages.removeAllViews();
                // Rows of the older API are GoodinfosBean, with one image URL.
                if (data.getmData() instanceof RespOrderDetail.DataBean.GoodinfosBean) {
                    RespOrderDetail.DataBean.GoodinfosBean old = (RespOrderDetail.DataBean.GoodinfosBean) data.getmData();
                    holder.getTextView(R.id.text_name).setText(old.getName());
                    mBitmapUtils.display(holder.getImageView(R.id.image_thumb), old.getImgUrl());
                } else {
                    // Any other row is taken to be a GoodsListBean, which holds because getData
                    // adds only these two types.
                    OderDetailBean.DataBean.TradeOrderBean.GoodsListBean mBean = (OderDetailBean.DataBean.TradeOrderBean.GoodsListBean) data.getmData();
                    holder.getTextView(R.id.text_name).setText(mBean.getName());
                    // The thumbnail is the first preview image, so the preview list must not be
                    // empty.
                    mBitmapUtils.display(holder.getImageView(R.id.image_thumb), mBean.getPreviewImageList().get(0).getImageUrl());
                }

                // The placeholder is added last, so it is the grid's last child, which onItemClick
                // treats as the add-image cell.
                ImageView image = new ImageView(getBaseContext());
                image.setImageResource(R.drawable.pictures_no);
                gridImages.addView(image);
                // Listeners are wired again on every bind, so the handlers capture the position
                // that this bind received.
                bindItemEvent(holder, position);

            }
        };
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewHolder.recyclerView.setAdapter(mAdapter);
        mViewHolder.recyclerView.setItemAnimator(null);
    }

    /**
     * Wires one row: a text watcher on the comment field, and grid taps that either open the image
     * picker or ask for confirmation before deleting.
     */
    private void bindItemEvent(final MultiViewHolder holder, final int itemPosition) {
        final CustomGridView gridImages = (CustomGridView) holder.getmView().findViewById(R.id.grid_images);
        EditText editContent = (EditText) holder.getmView().findViewById(R.id.edit_content);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gridImages.setOnItemClick(new CustomGridView.IOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // the last grid cell is the "add image" placeholder
                if (position == gridImages.getChildCount() - 1) {

                    Intent intent = new Intent(ActivityComment.this, ActivityFolderList.class);
                    // The picker's result comes back through this listener, not through
                    // onActivityResult in this class.
                    startActivityWithCallback(intent, new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent intent) {
                            // The row is refreshed only when the picker returned an intent.
                            if (intent != null) {
                                intent.getStringExtra("image");

                                // Rebinding the row runs convert again, which rebuilds the grid
                                // from scratch.
                                mAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    });

                } else {
                    final CustomDialog dialog = new CustomDialog(ActivityComment.this, "\u786e\u8ba4\u5220\u9664", "\u60a8\u5c06\u5220\u9664\u8be5\u56fe\u7247!");
                    dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                        @Override
                        public void onSubmit() {
                            // Confirming rebinds the row and closes the dialog, while cancelling
                            // only closes it.
                            mAdapter.notifyItemChanged(itemPosition);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes in onOver, so the screen closes only after the scale
                // animation ends.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        ActivityComment.this.finish();
                    }
                });
            }
        });
    }

    /**
     * The fields are package-private so that the generated binder can assign them, and they are
     * filled in the constructor by ButterKnife.bind against the activity.
     */
    public class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.text_submit)
        TextView textSubmit;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;

        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }

    }
}
