/*
 * A generic RecyclerView adapter that shows a list of items with an optional header row and an
 * optional footer row used for load-more, plus a per-item selection flag list and entrance
 * animations. Each position is its own view type. onCreateViewHolder maps that type back to a data
 * index to pick a layout and an item. onBindViewHolder skips the header and footer and hands each
 * data row to the subclass's convert method. getItemCount, getItemViewType and isHeaderOrFooter
 * read the header and footer on each call, so setting a header shifts every data position by one.
 */
package com.taltarex.module.new_version3_0.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.module.new_version3_0.base.OnItemClickListener;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class IRecyclerAdapter<T> extends RecyclerView.Adapter {

    private Context mContext;

    private List<T> mData = new ArrayList<>();
    /**
     * Layout ids indexed by data position, used only when itemId is 0.
     */
    private List<Integer> itemIds = new ArrayList<>();

    /**
     * Selection flags parallel to mData. The constructors and the first two setData overloads mark
     * index 0 true and the rest false, and convert receives this same list.
     */
    public List<Boolean> chooses;

    private OnItemClickListener mOnItemClickListener;
    public OnItemCustomClickListener mOnItemCustimClickListener;

    /**
     * The one row layout used for every data row; 0 means each row's layout is taken from itemIds
     * instead.
     */
    private int itemId;

    private View mHeaderView;
    private View mFooterView;
    /**
     * The last visible adapter position, updated while scrolling and compared with getItemCount to
     * tell when the footer is in view.
     */
    private int mLastVisibleItem = 0;

    private OnLoadListener mOnLoadListener;
    /**
     * These are negative so they cannot collide with the position-based view types returned for
     * data rows.
     */
    private final int TYPE_HEADER = -1;
    private final int TYPE_FOOTER = -2;
    private int mCurrentPosition = 0;

    /**
     * With a null list, chooses stays null and getItemCount reports only the header and footer.
     */
    public IRecyclerAdapter(Context context, List<T> data, int itemId) {
        this.mContext = context;
        this.mData = data;
        this.itemId = itemId;
        if (data != null) {
            chooses = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    chooses.add(true);
                } else {
                    chooses.add(false);
                }
            }
        }
    }

    /**
     * Works like the three-argument constructor, but also registers the listener that is invoked
     * when each row view is created.
     */
    public IRecyclerAdapter(Context context, List<T> data, int itemId, OnItemCustomClickListener listener) {
        this.mContext = context;
        this.mData = data;
        this.itemId = itemId;
        this.mOnItemCustimClickListener = listener;
        if (data != null) {
            chooses = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    chooses.add(true);
                } else {
                    chooses.add(false);
                }
            }
        }
    }

    /**
     * The highest position animated so far; starting at 1 means setAnimation never animates
     * positions 0 and 1.
     */
    int lastPosition = 1;
    /**
     * Caches one Animation per position so each position reuses the instance it first loaded.
     */
    HashMap<Integer, Animation> map = new HashMap<>();

    /**
     * Animates a row only when its position is higher than any animated before, so rows scrolled
     * back into view stay still. For example, after animating 5, a call for 4 does nothing, while
     * a call for 6 animates and moves lastPosition to 6.
     */
    public void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation;
            if (map.get(position) != null) {
                animation = map.get(position);
            } else {
                animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_animation);
                map.put(position, animation);
            }
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running animation so a recycled view does not carry it to its next position;
        // exceptions are discarded.
        try {
            View contentView = holder.itemView;
            if (contentView != null) {
                contentView.clearAnimation();
            }
        } catch (Exception ex) {
        }
    }

    public void setData(List<T> data) {
        this.mData = data;
        if (data != null) {
            chooses = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    chooses.add(true);
                } else {
                    chooses.add(false);
                }
            }
        }
    }

    /**
     * Besides resetting chooses, this replaces itemIds, which must hold a layout id for each data
     * index whenever itemId is 0.
     */
    public void setData(List<T> data, List<Integer> itemId) {
        this.mData = data;
        if (data != null) {
            chooses = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    chooses.add(true);
                } else {
                    chooses.add(false);
                }
            }
        }
        this.itemIds = itemId;
    }

    /**
     * Resets every selection flag to false, including index 0; the boolean argument does not
     * change this.
     */
    public void setData(List<T> data, boolean reAddData) {
        this.mData = data;
        if (data != null) {
            chooses = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                chooses.add(false);
            }
        }
    }

    /**
     * Called for each data row with its index already shifted past the header, together with the
     * shared chooses list.
     */
    public abstract void convert(MultiViewHolder holder, int position, T item, List<Boolean> mChoose);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        MultiViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = new MultiViewHolder(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            holder = new MultiViewHolder(mFooterView);
        } else {
            final View view;
            // Because getItemViewType returns the adapter position for data rows, the view type is
            // the position. With a header, position 1 is data index 0, so viewType 3 inflates
            // itemIds.get(2).
            int mPosition = viewType;
            if (mHeaderView != null) mPosition--;

            if (itemId == 0) {
                view = LayoutInflater.from(mContext).inflate(itemIds.get(mPosition), parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(itemId, parent, false);
            }

            // This listener fires once when the row view is created, not on a tap, with the
            // position and item for that view type.
            if (mOnItemCustimClickListener != null) {
                mPosition = viewType;
                if (mHeaderView != null && mPosition > 0) mPosition--;
                mOnItemCustimClickListener.onClick(view, mPosition, mData.get(mPosition));
            }

            // The click handler recomputes the data index from the captured view type, so each
            // holder stays tied to one item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mPosition = viewType;
                    if (mHeaderView != null && mPosition > 0) mPosition--;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(v, mPosition, mData.get(mPosition));
                    }
                }
            });

            holder = new MultiViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as supplied; nothing is bound into them.
        if (isHeaderOrFooter(position)) return;

        final MultiViewHolder muiltViewHolder = (MultiViewHolder) holder;

        int mPosition = position;
        // With a header, adapter position 3 becomes data index 2.
        if (mHeaderView != null && mPosition > 0) mPosition--;

        if (muiltViewHolder.getmView() != mFooterView && muiltViewHolder.getmView() != mHeaderView) {
            convert(muiltViewHolder, mPosition, mData.get(mPosition), chooses);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a header and a footer give 7, with the footer at position 6.
        int itemCount = 0;
        if (mData != null) {
            itemCount = mData.size();
        }
        if (mHeaderView != null) itemCount++;
        if (mFooterView != null) itemCount++;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        } else if ((getItemCount() - 1 == position) && mFooterView != null) {
            return TYPE_FOOTER;
        }
        // Returning the position gives each data row its own view type, so holders are never
        // shared between positions.
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemCustomClickListener(OnItemCustomClickListener listener) {
        this.mOnItemCustimClickListener = listener;
    }

    public interface OnItemCustomClickListener<T> {

        void onClick(View view, int position, T entity);
    }

    public void setHeaderAndFooter(RecyclerView.LayoutManager layoutManager, View headerView, View footerView) {
        mHeaderView = headerView;
        mFooterView = footerView;

        // In a grid, the header and footer take the full span count while data rows take one cell
        // each.
        if ((mFooterView != null || headerView != null) && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager mManager = (GridLayoutManager) layoutManager;
            mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderOrFooter(position) ? mManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean isHeaderOrFooter(int position) {
        return (position == 0 && mHeaderView != null) ||
                (position == getItemCount() - 1 && mFooterView != null);
    }

    /**
     * Replaces any existing footer with a newly inflated load-more footer and adds a scroll
     * listener that triggers loading.
     */
    public void setLoadMoreEnable(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView) {
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
        setHeaderAndFooter(layoutManager, mHeaderView, mFooterView);

        final RecyclerView.LayoutManager mLayoutManager = layoutManager;
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading starts only when all of these hold: scrolling has settled, the footer is
                // the last visible item, a listener is set, and the state is READY. Switching to
                // LOADING right after the call blocks repeat calls until the caller sets READY
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == getItemCount() && mOnLoadListener != null && mLoadState == ELoadState.READY) {
                    mOnLoadListener.onLoadMore();
                    setLoadState(ELoadState.LOADING);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so grids are tracked too; other
                // layout managers leave mLastVisibleItem at its last value.
                if (mLayoutManager instanceof LinearLayoutManager) {
                    mLastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                }
            }
        });
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    private ELoadState mLoadState = ELoadState.READY;

    public enum ELoadState {
        READY, LOADING, EMPTY, GONE
    }

    /**
     * Needs a footer view that contains text_msg and view_anim, as inflated by setLoadMoreEnable;
     * with no footer set, this throws a NullPointerException.
     */
    public void setLoadState(ELoadState state) {
        mLoadState = state;
        TextView mText = (TextView) mFooterView.findViewById(com.uq.utils.R.id.text_msg);
        View mAnim = mFooterView.findViewById(com.uq.utils.R.id.view_anim);
        switch (state) {
            case READY:
                mText.setText("上拉加载");
                mAnim.setVisibility(View.GONE);
                mFooterView.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                mText.setText("正在加载…");
                mAnim.setVisibility(View.VISIBLE);
                mFooterView.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                mText.setText("Oops! 已经没有数据啦");
                mAnim.setVisibility(View.GONE);
                mFooterView.setVisibility(View.VISIBLE);
                break;
            // GONE hides the footer, but getItemCount still counts it as a row.
            case GONE:
                mText.setText("上拉加载");
                mFooterView.setVisibility(View.GONE);
                break;
        }
    }

}
