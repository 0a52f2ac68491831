/*
 * Shows a two-column grid of work cards for the type=friend wall, loaded from the server into a
 * list that the adapter reads. initView binds the holder to the fragment's root view. initData
 * then reads the saved user token, builds the adapter with its card binding, sets the grid and
 * requests page 0. Each reply appends its items to mData and notifies the adapter per item, while
 * stateLayout switches among content, empty and offline states. bindEvent opens
 * ActivityWorksDetail with the tapped item's entity as the "data" extra.
 */
package com.taltarex.module.freeBuy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.SmallBang;
import com.taltarex.widgets.SmallBangListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentCutMoney extends BaseFragment {
    private RespUserInfo mInfo;
    /**
     * Bound to the fragment's root view, so it can only be built once getView returns the inflated
     * layout.
     */
    class ViewHolder{
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.recycler_Works)
        RecyclerView mRecyclerView;
        ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
    private ViewHolder mViewHolder;
    private List<ItemMate> mData;
    private MultiRecyclerAdapter mAdapter;
    private GridLayoutManager mManager;
    private UILLoader mLoader;
    /**
     * Sent as userId in each request; it stays empty when the saved user info can't be read.
     */
    private String userid="";


    @Override
    protected void initView() {
        mViewHolder=new ViewHolder(getView());
        initData();
        bindEvent();
    }

    private void initData() {
        try {
            // Any exception while reading the saved info or its token is printed and ignored, so
            // the list still loads with the current userid.
            mInfo= PreferencesTools.getObj(getContext(),"userInf",RespUserInfo.class,false);
            userid= ""+mInfo.getData().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mData=new ArrayList<>();
        mLoader=new UILLoader(getContext(),R.mipmap.default_detail_img);
        mAdapter=new MultiRecyclerAdapter(getContext(),mData){
            private int width=AppTools.getWindowsWidth(getContext());
            // Each card image is a square of half the screen width less 15 dp. For example, a 1080
            // px screen and 45 px for 15 dp give (int)(540 - 45 + 0.5) = 495. The one LayoutParams
            // object is shared by every card.
            int w= (int) ((width*1.0f)/2-AppTools.dip2px(getContext(),(15))+0.5f);
            RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(w,w);
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                WorksWallData.DataEntity entity= ((WorksWallData.DataEntity) data.getmData());
                String urls= entity.getImgUrl();
                // The image URL is trimmed by paserUrl before the entity's suffix is appended.
                String url=paserUrl(urls);
                mLoader.display(holder.getImageView(R.id.iv_background),url+entity.getSuffix());
                holder.getView(R.id.iv_background).setLayoutParams(mLayoutParams);
                mLoader.display(holder.getImageView(R.id.image_icon),entity.getHeadUrl());
                holder.getTextView(R.id.tv_friendsName).setText(entity.getUserName());
                holder.getTextView(R.id.tv_Count).setText(entity.getHeart()+"");
                // The icon is set from isIsLike each time a card is bound, so a recycled card
                // doesn't keep the previous item's icon.
                holder.getImageView(R.id.iv_like).setImageResource(entity.isIsLike()? R.mipmap.like_icon_selected_17x17_3x: R.mipmap.like_icon_normal_17x17_3x);
                holder.getImageView(R.id.iv_like).setOnClickListener((v)->{
                    // Marks the item liked, switches the icon to selected and plays the burst
                    // animation around the tapped view.
                    entity.setIsLike(true);
                    holder.getImageView(R.id.iv_like).setImageResource(R.mipmap.like_icon_selected_17x17_3x);
                    SmallBang mSmallBang = SmallBang.attach2Window(getActivity());
                    mSmallBang.bang(v, 80, new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    });
                });

                // Only items flagged isIsZeroGood show a cut-price image. endtime is compared with
                // System.currentTimeMillis, so it is read as epoch milliseconds. While it is still
                // ahead, the button shows and its image follows isHadCut; otherwise only the
                // status image shows.
                if(entity.isIsZeroGood()){
                    if(entity.getEndtime()-System.currentTimeMillis()>0){
                        holder.getImageView(R.id.iv_cutPrices_statue).setVisibility(View.GONE);
                        holder.getImageView(R.id.iv_cutPrices).setVisibility(View.VISIBLE);
                        holder.getImageView(R.id.iv_cutPrices).setImageResource(entity.isHadCut()?R.mipmap.yikanguojia_state_75x26_3x:R.mipmap.bangtakanjia_state_75x26_3x);
                    }else{
                        holder.getImageView(R.id.iv_cutPrices_statue).setVisibility(View.VISIBLE);
                        holder.getImageView(R.id.iv_cutPrices).setVisibility(View.GONE);
                    }
                    holder.getView(R.id.iv_cutPrices).setOnClickListener((v)->{
                    });
                }else{
                    holder.getImageView(R.id.iv_cutPrices_statue).setVisibility(View.GONE);
                    holder.getImageView(R.id.iv_cutPrices).setVisibility(View.GONE);
                }
            }
        };
        mManager=new GridLayoutManager(getContext(),2);
        mViewHolder.mRecyclerView.setLayoutManager(mManager);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        getData(0);
    }

    private void getData(int count) {
        // The query joins the page number, the fixed type friend and the user's token; getData(0)
        // asks for the first page.
        HttpHelper.getWorksWallData(getContext(), "pager=" + count + "&type=friend&userId="+userid, new OnHttpListener<WorksWallData>() {
            @Override
            public void onSuccess(WorksWallData data) {
                // Content is shown first. A null list then switches to the empty state, while an
                // empty list adds nothing and keeps the content state.
                mViewHolder.stateLayout.showContent();
                List<WorksWallData.DataEntity> data1= data.getData();
                if(data1!=null){
                    for(int i=0;i<data1.size();i++){
                        mData.add(new ItemMate(R.layout.item_works_wall,data1.get(i)));
                        // Each item is announced at its new last index as it is added, so earlier
                        // rows are not rebound.
                        mAdapter.notifyItemInserted(mData.size()-1);
                    }
                }else{
                    mViewHolder.stateLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showOffline();
            }
        });
    }

    /**
     * Keeps the first two "@"-separated parts of the text before the first "_". For example,
     * "a@b_c" gives "a@b", and with no "_", "x@y@z" gives "x@y". When no "@" is found, the result
     * is the empty string.
     */
    private String paserUrl(String url) {
        String result="";
        if(url.contains("_")){
            String [] re1=url.split("_");
            String str1=re1[0];
            if(str1.contains("@")){
                String []str2=str1.split("@");
                result=str2[0]+"@"+str2[1];
            }
        }else{
            String []str=url.split("@");
            if(str.length>1){
                result=str[0]+"@"+str[1];
            }
        }
        return result;
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                Intent intent=new Intent(getActivity(),ActivityWorksDetail.class);
                intent.putExtra("data",((WorksWallData.DataEntity)data.getmData()));
                startActivity(intent);
            }
        });

        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_base;
    }
}
