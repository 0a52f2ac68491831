/*
 * Runs the About screen: it shows the app version, the size of the app cache and the size of a
 * "51market" folder on external storage. It also opens web pages, a market detail page and two
 * clear actions that each need confirmation. initView builds the view holder and then calls
 * initData, which sets fileRoot and the labels, before bindEvent wires the clicks. getFolderSize,
 * clearFiles and deleteAllFiles share the counters maxI and currI: sizing counts files into maxI,
 * which becomes the progress maximum, and deletion counts into currI, which becomes the progress
 * value. Cache clearing runs in a plain AsyncTask. File clearing runs in a RexToast progress task,
 * and only after the storage permission check succeeds.
 */
package com.taltarex.module.otherhelp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.views.CustomDialog;
import com.taltarex.core.BaseActivity;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.ClearCache;

import java.io.File;
import java.util.ArrayList;

/***
 * 关于我们
 *
 */

public class AboutUsActivity extends BaseActivity {
    /**
     * Set in initView; every click handler and the task callbacks read their views through it.
     */
    private ViewHolder mViewHolder;
    /**
     * Folder that is sized and emptied; set by initData, so clearFiles depends on initData having
     * run.
     */
    private File fileRoot;
    /**
     * Each getFolderSize call adds one for every regular file it visits, and clearFiles uses this
     * value as the progress bar maximum.
     */
    public int maxI = 0;//合计文件的个数
    private long folderSize;//合计文件的大小
    /**
     * Raised by one for each regular file that deleteAllFiles deletes, and shown as the progress
     * value; directories are not counted, which matches how maxI counts.
     */
    int currI = 0;//当前删除个数

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        // The holder must exist before the status view is made immersive and before initData
        // writes the labels.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        // initData must run first: the file-clearing handler set up in bindEvent uses fileRoot,
        // which initData assigns.
        initData();
        bindEvent();
    }

    private void initData() {
        fileRoot = new File(Environment.getExternalStorageDirectory(), "51market");
        // Creating the folder when it is missing lets the size and clear steps run on an existing
        // directory instead of a missing one.
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
        }
        mViewHolder.tvVersion.setText("版本号" + AppTools.getPackageVersion(this));
        // Besides the byte total, this call adds the folder's file count to maxI.
        folderSize = getFolderSize(fileRoot);
        ClearCache cache = new ClearCache();
        try {
            // The cache size comes back as a double and is cast to long for formatFileSize. If
            // getCacheSize throws, neither label is set, because both setText calls sit inside the
            // same try.
            double cacheSize = cache.getCacheSize(this);
            mViewHolder.tvCache.setText(Formatter.formatFileSize(this, (long) cacheSize));
            mViewHolder.tvFilsCache.setText(Formatter.formatFileSize(this, folderSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindEvent() {
        mViewHolder.ivBack.setOnClickListener(v -> finish());
        // The recommend, statement and business rows each open CompanyDetailActivity with a
        // "title" and a "url" extra; only those two values differ between the rows.
        mViewHolder.recommend.setOnClickListener(v -> {
            Intent intent = new Intent(this, CompanyDetailActivity.class);
            intent.putExtra("title", "关于我们");
            intent.putExtra("url", "https://api.shop.example/diyMall/v3.0.0/others/aboutUs.html");
            startActivity(intent);
        });
        mViewHolder.viewStatement.setOnClickListener(v -> {
            Intent intent = new Intent(this, CompanyDetailActivity.class);
            intent.putExtra("title", getString(R.string.string_statment));
            intent.putExtra("url", "https://api.shop.example/diyMall/v3.0.0/others/copyRight.html");
            startActivity(intent);
        });
        /**
         * 为我们加油
         */
        mViewHolder.viewREfuel.setOnClickListener(v -> {
            ArrayList<String> storeName = AppTools.queryInstalledMarketPkgs(getApplicationContext());
            AppTools.filterInstalledPkgs(getApplicationContext(), storeName);
            try {
                // Opens the market detail page for a fixed package name with an empty second
                // argument; any exception is caught and shown as a failure toast.
                AppTools.launchAppDetail("com.taltarex.market", "", this);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("跳转失败");
            }
        });
        /**
         * 商务合作
         */
        mViewHolder.business.setOnClickListener(v -> {
            Intent intent = new Intent(this, CompanyDetailActivity.class);
            intent.putExtra("title", "商务合作");
            intent.putExtra("url", "https://api.shop.example/diyMall/v3.0.0/others/businessCooperation.html");
            startActivity(intent);
        });
        mViewHolder.relativeClearCache.setOnClickListener(v -> {
            //点击清除缓存
            CustomDialog dialog = new CustomDialog(this, "清除缓存", "清除您的应用缓存");
            dialog.setSubmitText("清除");
            dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                @Override
                public void onSubmit() {
                    // The dialog is dismissed before clearing starts, so the start toast from
                    // clearCache is not shown under the dialog.
                    dialog.dismiss();
                    clearCache();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();

        });

        mViewHolder.relative_clear_files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(AboutUsActivity.this, "清除下载", "确定要清除定制过程中下载或者生成的文件吗？");
                dialog.setSubmitText("清除");
                dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                    @Override
                    public void onSubmit() {
                        dialog.dismiss();
                        // clearFiles runs only when the storage write permission is granted. nok
                        // is empty, so a refusal leaves the files and the label as they were.
                        CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new CheckPermissionOk() {
                            @Override
                            public void ok() {
                                clearFiles();
                            }

                            @Override
                            public void nok() {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void clearFiles() {
        // RexToast.Impl splits the job: ing() does the deletion, and end() closes the dialog,
        // shows a toast and refreshes the size label.
        RexToast.ProgressBarAsyncTask asyncTask = new RexToast.ProgressBarAsyncTask(this, "正在清除，请耐心等待...", new RexToast.Impl() {

            @Override
            public void start() {
            }

            @Override
            public Object ing() {
                if (fileRoot.exists()) {
                    Log.i("rex", "开始删除...");
                    // The maximum must be set before deletion so that the progress values posted
                    // by deleteAllFiles count up against the number of files found by sizing.
                    RexToast.getDialog().setMax(maxI);
                    deleteAllFiles(fileRoot);
                } else {
                    Log.i("rex", "并没有这样的文件夹");
                }
                return null;
            }

            @Override
            public void end(Object o) {
                RexToast.dismissDialog();
                RexToast.n("清除完毕！", AboutUsActivity.this);
                // Sizes the folder again after deletion, so the label shows whatever remains; this
                // call also adds the remaining files to maxI.
                mViewHolder.tvFilsCache.setText(Formatter.formatFileSize(AboutUsActivity.this, getFolderSize(fileRoot)));
            }
        });
        asyncTask.execute(new String[0]);
    }

    /**
     * 取得文件夹大小
     */
    public long getFolderSize(File file) {
        // Sums the lengths of all files by recursing into each subdirectory. Example: a folder
        // holding a.txt (100 bytes) and sub/b.txt (50 bytes) returns 150 and adds 2 to maxI.
        // listFiles returns null for a path that is not a readable directory; the resulting
        // exception is caught, and the size summed up to that point is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFolderSize(fileList[i]);
                } else {
                    maxI += 1;
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("rex", "size--->" + size);
        return size;
    }


    void deleteAllFiles(File root) {
        // The null check skips paths that cannot be listed, including plain files, so the
        // recursive call made on a regular file returns at once.
        File files[] = root.listFiles();
        if (files != null)
            for (final File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    // Children are deleted before their directory, because File.delete removes a
                    // directory only when it is empty.
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                            // Raised only after the delete call, whether or not delete returned
                            // true.
                            currI += 1;
                            Log.i("rex", f.getAbsolutePath() + "删除中...");
                            // Progress is posted to the UI thread. The Runnable reads currI when
                            // it runs, so it may show a count higher than the one at posting time;
                            // f is final so that the Runnable can capture it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RexToast.getDialog().setProgress(currI);
                                    RexToast.getDialog().setMessage(f.getAbsolutePath() + "删除中...");
                                }
                            });

                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    private void clearCache() {
        // onPreExecute and onPostExecute run on the UI thread and show the start and end toasts.
        // doInBackground runs ClearCache.clearCache off the UI thread and always returns true.
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(AboutUsActivity.this, "开始清除缓存!", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                ClearCache clearCache = new ClearCache();
                clearCache.clearCache(AboutUsActivity.this);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Toast.makeText(AboutUsActivity.this, "清除缓存成功!", Toast.LENGTH_SHORT).show();
                // The label is set to a fixed zero text instead of being measured again after the
                // clear.
                mViewHolder.tvCache.setText("0.0B");
            }
        };
        asyncTask.execute();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated ViewHolder binder. The
     * fields are package-private so that the binder can assign them directly.
     */
    public class ViewHolder {
        @Bind(R.id.return_back)
        ImageView ivBack;
        @Bind(R.id.recommend)
        View recommend;
        @Bind(R.id.statement)
        View viewStatement;
        @Bind(R.id.for_Us_Refueling)
        View viewREfuel;
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.relative_Business)
        View business;
        @Bind(R.id.versioncode)
        TextView tvVersion;
        @Bind(R.id.tv_Cache)
        TextView tvCache;
        @Bind(R.id.tvFilsCache)
        TextView tvFilsCache;
        @Bind(R.id.relative_clearCache)
        RelativeLayout relativeClearCache;
        @Bind(R.id.relative_clear_files)
        RelativeLayout relative_clear_files;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
