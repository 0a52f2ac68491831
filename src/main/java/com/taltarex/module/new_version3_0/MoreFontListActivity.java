/*
 * Lists the fonts that HttpHelper.getMoreFonts returns, and downloads a font file when its row's
 * download view is tapped. initView binds the views and requests the list. On success initList
 * builds the adapter, and each row checks whether its file already exists on disk. A tap checks
 * storage permission before downloadFontFile starts a DownloadTask. mDownloadTaskList holds the
 * tasks in progress and blocks a second download to the same path.
 */
package com.taltarex.module.new_version3_0;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pitt.library.fresh.FreshDownloadView;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.download.DownloadTask;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.module.new_version3_0.adapter.IRecyclerAdapter;
import com.taltarex.module.new_version3_0.bean.MoreFontBean;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreFontListActivity extends BaseFragmentActivity {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.ivFinish)
    ImageView ivFinish;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    /**
     * Created only after the font list arrives, so it is null until onSuccess has run.
     */
    private IRecyclerAdapter<MoreFontBean.DataBean> adapter;
    private List<MoreFontBean.DataBean> beanList;
    /**
     * Tasks join in onPreExecute and leave in onPostExecute, so this holds only the downloads
     * still running.
     */
    private List<DownloadTask> mDownloadTaskList = new ArrayList<>();
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HttpHelper.getMoreFonts(this, new OnHttpListener<MoreFontBean>() {
            @Override
            public void onSuccess(MoreFontBean data) {

                // Any missing or empty list ends with a toast, and no adapter is set on the
                // RecyclerView.
                if (data == null || data.getData() == null || data.getData().size() == 0) {
                    Toast.makeText(MoreFontListActivity.this, "暂无数据。", Toast.LENGTH_SHORT).show();
                    return;
                }
                beanList = data.getData();
                initList();
            }
        });

    }

    private void initList() {
        adapter = new IRecyclerAdapter<MoreFontBean.DataBean>(this, beanList, R.layout.item_ry_fontlist) {
            @Override
            public void convert(MultiViewHolder holder, final int position, final MoreFontBean.DataBean data, List<Boolean> chooses) {
                holder.getTextView(R.id.tvName).setText(data.getName());
                // The local path is the font folder plus the name with each "ttf" replaced by
                // "jpg", so "song.ttf" becomes "song.jpg" under FileUtils.getFontUrl().
                final String filePath = FileUtils.getFontUrl() + data.getName().replace("ttf","jpg");
                final FreshDownloadView fvDown = (FreshDownloadView) holder.getView(R.id.fvDown);
                // Rows whose file is already on disk show the finished state after 600 ms; the
                // delay lets the view settle before reset and showDownloadOk.
                if (new File(filePath).exists()) {
                    fvDown.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fvDown.reset();
                            fvDown.showDownloadOk();
                        }
                    }, 600);
                }
                fvDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a file that is already present, a tap only flashes the error state,
                        // then returns to the finished state after 1000 ms; no download starts.
                        if (new File(filePath).exists()) {
                            Toast.makeText(MoreFontListActivity.this, "文件已存在!", Toast.LENGTH_SHORT).show();
                            fvDown.reset();
                            fvDown.showDownloadError();
                            fvDown.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fvDown.reset();
                                    fvDown.showDownloadOk();
                                }
                            }, 1000);
                            return;

                        }

                        // The download starts only after write-storage permission is granted;
                        // refusing it does nothing.
                        CheckPermission("android.permission.WRITE_EXTERNAL_STORAGE", new BaseActivity.CheckPermissionOk() {
                            @Override
                            public void ok() {
                                downFontFile(data, position, fvDown, filePath);
                            }

                            @Override
                            public void nok() {

                            }
                        });
                    }
                });
            }
        };
        // With the item animator removed, progress updates on a row redraw without change
        // animations.
        recycler.setItemAnimator(null);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Returns LOADING if a running task already targets filePath, otherwise starts a new task and
     * returns NOEXIST; the position argument is not read.
     */
    private EType downFontFile(final MoreFontBean.DataBean data, int position, final FreshDownloadView fvView, final String filePath) {
        final String url = data.getUrl();
        // A duplicate tap on a row that is still downloading is caught here by comparing the path
        // with each running task's file name.
        for (DownloadTask task : mDownloadTaskList) {
            if (filePath.equals(task.getFileName())) {
                Toast.makeText(MoreFontListActivity.this, "任务已存在!", Toast.LENGTH_SHORT).show();
                fvView.reset();
                fvView.showDownloadError();
                fvView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fvView.reset();
                        fvView.showDownloadOk();
                    }
                }, 1000);
                return EType.LOADING;
            }
        }

        DownloadTask task = new DownloadTask(this, url, filePath) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The task registers itself when it starts, which is what makes the duplicate
                // check above see it.
                mDownloadTaskList.add(this);
                fvView.reset();
                fvView.startDownload();
                ULog.e("开始下载" + url);
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                super.onProgressUpdate(values);

                // values[0] is treated as a fraction, so 0.42 shows as 42; above 99 percent, a
                // view already in DOWNLOADED switches to the finished state instead.
                if (values[0] * 100 > 99 && fvView.status == FreshDownloadView.STATUS.DOWNLOADED) {
                    fvView.reset();
                    fvView.showDownloadOk();

                } else {
                    fvView.upDateProgress((int) (values[0] * 100));
                    ULog.e("正在下载文件，进度:" + (int) (values[0] * 100));
                }
            }


            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // The task leaves the list on success and on failure, so the same font can be
                // tried again.
                mDownloadTaskList.remove(this);
                if (aBoolean) {
                    ULog.e("下载完毕，移除任务");
                    Toast.makeText(MoreFontListActivity.this, "本地字体文件已更新", Toast.LENGTH_SHORT).show();
                } else {
                    fvView.reset();
                    fvView.showDownloadError();
                    Toast.makeText(MoreFontListActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                    ULog.e("下载失败，移除任务及文件");
                    // After a failed download, any partial file at filePath is deleted so that the
                    // exists() checks do not mistake it for a finished font.
                    FileUtils.deleteFile(filePath);
                }
            }

            @Override
            public boolean onFileExist(boolean isExist) {
                return false;
            }
        };
        task.execute();
        // This value means a new download was started, not that it succeeded; the result arrives
        // later in onPostExecute.
        return EType.NOEXIST;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_font;
    }

    /**
     * Possible states of a font's file; downFontFile returns only LOADING or NOEXIST.
     */
    public enum EType {EXIST, LOADING, NOEXIST}

}
