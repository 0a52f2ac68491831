/*
 * Paster picker: a horizontal row of style tabs above a horizontal row of paster images. initView
 * binds the ViewHolder and builds both adapters. initData must come after it, because it reads the
 * host's paster list, sets the deduplicated styles as tabs and preloads the images of the first
 * style. Tapping a style refills the image row. Tapping an image sends its URL, its id and
 * TZ_IMAGE to the host under ADD_TZ_IMG, and a long press starts a platform drag carrying the URL.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.CustomizingContainers;
import com.taltarex.module.new_version3_0.adapter.IRecyclerAdapter;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.base.OnItemClickListener;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.NetImageBySortId;
import com.taltarex.module.new_version3_0.utils.ImagesTemplates;
import com.taltarex.tenqu.R;
import com.taltarex.utils.JavaUtils;
import com.taltarex.widgets.CustomItemViewSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 饰品模块
 */
public class TZFragment extends BaseFragment {
    public static final String type = "TZFragment";
    private MultiRecyclerAdapter mAdaper2;
    private IRecyclerAdapter mAdapter1;
    /**
     * dragPosition and shadowView are set on each long press to the pressed row's position and
     * view.
     */
    private int dragPosition = 0;

    private UILLoader mBitmapUtils;
    /**
     * Image items of the selected style, each built with the paster's image URL and id. The same
     * list is cleared and refilled on every tab click.
     */
    public List<ItemMate> mData2 = new ArrayList<>();
    private ViewHolder mViewHolder;
    private List<String> styleList;
    private List<NetImageBySortId.MList> mList;
    private List<DiygoodsInfo.DataBean.MaterialPasterListBean> materialPasterList;
    public int mTypeId;
    private int sordId;
    private List<NetImageBySortId.TypeList> mTypeList;
    private View shadowView;
    private ActivityCustomization mParentActivity;

    @Override
    protected int onCreate() {
        return R.layout.fragment_rex_tz;
    }

    @Override
    protected void initView() {
        // Binds recycler1, recycler2 and llChooseDetail from mView, so all three ids must exist in
        // fragment_rex_tz.
        mViewHolder = new ViewHolder(mView);
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = new UILLoader(getActivity(), R.drawable.pictures_no);

        initRy();
    }

    private void initRy() {
        //初始化选择明细
        mAdapter1 = new IRecyclerAdapter<String>(getActivity(), styleList, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, String data, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = holder.getView(R.id.cvSelector);
                svSelector.setText(data);
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12);
            }
        };
        mViewHolder.recycler1.setItemAnimator(null);
        mViewHolder.recycler1.setAdapter(mAdapter1);
        mViewHolder.recycler1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        //添加子项点击事件
        mAdapter1.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String data) {
                // Single selection: every flagged row is cleared and notified, and then only the
                // tapped position is marked.
                for (int i = 0; i < mAdapter1.chooses.size(); i++) {
                    if ((Boolean) mAdapter1.chooses.get(i)) {
                        mAdapter1.chooses.set(i, false);
                        mAdapter1.notifyItemChanged(i);
                    }
                }
                mAdapter1.chooses.set(position, true);
                mAdapter1.notifyItemChanged(position);

                // Rebuilds mData2 from the pasters whose style exactly equals the tapped label,
                // keeping list order and passing each paster's id as the third ItemMate argument.
                mData2.clear();
                for (int i = 0; i < materialPasterList.size(); i++) {
                    if (data.equals(materialPasterList.get(i).getStyle())) {
                        String imageUrl = materialPasterList.get(i).getImageUrl();
                        mData2.add(new ItemMate(R.layout.item_hsv_sp0,
                                materialPasterList.get(i).getImageUrl(),
                                materialPasterList.get(i).getId()));
                    }
                }

                mAdaper2.setData(mData2);
                mAdaper2.notifyDataSetChanged();
            }
        });

        mAdaper2 = new MultiRecyclerAdapter(getActivity(), mData2) {

            @Override
            public void convert(MultiViewHolder holder, final int position, final ItemMate data) {
                final String imageUrl = (String) data.getmData();
                holder.getImageView(R.id.ivSp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap sends the URL and paster id with type TZ_IMAGE under refresh code ADD_TZ_IMG.
                        CustomizingContainers containers = new CustomizingContainers();
                        String id = data.getTypeId();
                        containers.setObj(imageUrl);
                        containers.setTzId(id);
                        containers.setType(ImagesTemplates.TZ_IMAGE);
                        mParentActivity.refreshMainUi(ActivityCustomization.ADD_TZ_IMG, containers);
                    }
                });

                //长按拖动dragging
                holder.getImageView(R.id.ivSp).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Records the pressed row and view, then builds a plain-text ClipData from
                        // the view's tag, which is cast to String.
                        dragPosition = position;
                        shadowView = v;

                        // create it from the object's tag
                        String TAG = "test";
                        ClipData.Item item = new ClipData.Item((String) v.getTag());

                        ClipData dragData = new ClipData(TAG, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                        // The image URL travels as the drag's local state, which drop targets in
                        // the same activity can read with DragEvent.getLocalState().
                        v.startDrag(dragData, myShadow, imageUrl, 0);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }

                });
                // An empty URL skips loading, so a recycled view keeps whatever image it showed
                // before.
                if (!TextUtils.isEmpty(imageUrl))
                    mBitmapUtils.displayNetAndLocal(holder.getImageView(R.id.ivSp), imageUrl);

            }
        };
        mViewHolder.recycler2.setItemAnimator(null);
        mViewHolder.recycler2.setAdapter(mAdaper2);
        mViewHolder.recycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    protected void initData() {
        // Requires the host's mDatas and the adapters created in initView.
        materialPasterList = mParentActivity.mDatas.getMaterialPasterList();
        styleList = getsingleElement();
        mAdapter1.setData(styleList);
        mAdapter1.notifyDataSetChanged();

        for (int i = 0; i < materialPasterList.size(); i++) {
            // Preselects the first style's pasters by appending to mData2 without clearing it. At
            // least one paster is needed, since get(0) on an empty styleList throws.
            if (styleList.get(0).toString().equals(materialPasterList.get(i).getStyle())) {
                mData2.add(new ItemMate(R.layout.item_hsv_sp0, materialPasterList.get(i).getImageUrl(), materialPasterList.get(i).getId()));
            }
        }
        mAdaper2.setData(mData2);
        mAdaper2.notifyDataSetChanged();
    }

    /**
     * 去掉重复的类型
     */
    private List<String> getsingleElement() {
        List<String> repeatStyleList = new ArrayList<>();
        for (DiygoodsInfo.DataBean.MaterialPasterListBean m : materialPasterList) {
            String style = m.getStyle();
            repeatStyleList.add(style);
        }
        return JavaUtils.removeDuplicateWithOrder(repeatStyleList);
    }

    @Override
    public void switchFragment() {

    }

    /**
     * Holds the three views bound by ButterKnife. The matching ViewBinder fills them when the
     * constructor calls bind.
     */
    public class ViewHolder {
        @Bind(R.id.recycler1)
        RecyclerView recycler1;
        @Bind(R.id.recycler2)
        RecyclerView recycler2;
        @Bind(R.id.llChooseDetail)
        LinearLayout llChooseDetail;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
