/*
 * RecyclerView adapter that maps each adapter position to one ItemMate, with an optional header at
 * position 0 and an optional footer at the last position. For data rows the view type is the
 * position itself, so each row inflates the layout named by its own ItemMate. Subclasses fill rows
 * in convert. A scroll listener calls the load listener when scrolling stops on the last position
 * while the state is READY.
 */
package com.uq.utils.core.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uq.utils.R;

import java.util.ArrayList;
import java.util.List;

/***
 * @description: 支持多布局的RecyclerView适配器
 */

public abstract class MultiRecyclerAdapter extends RecyclerView.Adapter {


    /**
     * Only READY allows onLoadMore to fire. Any other state stops it.
     */
    public enum ELoadState{
        READY,              //还未到底
        LOADING,            //正在加载
        EMPTY,              //日啦啦加载完成，但是没有数据
        GONE,               //由于功能的冲突关闭了加载效果

    }
    public interface OnLoadListener{
        public void onLoadMore();
    }

    public interface OnItemCustomClickListener<T>
    {
        /**
         * 底层自行调用时设置数据
         *
         * @param view        该View
         * @param position    该View的索引值
         * @param item   item 数据
         */
        public void onClick(View view, int position, T item);
    }





    /**
     * The constructors and setData store the caller's list itself, so later changes to that list
     * change what the adapter shows.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private Context mContext;
    public OnItemCustomClickListener mOnItemCustimClickListener;
    private OnItemClickListener mOnItemClickListener;

    private View mHeaderView;
    private View mFooterView;
    private int mLastVisibleItem = 0;
    /**
     * Negative values cannot collide with data view types, which are positions of 0 or more.
     */
    private final int TYPE_HEADER = -1;
    private final int TYPE_FOOTER = -2;
    private int mCurrentPosition = 0;
    private OnLoadListener mOnLoadListener;  // 滑到底部触发
    private ELoadState mLoadState = ELoadState.READY;  //默认 加载准备状态


    public MultiRecyclerAdapter(Context context, List<ItemMate> data)
    {
        this.mContext = context;
        this.mData = data;
    }

    public MultiRecyclerAdapter(Context context, List<ItemMate> data, OnItemCustomClickListener onItemCustomClickListener)
    {
        this.mContext = context;
        this.mData = data;
        this.mOnItemCustimClickListener = onItemCustomClickListener;
    }

    /**
     * Does not notify RecyclerView, so the caller must refresh it after swapping the list.
     */
    public void setData(List<ItemMate> mData)
    {
        this.mData = mData;
    }

    public void setOnItemCustomClickListener(OnItemCustomClickListener onItemCustomClickListener)
    {
        this.mOnItemCustimClickListener = onItemCustomClickListener;
    }

    /**
     * 创建自定义的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
    {
        final MultiViewHolder mViewHolder;
        if (viewType == TYPE_HEADER)
        {
            return new MultiViewHolder(mHeaderView);
        }

        if (viewType == TYPE_FOOTER)
        {
            return new MultiViewHolder(mFooterView);
        }

        // The view type equals the adapter position, so the header slot is subtracted to index
        // mData. With a header, position 3 gives viewType 3 and data index 2.
        int mPositionTemp = viewType;
        if (mHeaderView != null)
        {
            mPositionTemp -= 1;
        }
        View mView = LayoutInflater.from(mContext).inflate(mData.get(mPositionTemp).getmLayoutId(), parent, false);
        // The custom listener is called once here, when the view is inflated, not when the row is
        // tapped.
        if (mOnItemCustimClickListener != null){
            mPositionTemp = viewType;
            if(mHeaderView != null && mPositionTemp > 0) mPositionTemp -= 1;
            mOnItemCustimClickListener.onClick(mView,mPositionTemp,mData.get(mPositionTemp));
        }
        // The captured viewType is this row's position. Holders are reused only for the same view
        // type, so this index stays correct when the holder is recycled.
        mView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int mPositionTemp = viewType;
                if (mHeaderView != null && mPositionTemp > 0)
                {
                    mPositionTemp -= 1;
                }
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onClick(v, mPositionTemp, mData.get(mPositionTemp));
                }
            }
        });

        mViewHolder = new MultiViewHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header and footer views are shown as given and never go through convert.
        if (isHeaderOrFooter(position))
        {
            return;
        }
        MultiViewHolder muiltViewHolder = (MultiViewHolder) holder;
        int mPositionTemp = position;
        if (mHeaderView != null && mPositionTemp > 0)
        {
            mPositionTemp -= 1;
        }
        if (muiltViewHolder.getmView() != mFooterView && muiltViewHolder.getmView() != mHeaderView)
        {
            convert(muiltViewHolder, mPositionTemp, mData.get(mPositionTemp));
        }
    }

    @Override
    public int getItemCount()
    {
        // With 10 items, a header and a footer, the count is 12.
        int c = mData.size();
        if (mHeaderView != null)
        {
            c = c + 1;
        }
        if (mFooterView != null)
        {
            c = c + 1;
        }
        return c;
    }

    @Override
    public int getItemViewType(int position)
    {
        int mPositionTemp = position;
        // With 10 items, a header and a footer, position 0 gives -1, position 11 gives -2, and
        // position 5 gives 5.
        if (0 == position && mHeaderView != null){
            mPositionTemp = TYPE_HEADER;
        } else if (getItemCount() - 1 == position && mFooterView != null){
            mPositionTemp = TYPE_FOOTER;
        }
        return mPositionTemp;
    }


    /**
     * 设置RecyclerView的item的监听-
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the views and does not notify RecyclerView. For a GridLayoutManager it makes the
     * header and footer span the full row, and every other row spans one cell.
     */
    public void setHeaderAndFooter(final RecyclerView.LayoutManager layoutManager, View header, View footor)
    {
       this.mHeaderView = header;
       this.mFooterView = footor;
        if((null != footor || null != header) && layoutManager instanceof  GridLayoutManager){
            final GridLayoutManager mManager = (GridLayoutManager) layoutManager;
            mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    //如果position遍历到顶部或者底部的时候,是占用整行的
                    //否则换行
                    return isHeaderOrFooter(position) ? mManager.getSpanCount() : 1;
                }
            });
        }
    }


    private boolean isHeaderOrFooter(int position)
    {
        return (position == 0 && mHeaderView != null)
                || (position == getItemCount() - 1 && mFooterView != null);
    }


    /**
     * 设置滑动到到页面自动加载监听
     */
    public void setLoadMoreEnable(final RecyclerView.LayoutManager mLayoutManager, RecyclerView view){
        // Replaces any footer given to setHeaderAndFooter with the footer_view layout.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_view,null);
            view.setOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Fires when scrolling stops on the last adapter position. With 12 positions,
                    // a last visible index of 11 gives 11 + 1 == 12.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && mLastVisibleItem + 1 == getItemCount())
                    {
                        if (mOnLoadListener != null && mLoadState == ELoadState.READY)
                        {
                            mOnLoadListener.onLoadMore();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);
                    // For any other layout manager, mLastVisibleItem keeps its previous value.
                    if (mLayoutManager instanceof LinearLayoutManager)
                    {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
                        mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    if (mLayoutManager instanceof GridLayoutManager)
                    {
                        GridLayoutManager layoutManager = (GridLayoutManager) mLayoutManager;
                        mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    }

                }
            });

        }


    /**
     * 加载更多时的回调接口
     * @param listener
     */
    public void setOnLoadListener(OnLoadListener listener){
      this.mOnLoadListener = listener;
    }

    /**
     * 设置加载状态
     * @param state  ELoadState 加载状态
     */
    public void setLoadState(ELoadState state){
        // Set it back to READY after a load completes, or no further onLoadMore calls will be
        // made.
        this.mLoadState = state;
        switch (state){
           default:
               break;
        }
    }


    /**
     * 外部自定义类
     *
     * @param viewHolder
     * @param pos
     * @param itemMate
     */
    public abstract void convert(MultiViewHolder viewHolder, int pos, ItemMate itemMate);

}
