/*
 * Shows the signed-in user's delivery addresses in a list, lets the user open one for editing or
 * add a new one, and can hand a tapped address back to the caller. initView binds the views and
 * reads the cached user info, then builds the adapter before wiring the listeners. onResume
 * reloads from the server each time the screen comes to the front. getData refills the mData list
 * that the adapter reads, while the state layout moves between progress, empty, content and
 * offline views. The first row is drawn highlighted and is treated as the default address.
 */
package com.taltarex.module.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomSeparatorViewWithColor;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */

public class ActivityAddressList extends BaseActivity {

    /**
     * Renders mData, and must exist before bindEvent, which attaches the row click listener to it.
     */
    private MultiRecyclerAdapter mAdapter;
    private ViewHolder mViewHolder;
    private RespUserInfo mInfo;
    /**
     * Shared with the adapter: getData only clears and refills this same list and never reassigns
     * it, then tells the adapter.
     */
    private List<ItemMate> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        // Cached login data; when it is null, getData shows the empty state and sends no request.
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class,false);
        LogUtils.d("minfo:"+(mInfo != null));
        // Order matters: the ViewHolder must be bound before initRecycler uses recyclerView, and
        // the adapter must exist before bindEvent sets its click listener.
        initRecycler();
        bindEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, so an address edited or added in
        // ActivityAddressEdit is reloaded on return.
        getData();
    }

    private void initRecycler() {

        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {

                final RespAddress.DataBean bean = (RespAddress.DataBean) data.getmData();
                holder.getTextView(R.id.text_name).setText("收货人： " + bean.getName());
                String area = bean.getProvinceName()+" "+bean.getCityName()+" "+bean.getCountyName();
                holder.getTextView(R.id.text_address).setText("收货地址： " + area);
                holder.getTextView(R.id.text_phone).setText(bean.getMobile());
                // Only position 0 is drawn as selected. With three addresses, row 0 gets the dark
                // blue background and white text, while rows 1 and 2 stay white.
                setItemSelected(holder, position == 0);
                // The separator under the last row is hidden; for three items that is position 2.
                // Both branches are needed because a recycled view keeps the visibility set for
                // its earlier row.
                if(position == mData.size()-1) holder.getmView().findViewById(R.id.view_separator).setVisibility(View.GONE);
                else holder.getmView().findViewById(R.id.view_separator).setVisibility(View.VISIBLE);
                bindItemEvent(holder, position, bean);
            }
        };
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    private void bindItemEvent(MultiViewHolder holder, final int position, final RespAddress.DataBean bean) {
        holder.getmView().findViewById(R.id.image_arr_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // The numeric id is copied into the string address id, and the default
                        // flag comes from the row position, so only row 0 reaches the edit screen
                        // marked as default.
                        bean.setmAddressId(String.valueOf(bean.getId()));
                        bean.setmDefault(position == 0);
                        Intent intent = new Intent(ActivityAddressList.this, ActivityAddressEdit.class);
                        intent.putExtra("data", bean);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void setItemSelected(MultiViewHolder holder, boolean isSelected) {
        // Background and text colors swap between the selected and normal rows, and the edit icon
        // switches to its dark variant on white. The separator's top color follows the row
        // background, while its bottom color is always white.
        int bgColor = getResources().getColor(isSelected ? R.color.color_dark_blue : R.color.color_white);
        holder.getmView().findViewById(R.id.layout_address).setBackgroundColor(bgColor);
        int textColor = getResources().getColor(isSelected ? R.color.color_white : com.uq.utils.R.color.color_black_translucence);
        holder.getTextView(R.id.text_name).setTextColor(textColor);
        holder.getTextView(R.id.text_address).setTextColor(textColor);
        holder.getTextView(R.id.text_phone).setTextColor(textColor);
        holder.getImageView(R.id.image_arr_1).setImageResource(isSelected ? R.mipmap.icon_edit : R.mipmap.icon_edit_dark);
        ((CustomSeparatorViewWithColor) holder.getmView().findViewById(R.id.view_separator)).setTopColor(bgColor);
        ((CustomSeparatorViewWithColor) holder.getmView().findViewById(R.id.view_separator)).setBottomColor(getResources().getColor(R.color.color_white));
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        finish();
                    }
                });
            }
        });
        mViewHolder.textAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespAddress.DataBean bean = new RespAddress.DataBean();
                // No extra is put on this intent, so the edit screen starts without an address.
                Intent intent = new Intent(ActivityAddressList.this, ActivityAddressEdit.class);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // Tapping a row only has an effect when the caller started this screen with
                // return_data set to true. The tapped address is then returned with result code 1
                // and the screen closes. Otherwise, only the edit icon reacts to taps.
                if (getIntent().getBooleanExtra("return_data", false)) {
                    Intent intent = new Intent();
                    RespAddress.DataBean bean = (RespAddress.DataBean) data.getmData();
                    intent.putExtra("data", bean);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    private void getData() {
        // Old rows are cleared and the adapter is notified before the request. Adding stays
        // disabled until a load succeeds.
        mData.clear();
        mViewHolder.layoutState.showProgress();
        mAdapter.notifyDataSetChanged();
        mViewHolder.textAddAddress.setEnabled(false);
        if(null == mInfo) {
            mViewHolder.layoutState.showEmpty();
            return;
        }
        // The token is concatenated with an empty string, so a null token is sent as the text
        // "null".
        HttpHelper.getAddressList(this, mInfo.getData().getToken()+"",RespAddress.class, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                LogUtils.d("获取收货地址成功");
               List<RespAddress.DataBean> beanList = data.getData();
                mViewHolder.textAddAddress.setEnabled(true);
                mData.clear();
                // An empty or missing list still leaves the add button enabled, so the user can
                // create a first address.
                if (beanList == null || beanList.size() == 0) {
                    mViewHolder.layoutState.showEmpty();
                    return;
                }
                for (RespAddress.DataBean dataBean : beanList) {
                    mData.add(new ItemMate(R.layout.view_item_address_details, dataBean));
                }
                mViewHolder.layoutState.showContent();
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                LogUtils.d("获取收货地址失败"+e.toString());
                mViewHolder.layoutState.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        // Retry reruns the whole load, which clears the list and shows progress
                        // again.
                        getData();
                    }
                });
            }
        });
    }


    /**
     * Holds the activity's views. The constructor lets ButterKnife fill the annotated fields from
     * the activity's view tree.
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
        @Bind(R.id.text_add_address)
        TextView textAddAddress;
        @Bind(R.id.layout_state)
        SateTransLayout layoutState;
        @Bind(R.id.viewStatue)
        View viewStatue;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
