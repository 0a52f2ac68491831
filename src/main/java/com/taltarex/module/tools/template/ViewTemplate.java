/*
 * Shows the photo tool's template drawer: a three-column grid of popular templates fetched from
 * the server, where tapping one opens ActivityTemplate with that template's bean as the "data"
 * extra. The adapter and getData share mData by reference, so getData only has to refill that list
 * and call notifyDataSetChanged. The views looked up in the constructor come from the layout
 * returned by getLayoutId. The close button forwards to whatever listener setmOnClickListener last
 * stored.
 */
package com.taltarex.module.tools.template;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.taltarex.core.BaseLayout;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片工具里的“模板”抽屉：热门模板列表（getData 从服务器取），点一个打开模板拼图（ActivityTemplate）。
 * 关闭按钮（image_close）交给 setmOnClickListener 的监听。
 */
public class ViewTemplate extends BaseLayout {

    /**
     * Owned by this view and handed to the adapter as is, so changes here show up in the grid
     * after a notify call.
     */
    private List<ItemMate> mData;
    private MultiRecyclerAdapter mAdapter;
    private View.OnClickListener mOnClickListener;

    public ViewTemplate(Context context) {
        super(context);
        mData = new ArrayList<>();
        // One loader is shared by every cell; pictures_no is the image it uses as a placeholder.
        final UILLoader loader = new UILLoader(context, R.drawable.pictures_no);
        mAdapter = new MultiRecyclerAdapter(context, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate itemMate) {
                RespTempList.DataBean bean = (RespTempList.DataBean) itemMate.getmData();
                holder.getTextView(R.id.text_name).setText(bean.getTmp());
                // A thumbnail is loaded only when the template has at least one material, and it
                // comes from the first material's URL turned into a JPEG URL by
                // FileUtils.getJpgUrl.
                if (bean.getMList() != null && !bean.getMList().isEmpty()) {
                    loader.display(holder.getImageView(R.id.image_thumb), FileUtils.getJpgUrl(bean.getMList().get(0).getMaterial_url()));
                }
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate itemMate) {
                Intent intent = new Intent(getContext(), ActivityTemplate.class);
                // The bean travels unchanged as the "data" extra, so ActivityTemplate reads the
                // same fields the grid displayed.
                intent.putExtra("data", (RespTempList.DataBean) itemMate.getmData());
                getContext().startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setmOnClickListener can be called before
                // or after the view is built.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tools_template;
    }

    public void setmOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * 取热门模板
     */
    public void getData() {
        HttpHelper.getTempList(getContext(), new OnHttpListener<RespTempList>() {
            @Override
            public void onSuccess(RespTempList data) {
                // The list is cleared before refilling, so repeated calls replace the grid instead
                // of appending to it; a null data list leaves the grid empty.
                mData.clear();
                if (data.getData() != null) {
                    for (RespTempList.DataBean bean : data.getData()) {
                        mData.add(new ItemMate(R.layout.view_tools_template_item, bean));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // On failure the old list stays as it was and only the error message is shown.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
