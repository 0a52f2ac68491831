/*
 * Shows a user's works as a two-column grid of square image cells inside a RecyclerView taken from
 * this view's layout. The adapter and the list mData are created once in initView, and setData
 * later appends beans to that same list and refreshes the adapter. convert binds each cell. When
 * bean.isIsZeroGood() is true it shows a struck-through original price, the amount already taken
 * off, and either an ended state or a running CountdownView that switches to the ended state when
 * it finishes. Cells are recycled, so the other branch resets every view the first branch changes.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.response.RespBaseUserWorkBean;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.timeTiker.CountdownView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewUserWorksRecycyler extends BaseLayout {

    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter by reference, so adding here and calling notifyDataSetChanged is
     * enough to show new items; nothing ever clears it, so each setData call adds to what is
     * already shown.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private UILLoader mUILLoader;
    /**
     * Always prints two decimals, e.g. 10 - 2.5 is shown as "7.50".
     */
    DecimalFormat paserFloat = new DecimalFormat("0.00");

    public ViewUserWorksRecycyler(Context context) {
        this(context, null);
    }

    public ViewUserWorksRecycyler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewUserWorksRecycyler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // Lets child views draw outside this layout's bounds.
        setClipChildren(false);
        mUILLoader = new UILLoader(context, R.mipmap.default_detail_img);
        // The constructor calls this after super, so the recyclerView id must already be among
        // this view's children or every later use of mRecyclerView fails.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        MultiRecyclerAdapter adapter = new MultiRecyclerAdapter(context, mData) {
            private int width = AppTools.getWindowsWidth(ViewUserWorksRecycyler.this.getContext());
            // Half the window width, so two cells fill a row, e.g. a width of 1080 gives 540x540
            // images; one params object is shared by every bound cell.
            int w = (int) (width * 1.f / 2);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(w, w);

            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespBaseUserWorkBean bean = (RespBaseUserWorkBean) data.getmData();
                String urls = bean.getImgUrl();
                // The image URL is first cut down by paserUrl, then the bean's suffix is appended.
                final String url = paserUrl(urls);
                mUILLoader.display(holder.getImageView(R.id.iv_background), url + bean.getSuffix());
                holder.getView(R.id.iv_background).setLayoutParams(mLayoutParams);
                holder.getTextView(R.id.tv_CommondName).setText(bean.getName());
                holder.getTextView(R.id.tvPrices).setText("¥ " + bean.getMoney());
                holder.getTextView(R.id.tv_Count).setText((bean.getHeart() + ""));
                //先判定是不是零元购
                if (bean.isIsZeroGood()) {
                    // The original price is drawn with a strike-through so it reads as the old
                    // price next to tvPrices.
                    holder.getTextView(R.id.tv_outPrices).setText("¥ " + bean.getOrgPrice());
                    holder.getTextView(R.id.tv_outPrices).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                    holder.getView(R.id.linearCut).setVisibility(View.VISIBLE);
                    // The amount taken off is orgPrice minus money, e.g. "99" and "9.9" give
                    // "89.10"; a null or non-numeric price makes parseDouble throw.
                    holder.getTextView(R.id.tv_hadCut).setText(paserFloat.format(Double.parseDouble(bean.getOrgPrice()) - Double.parseDouble(bean.getMoney())));
                    //再判断零元购时间是否过期

                    if (bean.getEndtime() <= bean.getNowtime()) {
                        holder.getView(R.id.linearCut).setBackgroundResource(R.mipmap.kanjiajieshu_label_40x48_3x);
                        holder.getView(R.id.view_CutStatue).setVisibility(View.VISIBLE);
                        holder.getView(R.id.linear_TimeTiker).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.linear_TimeTiker).setVisibility(View.VISIBLE);
                        CountdownView countdownView = (CountdownView) holder.getView(R.id.cv_countdownViewTest3);
                        countdownView.start(bean.getEndtime() - bean.getNowtime());
                        holder.getView(R.id.linearCut).setBackgroundResource(R.mipmap.kanjiazhong_label_40x48_3x);
                        holder.getView(R.id.view_CutStatue).setVisibility(View.GONE);
                        // When the countdown runs out, the cell switches to the same ended look as
                        // the branch above; binding this holder again replaces the listener.
                        countdownView.setOnCountdownEndListener(cv -> {
                            holder.getView(R.id.view_CutStatue).setVisibility(View.VISIBLE);
                            holder.getView(R.id.linear_TimeTiker).setVisibility(View.GONE);
                            holder.getView(R.id.linearCut).setBackgroundResource(R.mipmap.kanjiajieshu_label_40x48_3x);

                        });
                    }
                } else {
                    // A recycled holder may still show the previous cell's price state, so each
                    // view is reset here, and the end listener is cleared so an earlier countdown
                    // cannot change this cell when it ends.
                    holder.getTextView(R.id.tv_outPrices).setText("");
                    holder.getTextView(R.id.tv_outPrices).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    holder.getTextView(R.id.tv_hadCut).setText("");
                    holder.getView(R.id.linearCut).setVisibility(View.GONE);
                    holder.getView(R.id.view_CutStatue).setVisibility(View.GONE);
                    holder.getView(R.id.linear_TimeTiker).setVisibility(View.GONE);
                    ((CountdownView) holder.getView(R.id.cv_countdownViewTest3)).setOnCountdownEndListener(null);
                }
            }
        };
        // Two spans to match the half-width cells set up in the adapter.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
            }
        });

    }

    /**
     * Keeps the text before the first "_" and rebuilds it as the first two "@" pieces. For
     * example, "a@b_c" gives "a@b" and "a@b@c" gives "a@b". With "_" but no "@" before it, the
     * result is "". Without "_" and without "@", the result is also "".
     */
    private String paserUrl(String url) {
        // url must not be null. A piece ending in "@", such as "a@", splits into one element, so
        // index 1 does not exist and an ArrayIndexOutOfBoundsException is thrown.
        String imgUrl = "";
        if (url.contains("_")) {
            String[] string = url.split("_");
            String url1 = string[0];
            if (url1.contains("@")) {
                String[] string2 = url1.split("@");
                String url2 = string2[0];
                String url3 = string2[1];
                imgUrl = url2 + "@" + url3;
            }
        } else if (url.contains("@")) {
            String[] string = url.split("@");
            String url1 = string[0];
            String url3 = string[1];
            imgUrl = url1 + "@" + url3;
        }
        return imgUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_recyclerview;
    }

    /**
     * Each bean is wrapped as an item of type item_personsele_works and appended, and then the
     * whole list is redrawn; data must not be null.
     */
    public void setData(ArrayList<RespBaseUserWorkBean> data) {
        for (int i = 0; i < data.size(); i++) {
            mData.add(new ItemMate(R.layout.item_personsele_works, data.get(i)));
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

}
