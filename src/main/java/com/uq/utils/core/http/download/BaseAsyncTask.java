package com.uq.utils.core.http.download;

import android.os.AsyncTask;

/**
 * 后台任务的基类：doInBackground 在子线程运行，其余回调在主线程
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
