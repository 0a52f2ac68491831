/*
 * Composes a customised product's images and opens PriviewActivity with the results. priview works
 * in stages: for the three editable good types it hides the edit buttons on itMain and itMain2,
 * then waits 500 ms. After that it saves the images through a progress task. When the task ends it
 * starts the preview for a result and brings the edit controls back.
 */
package com.taltarex.module.new_version3_0;

import android.content.Intent;

import com.taltarex.module.new_version3_0.bean.ComposeImgInfo;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.view.RexToast;

import java.util.ArrayList;

public class CustomizationUtils {
    private CustomizationUtils mUtils = null;
    private ActivityCustomization mActivityCustomization;
    private int mGoodType;

    /**
     * The good type decides whether priview hides and restores the edit buttons; the activity
     * supplies the views and savaFile.
     */
    public CustomizationUtils(int goodType, ActivityCustomization activityCustomization) {
        mActivityCustomization = activityCustomization;
        mGoodType = goodType;
    }

    public void priview(final DiygoodsInfo.DataBean.StyleListBean bean, final ComposeImgInfo customImgData) {

        // Buttons are hidden first for these three types so that the saved images do not show the
        // edit controls.
        if (mGoodType == ActivityCustomization.TYPE_PUTONG|| mGoodType == ActivityCustomization.TYPE_KEYIN||mGoodType == ActivityCustomization.TYPE_KEZI) {
            mActivityCustomization.itMain.clearButton();
            mActivityCustomization.itMain2.clearButton();
        }

        // The 500 ms delay gives the views time to redraw without their buttons before savaFile
        // captures them.
        mActivityCustomization.itMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                new RexToast.ProgressBarAsyncTask(mActivityCustomization, "合成中...", new RexToast.Impl() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public Object ing() {
                        // The value returned here is handed to end as obj, which expects a list of
                        // saved image URLs.
                        return mActivityCustomization.savaFile(false);
                    }

                    @Override
                    public void end(Object obj) {
                        final ArrayList<String> urls = (ArrayList<String>) obj;
                        // A null or empty result counts as a failed composition, so only a toast
                        // is shown and no preview opens.
                        if (urls == null || urls.size() == 0) {
                            RexToast.n("合成失败~", mActivityCustomization);
                            return;
                        }
                        Intent intent = new Intent(mActivityCustomization, PriviewActivity.class);
                        // With three carousel slots, the second composed URL fills all three: [a,
                        // b, c] becomes [b, b, b]. urls.get(1) assumes at least two URLs were
                        // saved.
                        if (bean.getPreviewList().size() == 3) { //3张轮播图
                            String okurl = urls.get(1);
                            urls.clear();
                            urls.add(okurl);
                            urls.add(okurl);
                            urls.add(okurl);
                        }
                        intent.putStringArrayListExtra("urls", urls);// 合成后的图片集合
                        intent.putExtra("data", bean);
                        intent.putExtra("customImgData", customImgData);
                        // Request code 200 marks the result coming back from PriviewActivity.
                        mActivityCustomization.startActivityForResult(intent, 200);

                        // Same type check as before the save, so buttons come back only where they
                        // were hidden; the extra 500 ms runs after the preview launch.
                        if (mGoodType == ActivityCustomization.TYPE_PUTONG||mGoodType == ActivityCustomization.TYPE_KEYIN||mGoodType == ActivityCustomization.TYPE_KEZI) {
                            mActivityCustomization.itMain.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivityCustomization.itMain.resureEdit();
                                    mActivityCustomization.itMain2.resureEdit();
                                }
                            }, 500);
                        }

                    }
                }).execute("ok");

            }
        }, 500);

    }

}
