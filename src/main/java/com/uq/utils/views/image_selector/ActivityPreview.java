/*
 * Shows the image URIs from the "images" extra as swipeable full-screen pages, starting at the
 * "index" extra, with a "current / total" counter. onPageSelected keeps mCurrentDispalyImageId in
 * step with the pager. The select button hands that entry on: to the activity class in the "class"
 * extra if present, otherwise back to the caller as RESULT_OK with an "image" extra. The back and
 * delete buttons just finish without setting a result.
 */
package com.uq.utils.views.image_selector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.R;
import com.uq.utils.views.image_selector.core.PhotoPreview;

import java.util.ArrayList;
import java.util.List;

public class ActivityPreview extends Activity implements ViewPager.OnPageChangeListener {

	private String mResult = "";
	private ViewPager mViewPager;
	private List<String> mResultList = new ArrayList<String>();

	private ImageView mBackBtn = null;

	private TextView mDeleteBtn = null;
	private TextView mCountText = null;
	private int mCurrentDispalyImageId = 0;
	private AlertDialog mAlertDialog = null;

	private Button mDeletButton;
	private Button mBackButton;
	private int mDefIndex = 0;

	/**
	 * Builds one PhotoPreview per page on demand and removes it when the pager discards the page;
	 * the page object is the view itself, which is why isViewFromObject compares identity.
	 */
	private PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return mResultList == null ? 0 : mResultList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoPreview photoPreview = new PhotoPreview(getApplicationContext());
			container.addView(photoPreview);
			photoPreview.loadImage(mResultList.get(position));
			return photoPreview;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged
		// is called.
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_images_switch);
		Intent intent = getIntent();
		if (intent.hasExtra("images")) {
			// Without this extra the list stays empty and the pager shows no pages.
			mResultList = intent.getStringArrayListExtra("images");
		}

		if (intent.hasExtra("index")) {
			mDefIndex = intent.getIntExtra("index", 0);
		}
		bindView();
		bindEvent();
	}

	private void bindView() {
		mBackBtn = (ImageView) findViewById(R.id.btn_back);
		mCountText = (TextView) findViewById(R.id.count_text);
		mDeleteBtn = (TextView) findViewById(R.id.del_btn);
		mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
		mViewPager.setAdapter(mPagerAdapter);
		// The counter is set by hand here because the page-change listener is only attached later
		// in bindEvent; e.g. index 2 of 5 images shows 3 / 5.
		mCurrentDispalyImageId = mDefIndex;
		String text = String.format("%d / %d", mCurrentDispalyImageId + 1, mResultList.size());
		mCountText.setText(text);
		mViewPager.setCurrentItem(mDefIndex);
	}

	private void bindEvent() {
		mViewPager.setOnPageChangeListener(this);

		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AnimUtils.ScaleAnim(view);
				// No result is set, so the caller receives RESULT_CANCELED.
				finish();
			}
		});

		mBackBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				AnimUtils.ScaleAnim(view);
				finish();
			}
		});

		findViewById(R.id.text_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnimUtils.ScaleAnim(view);
				setResultAndFinish();
			}
		});
	}

	private void setResultAndFinish() {
		Intent intent = new Intent();
		String imagePath = mResultList.get(mCurrentDispalyImageId);
		intent.putExtra("image", imagePath);
		Bundle bundle = getIntent().getExtras();
		if (bundle.getSerializable("class") != null) {
			Class<?> clazz = (Class<?>) bundle.getSerializable("class");
			intent = new Intent(ActivityPreview.this, clazz);
			intent.putExtra("image", imagePath);
			startActivity(intent);
		} else {
			setResult(ActivityFolderList.RESULT_OK, intent);
			finish();
		}
	}

	protected void updatePercent() {
		String text = String.format("%d / %d", mCurrentDispalyImageId + 1, mResultList.size());
		mCountText.setText(text);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int postion) {
		// The page index is 0-based; updatePercent adds 1 for the 1-based counter.
		mCurrentDispalyImageId = postion;
		updatePercent();
	}
}
