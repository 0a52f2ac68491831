/*
 * Shows the list of evaluations for one goods item. getInstance stores the goods id in the
 * fragment arguments, and initView reads it back, sets up a vertical RecyclerView whose adapter
 * draws each DataBean row, then calls initData. initData requests the list over HTTP, appends one
 * ItemMate per bean to mData (the list the adapter also holds), and updates the total-count label.
 * initView must run first, because initData relies on goodsId and mAdapter being set there.
 */
package com.taltarex.module.commodity_details.evaluate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.Evaluatebaen;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class EvaluateTabFragment extends BaseFragment {
    private EvaluateTabFragment evaluateFragment;

    @Bind(R.id.rv_evalua)
    RecyclerView rvEvalua;
    @Bind(R.id.tv_allNumber)
    TextView tvAllNumber;

    /**
     * Shared with mAdapter; each entry pairs the item_evalua layout with one
     * Evaluatebaen.DataBean, and convert casts it back.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    /**
     * Set to true once a successful response has been applied to the list.
     */
    private Boolean isFist = false;
    private String goodsId;

    /**
     * Build the fragment through this method, since initView reads "goodsId" from the arguments
     * and getArguments() returns null when no bundle was set.
     */
    public static EvaluateTabFragment getInstance(String goodsId) {
        EvaluateTabFragment fragment = new EvaluateTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId",goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        goodsId = getArguments().getString("goodsId");
        rvEvalua.setLayoutManager(new LinearLayoutManager(getActivity()));
        UILLoader mLoader = new UILLoader(getActivity(), R.mipmap.default_detail_img);
        mAdapter = new MultiRecyclerAdapter(getActivity(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {

                // This cast holds because initData only adds ItemMates that wrap a DataBean.
                Evaluatebaen.DataBean bean = (Evaluatebaen.DataBean) data.getmData();
                ImageView bottom_img = holder.getImageView(R.id.iv_ImageUrl);
                TextView tv_comment = holder.getTextView(R.id.tv_comment);
                TextView tv_time = holder.getTextView(R.id.tv_time);
                TextView tv_user_name = holder.getTextView(R.id.tv_user_name);

                mLoader.displayNetAndLocal(bottom_img, bean.getUserHeadImageUrl());
                tv_comment.setText(bean.getComment());


                long time = bean.getTime();
                // format() takes the long as epoch milliseconds in the device time zone, e.g. 0
                // gives "1970-01-01 00:00:00" in UTC.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(time);
                tv_time.setText(dateString);
                tv_user_name.setText(bean.getUserAlians());
                }
        };
        rvEvalua.setAdapter(mAdapter);

        initData();

    }

    private void initData() {
        // The list is emptied when the request is sent, not when it returns, so rows only reappear
        // after onSuccess.
        mData.clear();
                HttpHelper.getEvaluateList(getActivity(), goodsId, new OnHttpListener<Evaluatebaen>() {
                    @Override
                    public void onSuccess(Evaluatebaen data) {
                        List<Evaluatebaen.DataBean> dataBean = data.getData();
                        for (Evaluatebaen.DataBean bean : dataBean) {
                            mData.add(new ItemMate(R.layout.item_evalua, bean));
                        }
                        // The count is the number of rows now in mData, e.g. three beans give
                        // "全部评价(3)".
                        tvAllNumber.setText("全部评价(" + mData.size() + ")");
                        mAdapter.setData(mData);
                        // setData gets the same list instance, and a full refresh then redraws
                        // every row.
                        mAdapter.notifyDataSetChanged();
                        isFist = true;
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        // On failure only a log line is written, and the list and label keep their
                        // previous state.
                        LogUtils.d("评论请求失败:"+e.toString());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluae;
    }
}
