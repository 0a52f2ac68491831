/*
 * Shows template categories in one horizontal list and the templates of the chosen category in a
 * second one, fetched from the server by sort id and by the module of the part fragment. Tapping a
 * template marks it selected and, once storage permission is granted, does one of three things:
 * reuses the cached zip, ignores the tap if a download is already running, or downloads the zip
 * with progress drawn on the item. The zip is extracted on a background task and its plist is
 * parsed into a MaterialModel, which is handed to the parent activity through refreshMainUi.
 * mMList holds every template and mDetailData the rows on screen, and both share the same bean
 * objects. mDownloadTaskList holds the running downloads, matched by target path.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.tools.MD5Utils;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.download.BaseAsyncTask;
import com.uq.utils.core.http.download.DownloadTask;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.CustomizingContainers;
import com.taltarex.module.new_version3_0.adapter.IRecyclerAdapter;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.base.MBInfo;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.PlistHandler;
import com.taltarex.widgets.CustomItemViewSelector;
import com.taltarex.widgets.CustomRectImageWithProgess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class MBNormalFragment extends BaseFragment {

    public static final int type=18;


    /**
     * Backs the category adapter and is refilled from mTypeList on each server reply, with the
     * added "全部" entry first.
     */
    private List<MBInfo.DataBean.TypeListBean> mDatas=new ArrayList<>();
    private RecyclerView mRecycle1;
    private IRecyclerAdapter mAdapter1;

    private RecyclerView mRecycler2;
    private MultiRecyclerAdapter mAdapter2;
    /**
     * Rows of the template list. Each ItemMate wraps an MListBean, so a bean's progress and
     * selection live on the bean and survive rebuilds of this list.
     */
    private List<ItemMate> mDetailData=new ArrayList<>();


    /**
     * Category last passed to setDetailData; -1 means every template.
     */
    public int mTypeId;


    private ABitmapUtils mBitmapUtils;
    private ActivityCustomization mParentActivity;
    private List<MBInfo.DataBean.TypeListBean> mTypeList;
    private List<MBInfo.DataBean.MListBean> mMList;
    private RespProductDetail mRespProductDetail;
    /**
     * Downloads in flight. A task is added in its onPreExecute and removed in its onPostExecute,
     * and isFileTips and downloadFile look for a task whose file name equals a template's cache
     * path.
     */
    private List<DownloadTask> mDownloadTaskList=new ArrayList<>();
    private int firstId;
    /**
     * Id and url of the template the user last started loading, written in downloadFile before any
     * cache check; reSet clears only moduleId.
     */
    public String moduleId="";
    public String material_url="";

    @Override
    protected int onCreate() {
        return R.layout.fragment_rex_mb;
    }

    @Override
    protected void initView() {
        // The host must be ActivityCustomization, or this cast throws.
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = mParentActivity.getImgTools();
        // initRy1 must run before initMBList, because the server reply writes into mAdapter1.
        initRy1();

        int sordId = mParentActivity.mSortId;
        initMBList(sordId);
    }

    /**
     * Called on every server reply, so each reply builds a fresh adapter over the same mDetailData
     * list.
     */
    private void initRy2() {
        mRecycler2 = (RecyclerView) Fid(R.id.recycler2);
        mAdapter2=new MultiRecyclerAdapter(getActivity(),mDetailData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate item) {
                final MBInfo.DataBean.MListBean bean = (MBInfo.DataBean.MListBean) item.getmData();
                CustomRectImageWithProgess tv = (CustomRectImageWithProgess) holder.getImageView(R.id.ivMbItem);
                // A bean with no url, such as the blank board, shows a placeholder and counts as
                // complete.
                if (bean.getMaterial_url()==null){
                    tv.setImageResource(R.mipmap.null_temp);
                    bean.setProgess(1.0f);//无模板时，设置为已完成
                }else {
                    // isFileTips checks running tasks before the file, so a partly written zip
                    // still reports LOADING and its progress is not forced to 1.0.
                    if (isFileTips(position) ==EType.EXIST) {
                        bean.setProgess(1.0f);//设置为已完成
                    }
                    mBitmapUtils.load(tv, FileUtils.getJpgUrl(bean.getMaterial_url()));

                }
                // The progress drawn is whatever the bean holds, which the download task updates
                // through onProgressUpdate.
                tv.setProgess(bean.getProgess());
                holder.getView(R.id.parent).setBackgroundResource(bean.isSelected()?com.uq.utils.R.drawable.xml_rect_line_bg:0);
            }
        };
        // With no item animator, the frequent notifyItemChanged calls from download progress
        // redraw rows without change animations.
        mRecycler2.setItemAnimator(null);
        mRecycler2.setAdapter(mAdapter2);
        mRecycler2.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, final int position, ItemMate data) {

                OnClickMethod(position);

                LogUtils.d("点击了'");
            }
        });

    }

    /**
     * 统一处理点击方法
     * @param position*/
    private void OnClickMethod(final int position) {
        // Taps on the already selected item do nothing, so a second tap does not reload the
        // template.
        if (!((MBInfo.DataBean.MListBean)mDetailData.get(position).getmData()).isSelected()) {
            for (int i = 0; i < mMList.size(); i++) {
                mMList.get(i).setSelected(false);
            }
            // The blank board is not in mMList, so the loop above cannot clear it; when position
            // is 0 it is set again on the next line.
            if (position != 0)  //不是第一个空白板
                ((MBInfo.DataBean.MListBean)mDetailData.get(0).getmData()).setSelected(false);
            ((MBInfo.DataBean.MListBean)mDetailData.get(position).getmData()).setSelected(true);
            mAdapter2.notifyDataSetChanged();

            // For goodType TYPE_PUTONG the blank board at position 0 calls resetAdd instead of downloading.
            // If storage permission is refused, nothing happens.
            if (position==0&& ActivityCustomization.goodType==ActivityCustomization.TYPE_PUTONG){
                mParentActivity.resetAdd();
            }else {

                // The download or cache check starts only from ok().
                mParentActivity.CheckPermission("android.permission.WRITE_EXTERNAL_STORAGE",new BaseActivity.CheckPermissionOk() {
                    @Override
                    public void ok() {
                        downloadFile(position);
                    }

                    @Override
                    public void nok() {

                    }
                });
            }
        }
    }



    /** -----------------Ry2部分结束-------------------*/

    private void setDetailData(int typeId) {
        mTypeId=typeId;
        mDetailData.clear();

        // For goodType TYPE_PUTONG a blank board is put at index 0. It has no url and typeId 0, and is
        // already complete.
        if (ActivityCustomization.goodType==ActivityCustomization.TYPE_PUTONG) {//空白过虑版
            MBInfo.DataBean.MListBean bean = new MBInfo.DataBean.MListBean();
            bean.setProgess(1.0f);//设置为已完成
            bean.setTypeId(0);
            bean.setMaterial_url(null);
            mDetailData.add(new ItemMate(R.layout.item_ry_mblist, bean));
        }
        // Rebuilding also marks templates whose zip is now cached as complete, including those
        // finished while another category was shown.
        for (MBInfo.DataBean.MListBean bean : mMList) {
            if (bean.getMaterial_url()!=null){
                String filerPath = getFilePath(bean);
                File file = new File(filerPath);
                if (file.exists()){
                    bean.setProgess(1.0f);//设置为已完成
                }
            }
            // For example, typeId 3 keeps only beans whose getTypeId() is 3, while -1 keeps all of
            // them, after the blank board if one was added.
            if (typeId==-1){//全部时
                mDetailData.add(new ItemMate(R.layout.item_ry_mblist, bean));
            }else if (bean.getTypeId() == typeId ) {
                mDetailData.add(new ItemMate(R.layout.item_ry_mblist, bean));
            }
        }
        mAdapter2.notifyDataSetChanged();
    }


    @Override
    public void switchFragment() {

    }

    public void reSet(){
        moduleId="";
    }
    @Override
    protected void initData() {
        // getTempData reads this field, so initData must have run before getTempData is called.
        mRespProductDetail = mParentActivity.mRespProductDetail;
    }

    /**
     * Returns the first entry whose tmp equals the product detail's tmp. Returns null when the
     * list is null or nothing matches.
     */
    public RespTempList.DataBean getTempData(List<RespTempList.DataBean> data) {
        if (data == null) return null;
        for (RespTempList.DataBean d : data) {
            if (d.getTmp().equals(mRespProductDetail.getData().getTmp()))
                return d;
        }
        return null;
    }

    /** ---------------- 获取模板--------------------*/

    /**
     * 获取模板列表
     *
     * @param sortId
     */
    public void initMBList(int sortId) {
        // No request is sent while the fragment is detached.
        if (getActivity() != null) {
            HttpHelper.getMBSortId(getActivity(), sortId, new OnHttpListener<MBInfo>() {
                @Override
                public void onSuccess(MBInfo data) {
                    if (data == null) {
                        Log.i("rex", "g  getMBSortId NULL");
                    } else {

                        // The returned type list is changed in place: an entry titled "全部" is
                        // inserted at index 0.
                        mTypeList = data.getData().getTypeList();
                        mMList = data.getData().getMList();
                        MBInfo.DataBean.TypeListBean all = new MBInfo.DataBean.TypeListBean("","","全部",-1);
                        mTypeList.add(0,all);

                        mDatas.clear();
                        mDatas.addAll(mTypeList);
                        mAdapter1.setData(mDatas);
                        mAdapter1.notifyDataSetChanged();

                        initRy2();
                        // Other goods types use mTypeList.get(0), which is the entry inserted
                        // above.
                        if (ActivityCustomization.goodType==ActivityCustomization.TYPE_KEZI)
                            setDetailData(-1);//默认全部数据
                        else
                            setDetailData(mTypeList.get(0).getTypeId());//默认第一个选中

                    }
                }
                @Override
                public void onFailure(BaseException e) {
                    // A failure only goes to the listener's default handling; both lists stay as
                    // they were.
                    super.onFailure(e);
                }
            },mParentActivity.mPartFragment==null?1:mParentActivity.mPartFragment.getModule());

        }
    }

    private void initRy1() {
        mRecycle1 = (RecyclerView) Fid(R.id.recycler1);
        mAdapter1 = new IRecyclerAdapter<MBInfo.DataBean.TypeListBean>(getActivity(), mDatas, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, MBInfo.DataBean.TypeListBean item, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = (CustomItemViewSelector) holder.getView(R.id.cvSelector);
                svSelector.setText(item.getTitle());
                // chooses holds one selected flag per category position, kept by the adapter.
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12);
            }
        };
        mRecycle1.setItemAnimator(null);
        mRecycle1.setAdapter(mAdapter1);
        mRecycle1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter1.setOnItemClickListener(new com.taltarex.module.new_version3_0.base.OnItemClickListener<MBInfo.DataBean.TypeListBean>() {
            @Override
            public void onClick(View view, int position, MBInfo.DataBean.TypeListBean data) {
                AnimUtils.ScaleAnim(view);
                // The templates are filtered first. Then every set flag is cleared, only those
                // rows are redrawn, and the tapped category is flagged.
                setDetailData(data.getTypeId());
                for (int i = 0; i < mAdapter1.chooses.size(); i++) {
                    if ((Boolean) mAdapter1.chooses.get(i)){
                        mAdapter1.chooses.set(i,false);
                        mAdapter1.notifyItemChanged(i);
                    }
                }
                mAdapter1.chooses.set(position,true);
                mAdapter1.notifyItemChanged(position);

            }
        });
    }

    /**
     * 根据模板信息，获取到路径，md5名
     * @param bean
     * @return
     */
    public String getFilePath(MBInfo.DataBean.MListBean bean) {
        // A null bean or an empty url gives an empty path instead of a cache path.
        String md5FileName="";
        if (bean==null|| TextUtils.isEmpty(bean.getMaterial_url()))
            return md5FileName;
        // The file name is the MD5 of the url, so the same url always maps to the same cached zip.
        md5FileName = MD5Utils.String2md5(bean.getMaterial_url());//文件名
        String filerPath = FileUtils.getZipUrl(FileUtils.getFileCacheDir() + md5FileName);//获取本地文件路径
        return filerPath;
    }

    /**
     * Checks in a fixed order: a running task for this path gives LOADING, an existing file gives
     * EXIST, otherwise NOEXIST.
     */
    private EType isFileTips(int pos) {

        MBInfo.DataBean.MListBean bean = (MBInfo.DataBean.MListBean) mDetailData.get(pos).getmData();
        String filerPath = getFilePath(bean);

        for (DownloadTask task : mDownloadTaskList) {
            if (filerPath.equals(task.getFileName())) {
                ULog.e("任务已存在2");
                return EType.LOADING;//任务已存在
            }
        }
        if (new File(filerPath).exists()) {
            //第一部分本地文件
            ULog.e("文件已缓存");
            return EType.EXIST;//文件已缓存
        } else {
            return EType.NOEXIST;
        }
    }

    /**
     * Shows a loading dialog and dismisses it on every path: at once when a task is already
     * running or the file is cached, and in onPostExecute after a download.
     */
    private EType downloadFile(final int pos) {


        RexToast.initDialog(getContext(), "加载中...").show();

        MBInfo.DataBean.MListBean bean = (MBInfo.DataBean.MListBean) mDetailData.get(pos).getmData();
        moduleId=bean.getId()+"";
        material_url=bean.getMaterial_url();
        final String filerPath = getFilePath(bean);

        for (DownloadTask task : mDownloadTaskList) {
            if (filerPath.equals(task.getFileName())) {
                ULog.e("任务已存在1");
                mAdapter2.notifyItemChanged(pos);
                RexToast.dismissDialog();
                return EType.LOADING;//任务已存在
            }
        }
        if (new File(filerPath).exists()) {
            //第一部分本地文件
            ULog.e("文件已缓存.");
            mAdapter2.notifyItemChanged(pos);
            // A cached zip is extracted directly, with no download.
            unzipFile(filerPath);
            RexToast.dismissDialog();
            return EType.EXIST;//文件已缓存
        } else {
            // Downloads the zip form of the template url into the MD5-named cache path.
            final DownloadTask mDownloadTask = new DownloadTask(getActivity(), FileUtils.getZipUrl(bean.getMaterial_url()), filerPath) {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The task is registered when it starts, so taps and rebinds during the
                    // download see LOADING.
                    mDownloadTaskList.add(this);
                    ULog.e("开始下载文件:" + FileUtils.getZipUrl(bean.getMaterial_url()));
                }

                @Override
                protected void onProgressUpdate(Float... values) {
                    super.onProgressUpdate(values);
                    // values[0] is stored on the bean and the row is redrawn to show it.
                    bean.setProgess(values[0]);
                    mAdapter2.notifyItemChanged(pos);
                    ULog.e("正在下载文件，进度:" + values[0]);
                }

                @Override
                public boolean onFileExist(boolean isCompelet) {
                    //本地文件出错时

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // The task is removed before the result is checked, so a failed download can
                    // be started again.
                    mDownloadTaskList.remove(this);
                    if (aBoolean) {//正确下载
                        ULog.e("下载完毕，移除任务");
                        unzipFile(filerPath);
                    } else {
                        Toast.makeText(getActivity(), "下载失败，请重试", Toast.LENGTH_SHORT).show();
                        ULog.e("下载失败，移除任务及文件");
                        // After a failure the partial file is deleted and progress is reset to 0,
                        // so the next bind does not treat the file as cached.
                        FileUtils.deleteFile(filerPath);//删除文件
                        bean.setProgess(0);//重置进度
                        mAdapter2.notifyItemChanged(pos);
                    }
                    RexToast.dismissDialog();
                }
            };
            mDownloadTask.execute();
            // OnClickMethod ignores this return value.
            return EType.NOEXIST;
        }
    }

    private void unzipFile(final String filePath) {
        new BaseAsyncTask<Void, Float, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    // The temp directory is wiped before each extraction, so it only holds the
                    // files of the current template.
                    FileUtils.deleteFile(FileUtils.getUnzipTempPath());//删除旧的解压目录
                    // unzipA returns the path of the plist found in the archive.
                    String plistUrl = FileUtils.unzipA(filePath, FileUtils.getUnzipTempPath(), false, false);//解压
                    ULog.e("解压成功，缓存路径：" + FileUtils.getUnzipTempPath());
                    ULog.e("解压成功，plist绝对路径：" + plistUrl);

                    try {
                        ULog.e("开始解析plist配置文件……"+ActivityCustomization.goodType);

                        // goodType TYPE_PUTONG builds a MaterialModel whose images point into the unzip
                        // directory. Other types build the model with getKeziModelByMap instead.
                        if (ActivityCustomization.goodType==ActivityCustomization.TYPE_PUTONG){
                            Map map = PlistHandler.xmlToMap(plistUrl);
                            if (map==null)
                                return null;
                            MaterialModel mm = MaterialModel.getInstantByMap(map);
                            mm.setmAboveImage(FileUtils.getUnzipTempAboveImage());
                            mm.setmBgImage(FileUtils.getUnzipTempBgImage());
                            mm.setmDisplayImage(FileUtils.getUnzipTempDisplayImage());
                            ULog.e("materialModel----"+mm);
                            return mm;
                        }else {
                            Map map = PlistHandler.xmlToMap(plistUrl);
                            if (map==null)
                                return null;
                            return MaterialModel.getKeziModelByMap(map);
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
                return null;
            }


            @Override
            protected void onProgressUpdate(Float... values) {
                super.onProgressUpdate(values);
            }

            /**
             *
             * @param model null 解析失败
             */
            @Override
            protected void onPostExecute(Object model) {
                super.onPostExecute(model);

                // A null model means extraction or parsing failed. The zip is deleted so the next
                // tap downloads it again.
                if (null == model) {//操作失败
                    ULog.e("操作失败");
                    FileUtils.deleteFile(filePath);//删除无法解析的缓存文件，下次重新下载
                    Toast.makeText(mParentActivity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                } else {//解析成功
                    ULog.e( "解析成功");
                    ULog.e(model+"");

                    // The parsed model is wrapped and sent to the activity with
                    // CHANGE_PUZZLELAYOUT.
                    CustomizingContainers object = new CustomizingContainers();
                    object.setObj(model);
                    mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_PUZZLELAYOUT, object);
                }
            }
        }.execute();
    }

    /**
     * Cache states for a template's zip, as reported by isFileTips and downloadFile.
     */
    public enum EType {
        EXIST,//已存在
        LOADING,//正在加载
        NOEXIST//不存在
    }


}
