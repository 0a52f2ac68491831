/*
 * Shows the images of one folder, passed in the "FloderModel" extra, as a three-column grid and
 * hands a chosen image path back. onCreate binds views and builds the adapter over the empty mData
 * list with a count footer. It then starts a background scan that lists the folder's image files,
 * and onPostExecute fills mData and refreshes the footer and grid. Tapping a cell either opens the
 * activity class given in the "class" extra or returns the path with RESULT_OK. Tapping its scale
 * icon opens ActivityPreview over all scanned images, and the preview's RESULT_OK is forwarded the
 * same way.
 */
package com.uq.utils.views.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.R;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.views.image_selector.core.FloderModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 单个文件夹中的图片页面
 */
public class ActivityImageList extends Activity {

	private UILLoader mBitmapUtils;
	private TextView mTextTitle;
	private TextView mTextTotalCount;
	private TextView mFooterView;
	private ImageView mImageBack;
	private MultiRecyclerAdapter mAdapter;
	private RecyclerView mRecyclerView;

	private File mImageFile;
	/**
	 * Pixels for 1 dp, filled in onCreate; the footer padding is 16 times this value on each side.
	 */
	private int DP = 0;

	private HashSet<String> mDirPaths = new HashSet<String>();
	private List<FloderModel> mImageFloders = new ArrayList<FloderModel>();
	/**
	 * Number of image files found by the last scan; it stays 0 until a scan succeeds, and the
	 * footer shows it after each scan.
	 */
	private int mTotalCount = 0;
	private FloderModel mImageFloder;
	/**
	 * Bare file names from the scan, in the order File.list returned them; the preview builds its
	 * full path list from these.
	 */
	private List<String> mImages;
	private List<ItemMate> mData;
	private int mPicsSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);

		mImageFloder = (FloderModel) getIntent().getSerializableExtra("FloderModel");

		// The drawable is shown when a thumbnail's URI is empty or loading fails; constructing the
		// loader also initialises the shared ImageLoader.
		mBitmapUtils = new UILLoader(getBaseContext(), R.drawable.pictures_no);
		DP = ToolsUtils.dpConvertToPx(getBaseContext(), 1);
		bindView();

		// The footer and adapter exist before the scan starts. The scanned items are put into the
		// adapter's list in onPostExecute, on the main thread.
		initRecycler();

		scanImages();
	}

	private void bindView() {
		mTextTitle = (TextView) findViewById(R.id.text_title);
		mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mImageBack = (ImageView) findViewById(R.id.image_back);

		mImageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() is called from the animation's onOver callback, so the activity closes
				// after the press animation ends.
				AnimUtils.ScaleAnim(v, new AnimListener() {
					@Override
					public void onOver(View v) {
						super.onOver(v);
						finish();
					}
				});
			}
		});
	}

	private void initRecycler() {
		mData = new ArrayList<>();

		mImages = new ArrayList<>();
		mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
			@Override
			public void convert(MultiViewHolder holder, int position, ItemMate data) {
				String path = (String) data.getmData();
				try {
					mBitmapUtils.display(holder.getImageView(R.id.image_thumb), "file://" + mImageFile.getPath() + "/" + path);
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.getmView().findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 动画效果
						AnimUtils.ScaleAnim(view);
						// 回调，结果
						Intent intent = new Intent();
						String imagePath = "file://" + mImageFile.getPath() + "/" + mData.get(position).getmData();
						intent.putExtra("image", imagePath);
						Bundle bundle = getIntent().getExtras();
						// With a "class" extra the chosen path is passed to that activity and this
						// one stays open; without it the path goes back to the caller as RESULT_OK
						// and this activity finishes.
						if (bundle.getSerializable("class") != null) {
							Class<?> clazz = (Class<?>) bundle.getSerializable("class");
							Intent in = new Intent(ActivityImageList.this, clazz);
							in.putExtra("image", imagePath);
							startActivity(in);
						} else {
							setResult(ActivityFolderList.RESULT_OK, intent);
							finish();
						}
					}
				});
				holder.getImageView(R.id.image_scale).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AnimUtils.ScaleAnim(view, new AnimListener() {
							@Override
							public void onOver(View v) {
								super.onOver(v);
								// 预览效果
								Intent intent = new Intent(ActivityImageList.this, ActivityPreview.class);
								ArrayList<String> tempList = new ArrayList<String>();
								// Every scanned image goes to the preview, not just the tapped
								// one, and position picks the page that opens first; the preview's
								// RESULT_OK comes back through onActivityResult.
								for (String path : mImages) {
									tempList.add("file://" + mImageFile.getPath()
											+ "/" + path);
								}
								intent.putStringArrayListExtra("images", tempList);
								intent.putExtra("index", position);
								Bundle bundle = getIntent().getExtras();
								// Copies this activity's extras, including any "class" extra, so
								// the preview makes the same choice between opening that class and
								// returning a result.
								intent.putExtras(bundle);
								startActivityForResult(intent, 1);
							}
						});
					}
				});
			}
		};

		GridLayoutManager mGridLayoutManager = new GridLayoutManager(getBaseContext(), 3);
		mRecyclerView.setLayoutManager(mGridLayoutManager);
		mRecyclerView.setAdapter(mAdapter);

		// No header; the footer is the count text view built in getFooterView.
		mAdapter.setHeaderAndFooter(mGridLayoutManager, null, getFooterView());
	}

	private View getFooterView() {
		if (mFooterView == null) {
			mFooterView = new TextView(getBaseContext());
		}
		mFooterView.setGravity(Gravity.CENTER);
		// Starts with the count stored in the folder model; onPostExecute replaces it with the
		// number actually scanned.
		mFooterView.setText("共" + mImageFloder.getCount() + "张");
		mFooterView.setTextColor(getResources().getColor(R.color.color_white));
		mFooterView.setTextSize(16);
		mFooterView.setPadding(DP * 16, DP * 16, DP * 16, DP * 16);
		return mFooterView;
	}

	/**
	 * 在子线程中扫描当前文件夹中的图片，完成后刷新列表
	 */
	private void scanImages() {
		// Without mounted external storage nothing is scanned and the grid stays empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			// Items are collected here on the worker thread; mData, which the adapter draws from,
			// is only changed in onPostExecute on the main thread.
			private final List<ItemMate> mScanned = new ArrayList<ItemMate>();

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					mImageFile = new File(mImageFloder.getDir());
				} catch (Exception e) {
					return false;
				}
				String[] names = mImageFile.list(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						// endsWith is case-sensitive, so e.g. img_1.jpg is kept while IMG_1.JPG is
						// left out.
						if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
							return true;
						return false;
					}
				});
				// File.list returns null when the path is not a directory or cannot be read.
				if (names == null) {
					return false;
				}
				mImages = Arrays.asList(names);
				for (String path : mImages) {
					mScanned.add(new ItemMate(R.layout.image_selector_item_image, path));
				}
				mTotalCount = mScanned.size();
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Runs whether or not the scan succeeded; after a failure mScanned is empty, so
				// the grid is cleared and the footer shows the previous mTotalCount.
				if (mData == null) {
					mData = new ArrayList<ItemMate>();
				} else {
					mData.clear();
				}
				mData.addAll(mScanned);
				mFooterView.setText("共" + mTotalCount + "张");
				mAdapter.notifyDataSetChanged();
			}

		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; only RESULT_OK with data is forwarded, so backing out of
		// the preview leaves this list open.
		if (resultCode == ActivityFolderList.RESULT_OK && data != null) {
			// choose to use
			String image = data.getExtras().getString("image");
			Intent intent = new Intent();
			intent.putExtra("image", image);
			setResult(ActivityFolderList.RESULT_OK, intent);
			finish();
		}
	}
}
