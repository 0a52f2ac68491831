/*
 * Shows one product's detail tab: a banner of images, the name, the sale price, the struck-through
 * original price, the sold count, and a two-column grid of similar goods. initView reads the goods
 * id from the arguments written by getFragment, configures the banner and grid, then calls
 * initData. initData fetches the description over HTTP, and its success callback fills the views
 * and refills the grid's backing list mData. The name, price and cover URL stored there are
 * exposed by getters. Clicking a similar item opens its detail and finishes the current activity.
 */
package com.taltarex.module.commodity_details.commodity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.DescriptionBean;
import com.taltarex.module.commodity_details.ActivityDetail;
import com.taltarex.module.new_version3_0.utils.SpacesItemDecoration;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.MyGridLayoutManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabFragment extends BaseFragment {
	@Bind(R.id.banner)
	public Banner banner;
	@Bind(R.id.tv_goodsNam)
	TextView tvGoodsNam;
	@Bind(R.id.tv_showPrice)
	TextView tvShowPrice;
	@Bind(R.id.tv_originalPrice)
	TextView tvOriginalPrice;
	@Bind(R.id.tv_soldNum)
	TextView tvSoldNum;
	@Bind(R.id.rv_goods_list)
	RecyclerView rvGoodsList;
	@Bind(R.id.tagline)
	TextView tagline;
	private Context context;
	private MultiRecyclerAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; every change must be followed by notifyDataSetChanged for
	 * the grid to show it.
	 */
	List<ItemMate> mData = new ArrayList<>();
	private ArrayList<String> images;
	private String name;
	// 销售价格
	private String showPrice;
	private String ImgUrl;
	// 商品ID
	private String goodsId;
	private Boolean isFist = false;
	/**
	 * Written by the scroll listener and read in convert to skip binding while the grid moves.
	 */
	private boolean sIsScrolling = false;
	private UILLoader mLoader;

	/**
	 * The fragment must be created here, because initView reads "goodsId" from getArguments and a
	 * fragment without arguments would fail there.
	 */
	public static GoodsTabFragment getFragment(String goodsId) {
		GoodsTabFragment fragment = new GoodsTabFragment();
		Bundle bundle = new Bundle();
		bundle.putString("goodsId", goodsId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab_goods;
	}

	@Override
	protected void initView() {
		goodsId = getArguments().getString("goodsId");
		AppTools.getStatusBarHeight(getActivity());
		tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		banner.setImageLoader(new MyImageLoader());
		//设置是否自动轮播
		banner.isAutoPlay(true);
		//设置轮播图片间隔时间
		banner.setDelayTime(5000);
		//设置指示器的位置，小点点，居中显示
		banner.setIndicatorGravity(6);
		// context was stored in onAttach, which Android calls before the view is created, so it is
		// already set here.
		mLoader = new UILLoader(context,R.mipmap.default_detail_img);
		MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getActivity(), 2);
		//禁用列表自身滚动
		gridLayoutManager.setScrollEnabled(false);
		rvGoodsList.setLayoutManager(gridLayoutManager);
		rvGoodsList.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.common_measure_15dp)));
		//初始化adapter
		mAdapter = new MultiRecyclerAdapter(context,mData) {
			@Override
			public void convert(MultiViewHolder holder, int position, ItemMate data) {
				// While sIsScrolling is true the holder is not bound at all, so no images load
				// during a scroll, and a holder recycled then keeps its earlier content.
				if (!sIsScrolling) {
					// Each ItemMate wraps a SimilarListBean added by initData, so this cast
					// depends on that list holding nothing else.
					DescriptionBean.DataBean.SimilarListBean listBean = (DescriptionBean.DataBean.SimilarListBean) data.getmData();
					ImageView image = holder.getImageView(R.id.iv_cover);
					mLoader.display(image,listBean.getCoverImageUrl());
					holder.getTextView(R.id.tv_goodsName).setText(listBean.getName());
					// For example, a soldNum of 12 is shown as "12人已购买".
					holder.getTextView(R.id.tv_soldNum).setText(listBean.getSoldNum() + "人已购买");
					holder.getTextView(R.id.tv_showPrice).setText("￥ " + listBean.getShowPrice());
				}
			}
		};
		// set滚动监听
		rvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Both dragging and settling count as scrolling; only the idle state clears the
				// flag and lets binding resume.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
					sIsScrolling = true;
				} else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					sIsScrolling = false;
				}
			}
		});
		rvGoodsList.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(View view, int position, ItemMate data) {
				DescriptionBean.DataBean.SimilarListBean bean = (DescriptionBean.DataBean.SimilarListBean) data.getmData();
				int diyType = bean.getDiyType();
				int id = bean.getId();
				// Opens the chosen item by diyType and id, then finishes this activity so the new
				// detail screen replaces the current one.
				ActivityDetail.go(getActivity(),diyType,id);
				getActivity().finish();
			}
		});
		// Runs last, after the adapter is attached, so notifyDataSetChanged in the callback
		// reaches the grid.
		initData();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	/*
* 设置数据
* */
	private void initData() {
		// The loading indicator is dismissed in both the success and the failure callback.
		showLoading();
		HttpHelper.getDescription(context, goodsId, new OnHttpListener<DescriptionBean>() {
			@Override
			public void onSuccess(DescriptionBean bean) {
				dismissDialog();
				DescriptionBean.DataBean data  = bean.getData();
				// 设置广告栏
				images = new ArrayList<>();
				List<DescriptionBean.DataBean.BannerlListBean> bannerlList = data.getBannerlList();
				for (int i = 0; i < bannerlList.size(); i++) {
					images.add(bannerlList.get(i).getImageUrl());
				}
				// 获取商品数据
				DescriptionBean.DataBean.GoodsBean goods = data.getGoods();
				//set数据
				name = goods.getName();
				showPrice = goods.getShowPrice();
				String originalPrice = goods.getOriginalPrice();
				int soldNum = goods.getSoldNum();
				ImgUrl = goods.getCoverImageUrl();
				// For example, a showPrice of "99" is shown as "￥ 99".
				tvShowPrice.setText("￥ " + showPrice);
				tvGoodsNam.setText(name);
				tvOriginalPrice.setText("￥ " + originalPrice);
				tvSoldNum.setText(soldNum + "人已购买");
				banner.setImages(images);
				//banner设置方法全部调用完毕时最后调用
				banner.start();
				// 相似商品
				List<DescriptionBean.DataBean.SimilarListBean> similarList = data.getSimilarList();
				// mData is cleared before the items are added, so a later successful load replaces
				// the similar goods.
				mData.clear();
				for (int i = 0; i < similarList.size(); i++) {
					mData.add(new ItemMate(R.layout.item_ry_similar, similarList.get(i)));
				}
				mAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(BaseException e) {
				// On failure the error is only logged, so the views keep their layout defaults and
				// the stored fields stay null.
				super.onFailure(e);
				LogUtils.d(e.toString());
				dismissDialog();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/*
	* 获取设置数据
	* */
	public String getImgUrl() {
		// The three getters return null until initData's success callback has run.
		return ImgUrl;
	}

	public String getName() {
		return name;
	}

	public String getShowPrice() {
		return showPrice;
	}
}
