/*
 * Downloads a zip bundle for a URL, unpacks it and turns the plist inside into a PListPhoto,
 * reporting progress, success or failure through one static callback. getPListFiles stores the
 * callback and calls downloadFile, which checks the in-flight task list, then the cached zip, and
 * only then starts a DownloadTask. A finished or cached download goes to unzipFile, whose
 * background task parses the plist and calls success. The callback and the task list are static,
 * so every caller shares them, and a later getPListFiles call redirects the callbacks of tasks
 * that are already running.
 */
package com.taltarex.module.new_version3_0.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.addbean.autils.tools.MD5Utils;
import com.google.gson.Gson;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.http.download.BaseAsyncTask;
import com.uq.utils.core.http.download.DownloadTask;
import com.uq.utils.tools.ULog;
import com.taltarex.module.new_version3_0.bean.PListPhoto;
import com.taltarex.module.tools.template.ActivityTemplate;
import com.taltarex.module.tools.template.core.PuzzleLayout;
import com.taltarex.utils.FileUtils;
import com.taltarex.utils.PlistHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PListManager {
    /**
     * Shared by all downloads and unzips. It is replaced on each getPListFiles call and checked
     * for null before each use.
     */
    private static successGetPlistImpl impll;
    /**
     * Holds the tasks that are currently downloading. A task adds itself in onPreExecute and
     * removes itself in onPostExecute, and the duplicate checks compare against this list.
     */
    private static List<DownloadTask> mDownloadTaskList = new ArrayList<>();

    /**
     * 下载回调接口
     */
    public interface successGetPlistImpl {
        void success(PListPhoto model);

        void fail();

        /**
         * Receives values[0] from the download task's progress updates. It is not called for
         * cached files or while unzipping.
         */
        void ing(float values);
    }

    /**
     * 下载本地配置文件，获取本地配置信息
     *
     * @param context   上下文
     * @param url       zip包路径
     * @param impl      回调函数
     */
    public static void getPListFiles(Context context, String url, successGetPlistImpl impl) {
        // Nothing is downloaded when impl is null, because there would be no callback to report
        // the parsed result.
        impll = impl;
        if (impll != null) {
            downloadFile(context, url, null, 0);
        }
    }

    /**
     * plist文件转换为JSON数据，再转化为对应的bean类型
     */
    public static <T> T plist2Json(Class getclass) {
        try {
            Map<String, Object> map = PlistHandler.xmlToMap(FileUtils.getUnzipTempConfigure());
            Log.i("rex", "map-----" + map.toString());
            for (Object key : map.keySet()) {
                map.get(key);
            }
            Gson gson = new Gson();
            String s = gson.toJson(map);
            Log.i("rex", "plist2Json-----" + s);
            return (T) gson.fromJson(s, getclass);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("rex", "PListManager解析错误-----" + e.toString());
            return null;
        }
    }

    /**
     * 由泛型创建对象，后将json字符串转化为特定的对象返回
     */
    public static <T> T plist2Json2(T t, String json) {
        // t must be non-null because only its runtime class is used. Gson builds and returns a new
        // object, and the passed instance is not filled in.
        Gson gson = new Gson();
        t = (T) gson.fromJson(json, t.getClass());
        return t;
    }

    /**
     * zip包存储的唯一路径（MD5）
     */
    public static String getFilePath(String url) {
        // Hashing the URL gives each URL one fixed cache file name, so the same URL always maps to
        // the same zip path and can be found again later.
        String filename = MD5Utils.String2md5(url);
        return FileUtils.getZipUrl(FileUtils.getFileCacheDir() + filename);
    }

    public int firstMbExist() {
        return -1;
    }

    /**
     * 下载前先判断是否存在于任务列表 或 已存在于本地，减少没必要的下载
     */

    public static ActivityTemplate.EType isFileTips(String url) {
        // A URL without "zip" in it is first passed through FileUtils.getZipUrl, and the result is
        // then hashed into the cache path.
        if (!url.contains("zip")) {
            url = FileUtils.getZipUrl(url);
        }
        ActivityTemplate.EType result;
        Log.e("rex", "isFileTips--url" + url);
        String filerPath = getFilePath(url);
        Log.e("rex", "isFileTips--" + filerPath);
        // An in-flight task with the same target path wins over any partly written file on disk,
        // so LOADING is reported before the existence check.
        for (DownloadTask task : mDownloadTaskList) {
            if (filerPath.equals(task.getFileName())) {
                ULog.e("任务已存在");
                result = ActivityTemplate.EType.LOADING;
                return result;
            }
        }
        if (new File(filerPath).exists()) {
            Log.e("rex", "文件已缓存");
            result = ActivityTemplate.EType.EXIST;
        } else {
            Log.e("rex", "文件不存在");
            result = ActivityTemplate.EType.NOEXIST;
        }
        return result;
    }

    /**
     * 下载, 判断是否已经下载或者文件已存在，直接回调成功接口
     */
    private static ActivityTemplate.EType downloadFile(Context context, final String url, MultiRecyclerAdapter adapter, int position) {
        ActivityTemplate.EType result;
        Log.e("rex", "downloadFile--url" + url);
        String filerPath = getFilePath(url);
        Log.e("rex", "downloadFile--" + filerPath);
        //判断当前url任务是否正在进行中，避免重复下载
        for (DownloadTask task : mDownloadTaskList) {
            if (filerPath.equals(task.getFileName())) {
                Log.e("rex", "任务已存在");
                if (adapter != null) {
                    // The adapter row is only refreshed when an adapter is given. getPListFiles
                    // passes null, so from there nothing is refreshed.
                    adapter.notifyItemChanged(position);
                }
                result = ActivityTemplate.EType.LOADING;
                return result;
            }
        }

        //当前文件若已经下载，直接解压读取
        if (new File(filerPath).exists()) {
            Log.e("rex", "文件已缓存");
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
            // A cached zip skips the network and goes straight to unzipping. success is then still
            // delivered asynchronously.
            unzipFile(filerPath);
            result = ActivityTemplate.EType.EXIST;
        } else {
            DownloadTask mDownloadTask = new DownloadTask(context, url, filerPath) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The task registers itself here rather than at creation, so the duplicate
                    // check only sees a task once it has started executing.
                    mDownloadTaskList.add(this);

                    ULog.e("开始下载文件:" + FileUtils.getZipUrl(url));
                }

                @Override
                protected void onProgressUpdate(Float... values) {
                    super.onProgressUpdate(values);
                    if (impll != null) impll.ing(values[0]);
                    ULog.e("正在下载文件，进度:" + values[0]);
                }

                @Override
                public boolean onFileExist(boolean isExist) {
                    // Always returns false, whatever isExist is.
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // The task is removed on both outcomes, so a failed URL can be requested
                    // again.
                    mDownloadTaskList.remove(this);
                    if (aBoolean) {
                        ULog.e("下载完毕，移除任务");
                        unzipFile(filerPath);
                    } else {
                        Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                        ULog.e("下载失败，移除任务及文件");
                        // The partial file is deleted so that a later call does not find it on
                        // disk and treat it as a cached zip.
                        FileUtils.deleteFile(filerPath);
                        if (impll != null) impll.fail();
                    }
                }
            };
            mDownloadTask.execute();
            Log.e("rex", "NOEXIST");
            result = ActivityTemplate.EType.NOEXIST;
        }
        return result;
    }

    /**
     * 解压文件
     */
    private static void unzipFile(final String filePath) {
        new BaseAsyncTask<Void, Float, PListPhoto>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected PListPhoto doInBackground(Void... params) {
                PListPhoto pListPhoto = null;
                try {
                    // The temp folder is cleared first so that files from an earlier bundle cannot
                    // mix with the new one.
                    FileUtils.deleteFile(FileUtils.getUnzipTempPath());
                    FileUtils.unzipA(filePath, FileUtils.getUnzipTempPath(), false, false);
                    ULog.e("解压成功，缓存路径：" + FileUtils.getUnzipTempPath());
                    try {
                        String plistPath = FileUtils.getUnzipPlistPath();
                        ULog.e("开始解析plist配置文件……" + plistPath);
                        File file = new File(plistPath);
                        if (!file.exists()) {
                            ULog.e("plist配置文件…路径不存在");
                        } else {
                            Map<String, Object> map = PlistHandler.xmlToMap(plistPath);
                            // The map is serialized to JSON and read back as PListPhoto, so the
                            // plist keys must match the bean's field names.
                            Gson gson = new Gson();
                            String s = gson.toJson(map);
                            Log.i("rex", "unzipFile------plist2Json-----" + s);
                            pListPhoto = gson.fromJson(s, PListPhoto.class);
                            ULog.e("pListPhoto----" + pListPhoto);
                        }
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return pListPhoto;
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(PListPhoto model) {
                super.onPostExecute(model);
                if (model != null) {
                    ULog.e("解析成功");
                    if (impll != null) impll.success(model);
                } else {
                    ULog.e("model == null");
                }

            }
        }.execute();
    }


    public void setPuzzleLayoutData(PListPhoto pListPhoto, PuzzleLayout puzzleLayout, int postion) {

    }
}
