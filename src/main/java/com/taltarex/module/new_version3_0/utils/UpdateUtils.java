/*
 * Checks a version endpoint for a newer build and, if the server offers one, downloads the APK and
 * opens it for installation. checkUpDate fetches and parses the server reply on an OkHttp
 * background thread, compares its version code with the installed one, and moves to the UI thread
 * to call showUpdateDialog. Confirming the dialog requests storage permission and then calls
 * refresh, which streams the file to external storage while posting progress to a RexToast
 * progress dialog. After a complete download it requests permission again and launches the package
 * installer. The single shared instance holds the byte counts, target file and last shown
 * percentage, which the background callback writes and the UI runnables read.
 */
package com.taltarex.module.new_version3_0.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.module.new_version3_0.bean.UpdateBean;
import com.taltarex.module.new_version3_0.common.IDialog;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.tenqu.TabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.uq.utils.core.http.ServerAddress;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateUtils {
    /**
     * Created on the first getInstance call and reused afterwards, so the download fields below
     * belong to whichever download ran most recently.
     */
    private static UpdateUtils updateUtils;
    /**
     * Content length reported by the download response, or -1 when the server does not send one;
     * written on the OkHttp thread and read in UI runnables and the final log.
     */
    private long total;
    /**
     * Bytes written so far in the current download; reset to 0 before each read loop.
     */
    private long sum;
    /**
     * APK target of the latest download, kept as a field so the install callback in the finally
     * block can build its URI.
     */
    private File file;

    public static UpdateUtils getInstance() {
        if (updateUtils == null) {
            updateUtils = new UpdateUtils();
        }
        return updateUtils;
    }

    /**
     * Returns false when there is no active network at all, not only when the active network is
     * mobile data.
     */
    private boolean isWifi(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        @SuppressLint("MissingPermission") NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void checkUpDate(final BaseFragmentActivity activity) {

        String versionName = "1.0.0";
        Log.i("rex","当前版本号为："+versionName+"---1");
        String url="https://api.example/diyapi/version/check";
        Request request = new Request.Builder().url(ServerAddress.map(url)).build();
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        // Both callbacks run on an OkHttp worker thread, which is why showing the dialog is posted
        // through runOnUiThread further down.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("rex", "onFailure");
                RexToast.n("更新失败",activity);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strData = response.body().string();
                if (strData != null) {
                    Log.v("rex", "checkUpDate----" + strData);
                    final String androidVersion;
                    final String androidMsg,androidUrl;
                    try {
                        Gson gson = new Gson();
                        UpdateBean bean = gson.fromJson(strData, UpdateBean.class);
                        // A reply that parses to null or carries any code other than 200 ends the
                        // check with an error toast and no dialog.
                        if (bean==null||bean.getCode() != 200) {
                            RexToast.n("检查更新错误：",activity);
                            return;
                        }
                        UpdateBean.DataBean dataBean = bean.getData();
                        int versionCode = dataBean.getVersionCode();
                        // The dialog is offered only when the server code is strictly greater than
                        // the installed code: server 12 against installed 11 opens it, while 11
                        // against 11 only logs. An exception such as a null data object or a
                        // failed package lookup falls through to the catch below.
                        if (versionCode <= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {//检测当前版本
                            Log.i("rex", "当前已是最新版本---" + versionCode);
                        } else {
                            androidVersion = dataBean.getVersionName();
                            androidMsg= dataBean.getContent();
                            androidUrl= dataBean.getUrl();
                            // An empty download URL stops the flow here, so refresh is never given
                            // a blank address.
                            if (TextUtils.isEmpty(androidUrl) ) {
                                Log.i("rex", "更新地址错误！---"+androidUrl);
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUpdateDialog(androidVersion,androidMsg,androidUrl,activity);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Must run on the UI thread because it shows a toast and builds a dialog; checkUpDate
     * guarantees this by posting the call.
     */
    private void showUpdateDialog(String androidVersion,String androidMsg,final String androidUrl,final BaseFragmentActivity activity) {
        RexToast.n(isWifi(activity)?"当前为WIFI环境。":"当前非WIFI环境！",activity);

        // The left button has no listener, so declining simply closes the dialog, and only the
        // right button starts the download.
        IDialog.showDialog(activity, "发现新版本:"+androidVersion, "更新内容："+androidMsg, "暂不更新", "立即更新", null,
                new IDialog.RightClickListener() {
                    @Override
                    public void Click() {
                        // Precondition: the activity passed to checkUpDate must be a TabActivity,
                        // because this cast runs as soon as the user taps the update button.
                        TabActivity a=(TabActivity)activity;
                        a.CheckPermission("android.permission.WRITE_EXTERNAL_STORAGE",new BaseActivity.CheckPermissionOk(){

                            @Override
                            public void ok() {
                                refresh(androidUrl,activity);
                            }

                            @Override
                            public void nok() {

                            }

                        });
                    }
                }, -1, -1).show();

        Log.i("rex", "androidMsg:" + androidMsg);

    }

    /**
     * Runs on the UI thread from the permission callback; shows a 0–100 progress dialog and then
     * downloads the file asynchronously. Progress updates and dismissal go through RexToast's
     * static getDialog and dismissDialog rather than through the local progressDialog reference.
     */
    private void refresh(String url, final BaseFragmentActivity activity) {
        final ProgressDialog progressDialog=RexToast.initDialogH(activity,"版本更新中...");
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setIndeterminateDrawable(new ColorDrawable(Color.BLUE));
        Request request;
        OkHttpClient client = new OkHttpClient();
        request = new Request.Builder()
                .url(ServerAddress.map(url))
                .build();
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("rex", "onFailure");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RexToast.dismissDialog();
                        RexToast.n("更新失败",activity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                boolean downloaded = false;
                // 储存下载文件的目录

                final String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/51market/";
                //创建目录
                File fileD = new File(SDPath);
                // The directory is created if it is missing before any bytes are read, so the
                // FileOutputStream below has a parent to write into.
                if (!fileD.exists()) {
                    fileD.mkdirs();
                }

                try {
                    // Reset so a new download starts posting progress from the first whole
                    // percent.
                    lastpb=0;
                    // A non-2xx status is turned into an IOException, so it follows the same catch
                    // path as a network error and leaves downloaded false.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                     total = response.body().contentLength();
                    Log.i("rex", "当前文件长度为total--" + total);
                    // The millisecond timestamp in the name gives each download a new file, named
                    // like 51diy<millis>.apk, instead of overwriting an earlier one.
                    file = new File(SDPath, "51diy" + System.currentTimeMillis() + ".apk");
                    fos = new FileOutputStream(file);
                    sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // When the length is unknown (-1) no percentage is computed and the dialog
                        // keeps its initial state until it is dismissed.
                        if (total > 0) {
                            // Example: with total 2,500,000 and sum 1,024,000 this gives 40.96,
                            // truncated to 40.
                            final int progress = (int) (sum * 100.0f / total);
                            Log.i("rex", "当前下载进度：" + progress);
                            // A UI update is posted only when the whole percent rises, so a
                            // download posts at most about 100 runnables, however many 1024-byte
                            // chunks it reads.
                            if(progress>lastpb){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RexToast.getDialog().setProgress(progress);
                                        // sum and total are read when the runnable runs, so the kb
                                        // figure can be slightly ahead of the captured progress;
                                        // integer division by 1000 turns 1,024,000 bytes into
                                        // 1024kb.
                                        RexToast.getDialog().setMessage("正在下载请稍后...\n\n"+sum/1000+"kb/"+total/1000+"kb");
                                    }
                                });
                                lastpb=progress;
                            }
                        }
                        //下载中--这里更新进度条
                    }
                    fos.flush();
                    // Set only after the loop reaches end of stream and the buffer is flushed, so
                    // a transfer that fails partway never reaches the installer.
                    downloaded = true;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RexToast.n("文件下载成功！" + SDPath,activity);

                        }
                    });//ui线程
                    Log.d("rex", "文件下载成功");
                } catch (Exception e) {
                    lastpb=0;
                    Log.d("rex", "文件下载失败"+e.toString());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RexToast.n("下载网络错误,请退出重试",activity);

                        }
                    });//ui线程
                } finally {
                        // The finally block runs on both success and failure, so the progress
                        // dialog is always dismissed and both streams are closed, with close
                        // errors ignored.
                        RexToast.dismissDialog();

                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                    //安装新项目apk
                    if (downloaded) activity.CheckPermission("android.permission.WRITE_EXTERNAL_STORAGE",new BaseActivity.CheckPermissionOk(){


                        @Override
                        public void ok() {

                                try {

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/vnd.android.package-archive");
                                    activity.startActivity(intent);

                                } catch (Exception e) {
                                    // Any exception from building or starting the intent ends in a
                                    // toast, posted to the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RexToast.n("安装失败,请退出重试",activity);

                                        }
                                    });
                                }

                        }

                        @Override
                        public void nok() {

                        }

                    });

                    Log.i("rex", "total--" + total);
                }
            }
        });

    }

    private int lastpb=0;

    /**
     * Handles messages with what equal to 1 by taking the percentage from arg1 and writing it,
     * together with the shared sum and total in kb, to the RexToast dialog; every other message is
     * ignored.
     */
    private Handler mHandler = new Handler(){



        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;

                    RexToast.getDialog().setProgress(progress);
                    RexToast.getDialog().setMessage("正在下载请稍后...\n\n"+sum/1000+"kb/"+total/1000+"kb");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
}
