/*
 * Shows a photo book, built from downloaded template data, as a row of puzzle pages that the user
 * can edit, preview and save as images. refreshZPS loads the template list into tests3, and
 * initViewDatas inflates one PuzzleLayout2 page per template into views. One lazily created
 * adapter serves those same page views, first to the non-scrolling edit pager and then to a
 * ViewPager added to a preview container, moving each view between parents as it goes. When the
 * edit pager is missing, preview instead shows a vertical flip stack of image files from a local
 * folder, with a one-time swipe guide. saveZps scales the edit pager and steps through the pages
 * with a posted Runnable and nextPage, capturing each loaded page, writing it on a background task
 * and returning the collected paths to a callback.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bartoszlipinski.flippablestackview.FlippableStackView;
import com.bartoszlipinski.flippablestackview.StackPageTransformer;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.bean.PListPhoto;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.module.new_version3_0.utils.PListManager;
import com.taltarex.module.new_version3_0.utils.ScreenUtils;
import com.taltarex.module.new_version3_0.view.HighDefinitionContainer;
import com.taltarex.module.new_version3_0.view.NoScrollViewPager;
import com.taltarex.module.new_version3_0.view.PuzzleLayout2;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.tools.pretty.edit_core.core.utils.OperateUtils;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TPForPhotoBookFragment extends BaseFragment {

    public static final int type = 20;
    private UILLoader mBitmapUtils;
    public View root;
    private PListPhoto mPListPhoto;
    private RelativeLayout rl3DPager;
    private ViewPager viewPager2;
    private NoScrollViewPager noscrollViewPager;
    /**
     * One template per page, in page order; refreshZPS replaces the whole list, and views is
     * rebuilt from it so that views.get(i) always belongs to tests3.get(i).
     */
    public List<PListPhoto.TempsBean> tests3 = new ArrayList<>();
    private RelativeLayout rlEditPager;
    /**
     * Height-to-width ratio applied to every page; with 1 the pages are square.
     */
    private float mBiliItem3Image = 1;
    private FlippableStackView stackViewP;
    private FlippableStackView stackViewPrivew;
    private PagerAdapter pageradapter;
    private ActivityCustomization mParentActivity;
    private ViewGroup lastPriview;
    /**
     * Keeps the page counter and the previous/next icons in step with the edit pager, which is the
     * only pager this listener is attached to.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            Log.i("rex", "onPageSelected-->" + position);

            // The title counts from one, so position 2 of 5 pages reads "3/5".
            if (llSwichPhoto.getVisibility() == View.VISIBLE) {
                mParentActivity.setTitle((position + 1) + "/" + tests3.size());// 翻页了记着改当前总页标

            }
            if (btLast.getVisibility() == View.VISIBLE) {
                // Position 0 is tested before the last-page case, so a one-page book shows the
                // first-page icons (grey previous, active next).
                if (position == 0) {
                    btLast.setImageResource(R.mipmap.last_page_gray);
                    btNext.setImageResource(R.mipmap.next_page_main);
                } else if (position == tests3.size() - 1) {
                    btLast.setImageResource(R.mipmap.last_page_main);
                    btNext.setImageResource(R.mipmap.next_page_gray);
                } else {
                    btLast.setImageResource(R.mipmap.last_page_main);
                    btNext.setImageResource(R.mipmap.next_page_main);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private ImageView btNext;
    private ImageView btLast;
    private ImageView btPriview;
    private RelativeLayout llSwichPhoto;
    private HighDefinitionContainer hdZps;
    private String saveSize;
    public boolean isDetailMode;
    private int lastCurr;

    @Override
    protected int onCreate() {
        return R.layout.fragment_rex_tp_zps;
    }

    private ProgressDialog progressDialog;
    @Override
    protected void initView() {
        root = Fid(R.id.root);
        rl3DPager = (RelativeLayout) Fid(R.id.rl3DPager);
        rlEditPager = (RelativeLayout) Fid(R.id.rlEditPager);
        // The host must be ActivityCustomization; any other activity makes this cast throw.
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = new UILLoader(getActivity(), R.drawable.pictures_no);
        btNext = (ImageView) Fid(R.id.btNext);
        btLast = (ImageView) Fid(R.id.btLast);
        btPriview = (ImageView) Fid(R.id.btPriview);
        llSwichPhoto = (RelativeLayout) Fid(R.id.llSwichPhoto);
        hdZps = (HighDefinitionContainer) Fid(R.id.hdZps);
        noscrollViewPager = (NoScrollViewPager) Fid(R.id.noscrollViewPager);
        // The listener is registered once here; setting new adapters later keeps it attached.
        noscrollViewPager.addOnPageChangeListener(onPageChangeListener);

        btPriview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview is shown inside the activity's mRootFg container, then the activity's
                // glass overlay is shown over it.
                initStachViewPriView(mParentActivity.mRootFg);
                mParentActivity.showGlass();
            }
        });


    }

    @Override
    protected void initData() {

    }


    private List<View> views = new ArrayList<>();

    /**
     * Must run after tests3 is set and before any adapter reads views; earlier page views are
     * dropped and fresh ones inflated.
     */
    public void initViewDatas() {

        views.clear();
        for (int i = 0; i < tests3.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.item_ry_puzzle, null);
            PuzzleLayout2 pl = (PuzzleLayout2) view.findViewById(R.id.pl);
            ViewGroup.LayoutParams layoutParams = pl.getLayoutParams();
            // Width is the screen width less 300 px, so a 1080 px screen gives 780 px, and the
            // height is 780 × mBiliItem3Image.
            layoutParams.width = OperateUtils.getscreenWidth(getActivity()) - 300;
            layoutParams.height = (int) (layoutParams.width * mBiliItem3Image);
            pl.setLayoutParams(layoutParams);
            // Starts unloaded; the load callback below sets true, and only pages marked true are
            // captured when saving.
            view.setTag(false);
            pl.setPListPhoto(tests3.get(i), mBitmapUtils,new PuzzleLayout2.MaterialModelImpl(){
                @Override
                public void method(int time) {
                    Log.i("rex", "time---" + time);
                    // Runs when the PuzzleLayout2 reports its content is in, marking this page as
                    // capturable for saveZps.
                    view.setTag(true);
                }
            });

            views.add(view);
        }

    }

    boolean isEidted = false;
    /**
     * Leaving preview: hides the activity's preview container and detaches the preview pager's
     * adapter so that pager gives up the shared page views before the edit pager takes them.
     */
    public void initStackViewReset() {
        isEidted = true;
        mParentActivity.mRootFg.setVisibility(View.GONE);
        if (viewPager2 != null) {
            viewPager2.setAdapter(null);
        }

        initStackViewEdit();
    }

    public boolean isEditing;

    /**
     * The adapter is built once and then shared by the edit and preview pagers; isEditing is read
     * each time a page is instantiated, so it must be set before the pager is given the adapter.
     */
    public void initStackViewEdit() {
        isEditing = true;
        if (pageradapter == null) {
            pageradapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View view = views.get(position);
                    // The cover overlay is hidden while editing and shown in preview.
                    view.findViewById(R.id.cover).setVisibility(isEditing ? View.GONE : View.VISIBLE);

                    try {
                        // A view can only have one parent, and the same page view may still sit in
                        // the other pager, so it is detached first; any failure while adding is
                        // only logged and the view is still returned.
                        ViewGroup vParent = (ViewGroup) view.getParent();
                        if (vParent != null)
                            vParent.removeView(view);
                        container.addView(view);
                    } catch (Exception e) {
                        Log.i("rex", " container.addView--->et" + e.toString());
                    }
                    return view;
                }

            };
        }

        isEidted = true;
        llSwichPhoto.setVisibility(View.VISIBLE);
        Log.i("rex", "Views=========" + views.size() + views.toString());
        int position = 0;
        // Carries the page the user was viewing in preview over to the edit pager; with no preview
        // pager yet it starts at page 0.
        if (viewPager2 != null) {  //1、priview  2、edit
            position = viewPager2.getCurrentItem();
        }
        if (noscrollViewPager != null) {
            noscrollViewPager.setAdapter(pageradapter);
            noscrollViewPager.setCurrentItem(position);

            RexToast.showMsgAdd("进入编辑模式", getActivity());
            mParentActivity.mTvSaveABuy.setBackgroundResource(R.mipmap.save_or_buy);
            mParentActivity.mTvSaveABuy.setEnabled(true);


            // These listeners are set anew each time edit mode is entered, replacing the previous
            // ones; next stops at the last index and previous stops at 0.
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noscrollViewPager != null && (noscrollViewPager.getCurrentItem() < views.size() - 1)) {
                        noscrollViewPager.setCurrentItem(noscrollViewPager.getCurrentItem() + 1);
                    }
                }
            });
            btLast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noscrollViewPager != null && (noscrollViewPager.getCurrentItem() > 0)) {
                        noscrollViewPager.setCurrentItem(noscrollViewPager.getCurrentItem() - 1);
                    }
                }
            });

        }
    }


    // 3d
    private List<String> imgs = new ArrayList<>();

    /**
     * Builds the preview inside the given container: the page pager when the edit pager exists,
     * otherwise a stack of image files.
     */
    public void initStachViewPriView(RelativeLayout rl3DPagerParent) {
        Log.i("rex", "Views=========" + views.size() + views.toString());
        rl3DPagerParent.setVisibility(View.VISIBLE);
        lastPriview = rl3DPagerParent;
        RexToast.dismissDialog();
        if (noscrollViewPager != null) {
            // Cleared before the preview pager gets the adapter so that its pages are instantiated
            // with the cover visible.
            isEditing = false;

            int position = noscrollViewPager.getCurrentItem();
            // Detaching the adapter from the edit pager releases the page views so the new pager
            // can add them.
            noscrollViewPager.setAdapter(null);
            // The preview pager takes the edit pager's current measured width and height; each
            // call adds another new ViewPager to the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(noscrollViewPager.getMeasuredWidth(), noscrollViewPager.getHeight());
            viewPager2 = new ViewPager(getActivity());

            rl3DPagerParent.addView(viewPager2, params);
            viewPager2.setAdapter(pageradapter);
            viewPager2.setCurrentItem(position);

        } else {

            // Fallback preview: every file in the small-unzip folder becomes one stack page, in
            // listFiles order.
            imgs.clear();
            File f = new File(FileUtils.getSmallUnzipPath());
            if (f.exists()) {
                File[] files = f.listFiles();
                for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
                    imgs.add(files[fileIndex].getAbsolutePath());
                }
            }
            // With no templates loaded, only a "no data" toast is shown and no stack is built.
            if (tests3.size() == 0) {
                RexToast.n("暂无数据~", getActivity());
            } else {
                rl3DPagerParent.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);

                FlippableStackView stackView = new FlippableStackView(rl3DPagerParent.getContext());
                rl3DPagerParent.addView(stackView, params);
                // Three pages are visible in the stack, flipped vertically.
                stackView.initStack(3, StackPageTransformer.Orientation.VERTICAL);
                stackView.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return imgs.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }


                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(container.getContext());
                        // Pages are shown in reverse file order: with 4 files, position 0 shows
                        // index 3 and position 3 shows index 0.
                        mBitmapUtils.displayNetAndLocal(imageView, imgs.get(imgs.size() - 1 - position));
                        container.addView(imageView, params);
                        return imageView;
                    }
                });

                mParentActivity.setTitle("样品展示");
                // The swipe guide appears once per install; the flag defaults to true and is set
                // false below once the guide has been shown.
                boolean is_guider_type_zps = PreferencesTools.getBoolean(getActivity(), "is_guider_type_zps", true);
                if (is_guider_type_zps) {
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(90, ViewPager.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    final ImageView guiderFinger = new ImageView(rl3DPager.getContext());
                    guiderFinger.setAdjustViewBounds(true);
                    rl3DPager.addView(guiderFinger, params2);
                    guiderFinger.setImageResource(R.mipmap.guide_finger2);
                    // The finger fades from full to 0.3 opacity while sliding from -200 to 200 px,
                    // taking 2000 ms per pass and restarting 30 times, 31 passes in all.
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.3f);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -200, 200);
                    final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(guiderFinger, translationY, alpha);
                    objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                    objectAnimator.setRepeatCount(30);
                    objectAnimator.setDuration(2000).start();
                    mParentActivity.gcv.setVisibility(View.VISIBLE);
                    mParentActivity.gcv.clear();
                    mParentActivity.gcv.HighlightView(stackView, "", false);
                    // Tapping the highlight ends the guide: it stops the animation, removes the
                    // finger, flips the stack back one page (clamped at 0) and hides the overlay.
                    mParentActivity.gcv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            objectAnimator.cancel();
                            guiderFinger.setVisibility(View.GONE);
                            rl3DPager.removeView(guiderFinger);
                            stackView.setCurrentItem(stackView.getCurrentItem() - 1 < 0 ? 0 : stackView.getCurrentItem() - 1, true);
                            mParentActivity.gcv.setVisibility(View.GONE);
                        }
                    });

                    RexToast.n("上下滑动以翻页", getActivity());
                    PreferencesTools.setBoolean(getActivity(), "is_guider_type_zps", false);
                }
            }
        }


    }


    @Override
    public void switchFragment() {
        if (mParentActivity != null) {

        }

    }


    /**
     * Loads a template package asynchronously behind a loading dialog; success fills tests3 and
     * saveSize and rebuilds views, but leaves both pagers' adapters as they are.
     */
    public void refreshZPS(String down_url) {

        RexToast.initDialog(getActivity(), "加载中...").show();
        this.down_url = down_url;

        // Any URL already containing "zip" anywhere is used as given; others are mapped through
        // FileUtils.getZipUrl.
        if (!this.down_url.contains("zip")) {
            this.down_url = FileUtils.getZipUrl(this.down_url);
        }

        PListManager.getPListFiles(getActivity(), this.down_url, new PListManager.successGetPlistImpl() {
            @Override
            public void success(PListPhoto pListPhoto) {
                mPListPhoto = pListPhoto;
                tests3 = mPListPhoto.getTemps();
                saveSize = mPListPhoto.getSaveSize();
                initViewDatas();
                // hdZps receives the same parsed data and is shown at 30% scale on a green
                // background.
                hdZps.setZpsData(mPListPhoto);
                hdZps.setBackgroundColor(Color.GREEN);
                hdZps.setScaleX(0.3f);
                hdZps.setScaleY(0.3f);
                RexToast.dismissDialog();
            }

            @Override
            public void ing(float s) {
                // Download progress is passed on only when the activity has that photo fragment.
                if(mParentActivity.mMbForPhotoFragment != null){
                    mParentActivity.mMbForPhotoFragment.setProgress(s);
                }
            }

            @Override
            public void fail() {
                RexToast.dismissDialog();
                RexToast.showMsgAdd("素材有误。", getActivity());
            }
        });
    }
    public String down_url;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the first item's image on the current edit page in both the template model and the
     * view; the current template must have at least one item.
     */
    public void changeCurrFirstImamge(String imagePath) {
        int currentItem = noscrollViewPager.getCurrentItem();
        View view = views.get(currentItem);
        tests3.get(currentItem).getItems().get(0).setImageName(imagePath);
        PuzzleLayout2 pl = (PuzzleLayout2) view.findViewById(R.id.pl);

        // The model change above is made even when the view has no first image to refresh.
        if (pl.firstImage != null && pl.firstImage.mScaleImage != null) {
            mBitmapUtils.displayNetAndLocal(pl.firstImage.mScaleImage, imagePath);
        }
    }

    /**
     * Receives the saved image paths once every page has been processed.
     */
    public interface saveZpsImpl {
        public void finish(List<String> urls);
    }

    private saveZpsImpl saveZpsImpl;

    /**
     * 保存到zps的url
     * @param saveZpsImpl
     */
    public void saveZps(saveZpsImpl saveZpsImpl){
        // Restarts the capture at page 0; the dialog's maximum is the page count and its progress
        // is advanced by the runnable.
        curr = 0;
        this.saveZpsImpl = saveZpsImpl;
        progressDialog = RexToast.initDialogH(getActivity(), "合成中...");
        progressDialog.setMax(tests3.size());
        progressDialog.show();
        progressDialog.setIndeterminateDrawable(new ColorDrawable(getResources().getColor(R.color.color_orange)));
        // Remembered so nextPage can return the user to this page after stepping through all of
        // them.
        lastCurr = noscrollViewPager.getCurrentItem();

        // The same list instance is handed to finish, so a caller keeping it sees it emptied by
        // the next saveZps.
        urls.clear();

        // Scale factor is the first value parsed from saveSize divided by the first page's
        // measured width; 1560 over 780 gives 2.0, applied to the whole edit pager until the save
        // ends.
        int[] xy = StringUtils.getXY(this.saveSize, false);
        PuzzleLayout2 pl = (PuzzleLayout2) views.get(0).findViewById(R.id.pl);
        float bili = xy[0] * 1.0f / pl.getMeasuredWidth();
        noscrollViewPager.setScaleX(bili);
        noscrollViewPager.setScaleY(bili);
        // Posting lets the dialog and the scale change take effect before the first page is shown
        // and captured.
        new Handler().post(runable);
    }

    /**
     * Paths of captured pages in capture order; pages skipped as unloaded add nothing, so this can
     * be shorter than tests3 and its indexes need not match page indexes.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private Bitmap bitmap = null;
    private int curr = 0;

    private Handler handler = new Handler();

    /**
     * Handles page curr: switches the pager to it, moves the dialog to curr + 1, and either
     * captures it or skips straight to nextPage.
     */
    private Runnable runable = new Runnable() {

        @Override public void run() {
            final View view = views.get(curr);
            noscrollViewPager.setCurrentItem(curr);
            progressDialog.setProgress(curr+1);
            if((boolean)view.getTag()){
                // Waits 500 ms after switching pages before taking the screenshot.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PuzzleLayout2 pl = (PuzzleLayout2) view.findViewById(R.id.pl);
                        final Bitmap bitmap = ScreenUtils.getInstance().ScreenShotView(pl);

                        // The bitmap file is written off the main thread; onPostExecute runs back
                        // on the main thread, so urls and curr are only touched there.
                        new AsyncTask<String, Object, Object>(){
                            @Override
                            protected Object doInBackground(String... params) {
                                return BitmapUtils.saveBitmapNew(getActivity(), bitmap);
                            }
                            @Override
                            protected void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                urls.add((String)o);
                                nextPage();
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // not behind the compose task that waits for these pages


                    }
                }, 500);
            } else {
                nextPage();
            }
        }

    };

    /**
     * Captures the next page, or after the last one finishes the save. With 3 pages, curr goes
     * 0, 1, 2, and after the third page the else branch restores the page and scale and hands the
     * urls to the callback.
     */
    private void nextPage() {
        if (curr+1 < tests3.size()){
            // The increment of curr happens inside this log call, so removing the log would stop
            // the page from advancing and repeat page 0 forever.
            Log.i("rex", "  ++i------>" + (++curr));
            new Handler().post(runable);
        } else {
            // Undoes saveZps' changes: returns to the remembered page and resets the pager scale
            // to 1 before the dialog closes and the callback runs.
            noscrollViewPager.setCurrentItem(lastCurr);
            noscrollViewPager.setScaleX(1.0f);
            noscrollViewPager.setScaleY(1.0f);
            RexToast.dismissDialog();
            if(saveZpsImpl != null) {
                saveZpsImpl.finish(urls);
            }

            // Reset so a later save starts from page 0 even though saveZps also resets it.
            curr = 0;
        }
    }

    }
