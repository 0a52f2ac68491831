/*
 * Runs a puzzle template editor. A horizontal list of theme types filters a second horizontal list
 * of template items, and picking an item downloads its zip if it is not cached, unzips it into a
 * shared temp folder, parses its plist into a MaterialModel and loads that into the puzzle layout.
 * Template data comes from the serialized "data" extra and is read once in initView, which builds
 * both adapters before wiring events and selecting the first item. Saving renders the puzzle to a
 * file, then either returns the path to the caller or opens ActivityCustom for the matching
 * product.
 */
package com.taltarex.module.tools.template;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.entity.response.RespProductList;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.tools.template.core.PuzzleItemText;
import com.taltarex.module.tools.template.core.PuzzleItemTextMenu;
import com.taltarex.module.tools.template.core.PuzzleLayout;
import com.taltarex.module.tools.template.core.PuzzleLayoutText;
import com.taltarex.module.tools.template.core.PuzzleTextColorPicker;
import com.taltarex.tenqu.R;
import com.taltarex.utils.ColorUtils;
import com.taltarex.utils.FileUtils;
import com.taltarex.utils.InputUtils;
import com.taltarex.utils.PlistHandler;
import com.taltarex.widgets.CustomFontRoundBGView;
import com.taltarex.widgets.CustomRectImageWithProgess;
import com.taltarex.widgets.SateTransLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ActivityTemplate extends BaseActivity {
    /**
     * Preview image found outside the view holder; after every successful unzip it shows the
     * puzzle layout's main bitmap.
     */
    private ImageView mIvTest;
    /**
     * Result of downloadFile: EXIST when the zip is already cached and unzipping starts at once,
     * LOADING when a task for the same path is already running, NOEXIST when a new download has
     * just been started.
     */
    public enum EType{
        EXIST,//已下载
        LOADING,//正在下载，未下载完
        NOEXIST//未下载
    }
    /**
     * Binding looks up each annotated id in the activity, so these views must already be in its
     * content view when the holder is constructed.
     */
    public class ViewHolder {
        @Bind(R.id.title_back)
        LinearLayout titleBack;
        @Bind(R.id.title_mid)
        TextView titleMid;
        @Bind(R.id.title_save)
        TextView titleSave;
        @Bind(R.id.recycler_theme)
        RecyclerView recyclerTheme;
        @Bind(R.id.image_theme)
        ImageView imageTheme;
        @Bind(R.id.recycler_detail)
        RecyclerView recyclerDetail;
        @Bind(R.id.layout_drawer)
        BaseDrawView layoutDrawer;
        @Bind(R.id.layout_pizzle)
        PuzzleLayout layoutPizzle;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.layout_menu)
        PuzzleItemTextMenu layoutMenu;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    private ViewHolder mViewHolder;
    /**
     * Both data lists are cleared and refilled in place rather than reassigned, because the
     * adapters were constructed with these list objects.
     */
    private List<ItemMate> mDetailData = new ArrayList<>();
    private List<ItemMate> mThemeData = new ArrayList<>();
    /**
     * Downloads in progress; each task adds itself in onPreExecute and removes itself in
     * onPostExecute, and downloadFile compares target paths against this list so the same file is
     * never fetched by two tasks.
     */
    private List<DownloadTask> mDownloadTaskList = new ArrayList<>();
    private MultiRecyclerAdapter mThemeAdapter;
    private MultiRecyclerAdapter mDetailAdapter;
    private ABitmapUtils mBitmapUtil;

    //模板数据实体
    private RespTempList.DataBean mDataBean;

    /**
     * Taken from the "back" extra; when true, saving hands the image path back to the caller with
     * result code 1 instead of opening the custom screen.
     */
    private boolean mBack = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_template;
    }

    @Override
    protected void initView() {
        mIvTest = (ImageView) findViewById(R.id.ivTest);
        mViewHolder = new ViewHolder(this);

        mBitmapUtil = new ABitmapUtils(this);
        mBitmapUtil.getBitmapConfig().setLoadingFailedImage(R.drawable.pictures_no);
        mBitmapUtil.getBitmapConfig().setLoadingEmptyImage(R.drawable.pictures_no);
        mBitmapUtil.getBitmapConfig().setLoadingImage(R.drawable.pictures_no);

        // The "data" extra must be present, since setThemeData and setDetailData iterate its lists
        // without a null check.
        mDataBean = (RespTempList.DataBean) getIntent().getSerializableExtra("data");
        mBack = getIntent().getBooleanExtra("back",false);

        // Starts the drawer in its right position; the theme image click later toggles between
        // left and right using getState.
        mViewHolder.layoutDrawer.drawMenuRight(null);
        // Order matters: both adapters must exist before bindEvent attaches listeners to them, and
        // initDetailList fills mDetailData so the default selection below can test its size.
        initThemeList();
        initDetailList();
        bindEvent();
        //默认选中
        if(mDetailData.size() != 0){
            ((RespTempList.DataBean.MListBean)mDetailData.get(0).getmData()).setmSelected(true);
            // Selects the first item of the unfiltered list (typeId -1) and either unzips its
            // cached zip or starts its download.
            downloadFile(0);
            mDetailAdapter.notifyItemChanged(0);
        }
    }

    private void bindEvent() {
        mViewHolder.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
        mViewHolder.titleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                saveAll();
            }
        });
        mViewHolder.imageTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                if (mViewHolder.layoutDrawer.getState() == BaseDrawView.STATE.LEFT)
                    mViewHolder.layoutDrawer.drawMenuRight(null);
                else
                    mViewHolder.layoutDrawer.drawMenuLeft(null);
            }
        });
        // Tapping a theme rebuilds the detail list with only the items of that type id; selection
        // and progress live on the beans, so an item keeps its marks when it reappears.
        mThemeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view);
                RespTempList.DataBean.TypeListBean bean = (RespTempList.DataBean.TypeListBean) data.getmData();
                setDetailData(bean.getTypeId());
                mDetailAdapter.notifyDataSetChanged();
            }
        });
        mDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, final int position, ItemMate data) {
                // Deselects every item in the current list and refreshes only the rows that
                // changed, so exactly the tapped item ends up marked.
                for(int i=0;i<mDetailData.size();i++){
                    if(((RespTempList.DataBean.MListBean)mDetailData.get(i).getmData()).ismSelected()){
                        ((RespTempList.DataBean.MListBean)mDetailData.get(i).getmData()).setmSelected(false);
                        mDetailAdapter.notifyItemChanged(i);
                    }
                }
                RespTempList.DataBean.MListBean bean = (RespTempList.DataBean.MListBean) data.getmData();
                bean.setmSelected(true);
                // The bean is marked selected before the download starts, because a download that
                // finishes later unzips only if its bean is still selected.
                downloadFile(position);
                mDetailAdapter.notifyItemChanged(position);
            }
        });
        // Tapping a text item opens the edit menu and replaces its three listeners each time, so
        // edits always apply to the most recently tapped item.
        mViewHolder.layoutPizzle.setmOnItemTextClickListener(new PuzzleLayoutText.OnItemTextClickListener() {
            @Override
            public void onTextClick(final PuzzleItemText item) {
                InputUtils.showInput(getBaseContext(),mViewHolder.layoutMenu.getmEditText());
                mViewHolder.layoutMenu.setVisibility(View.VISIBLE);
                mViewHolder.layoutMenu.setOnEditListener(new PuzzleItemTextMenu.OnEditListener() {
                    @Override
                    public void onChange(String content) {
                        Log.e("mylog","content:"+content);
                        //修改文字内容
                        MaterialModel.SubLabel mSubLabel = item.getmSubLabel();
                        mSubLabel.setContent(content);
                        item.setmSubLabel(mSubLabel);
                    }
                });
                mViewHolder.layoutMenu.setmOnColorListener(new PuzzleTextColorPicker.OnColorListener() {
                    @Override
                    public void onColorPicked(int pickerColor, float alpha,boolean isClear) {
                        Log.e("mylog","alpha:"+alpha);
                        //修改字体颜色
                        MaterialModel.SubLabel mSubLabel = item.getmSubLabel();
                        // toHexString of an ARGB int drops leading zeros only, so 0xFF336699 gives
                        // "ff336699"; removing the first two characters leaves "336699", the RGB
                        // part, while alpha is kept separately through setmAlpha.
                        String colorStr = Integer.toHexString(pickerColor);
                        mSubLabel.setColorString(colorStr.substring(2,colorStr.length()));
                        mSubLabel.setmColor(pickerColor);
                        mSubLabel.setmAlpha(alpha);
                        item.setmSubLabel(mSubLabel);
                        // A clear action also ends editing: the keyboard is closed and the menu
                        // hidden.
                        if(isClear){
                            InputUtils.closeInput(getBaseContext(),mViewHolder.layoutMenu.getmEditText());
                            mViewHolder.layoutMenu.setVisibility(View.GONE);
                        }
                    }
                });
                mViewHolder.layoutMenu.setmBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimUtils.ScaleAnim(v);
                        InputUtils.closeInput(getBaseContext(),mViewHolder.layoutMenu.getmEditText());
                        mViewHolder.layoutMenu.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 保存拼图
     */
    private void saveAll() {
        // The progress view appears first, saveToFile runs off the main thread, and the returned
        // path is handled back on the main thread in onPostExecute.
        new BaseAsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mViewHolder.stateLayout.showProgress();
            }

            @Override
            protected String doInBackground(Void... params) {
                return mViewHolder.layoutPizzle.saveToFile();
            }

            @Override
            protected void onPostExecute(final String path) {
                super.onPostExecute(path);
                // Returning to the caller: the path goes back under "image_path" with result code
                // 1 and the screen closes.
                if(mBack){
                    mViewHolder.stateLayout.showContent();

                    Intent intent = new Intent();
                    intent.putExtra("image_path",path);
                    setResult(1,intent);
                    finish();
                }else{
                    //查找定制模板
                    HttpHelper.getProductsList(getBaseContext(),new OnHttpListener<RespProductList>(){
                        // Searches for the product whose id equals the template's gid and opens
                        // ActivityCustom with that id as "path" plus the saved image; if no
                        // product matches, the progress view is simply hidden and nothing opens.
                        @Override
                        public void onSuccess(RespProductList data) {
                            mViewHolder.stateLayout.showContent();
                            for(RespProductList.DataBean bean:data.getData()){
                                if(bean.getId() == mDataBean.getGid()){
                                    Intent intent = new Intent(ActivityTemplate.this,ActivityCustom.class);
                                    intent.putExtra("path", bean.getId());
                                    intent.putExtra("image_path",path);
                                    startActivity(intent);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseException e) {
                            super.onFailure(e);
                            mViewHolder.stateLayout.showContent();
                            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * 初始化主题数据
     */
    private void initThemeList() {
        mThemeAdapter = new MultiRecyclerAdapter(this, mThemeData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // substring(1) drops the first character of each color string, such as the '#' in
                // "#FF8800", before parsing; any exception is caught so one malformed theme still
                // binds its row.
                try {
                    RespTempList.DataBean.TypeListBean bean = (RespTempList.DataBean.TypeListBean) data.getmData();
                    holder.getTextView(R.id.text_name).setText(bean.getTitle());
                    CustomFontRoundBGView mView = (CustomFontRoundBGView) holder.getmView().findViewById(R.id.round_view_bg);
                    mView.setmColor(ColorUtils.getColorFromHexString(bean.getBackground_color().substring(1)));
                    holder.getTextView(R.id.text_name).setTextColor(ColorUtils.getColorFromHexString(bean.getFont_color().substring(1)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mViewHolder.recyclerTheme.setAdapter(mThemeAdapter);
        mViewHolder.recyclerTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setThemeData();
    }

    /**
     * 初始化详情
     */
    private void initDetailList() {
        mDetailAdapter = new MultiRecyclerAdapter(this, mDetailData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // A cached zip already has progress 1 from setDetailData, so the thumbnail shows
                // as complete without a download.
                RespTempList.DataBean.MListBean bean = (RespTempList.DataBean.MListBean) data.getmData();
                mBitmapUtil.load(holder.getImageView(R.id.image_tumb), FileUtils.getJpgUrl(bean.getMaterial_url()));
                CustomRectImageWithProgess image = (CustomRectImageWithProgess) holder.getImageView(R.id.image_tumb);
                image.setProgess(bean.getmProgess());
                image.setSelected(bean.ismSelected());

            }
        };
        // Progress updates call notifyItemChanged many times per download; with no item animator
        // each rebind is applied directly instead of animating every change.
        mViewHolder.recyclerDetail.setItemAnimator(null);
        mViewHolder.recyclerDetail.setAdapter(mDetailAdapter);
        mViewHolder.recyclerDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // -1 is the marker for no type filter, so the list starts with every template item.
        setDetailData(-1);
    }

    /**
     * 设置主题数据
     */
    private void setThemeData() {
        // Cleared first so repeated calls do not duplicate themes.
        mThemeData.clear();
        for (RespTempList.DataBean.TypeListBean bean : mDataBean.getTypeList()) {
            mThemeData.add(new ItemMate(R.layout.activity_tools_template_item_theme, bean));
        }
        mThemeAdapter.notifyDataSetChanged();
    }

    /**
     * 设置详情
     */
    private void setDetailData(int typeId) {
        mDetailData.clear();
        for (RespTempList.DataBean.MListBean bean : mDataBean.getMList()) {
            // Cached files are marked complete for every bean, including those the type filter
            // below leaves out.
            String filerPath = getFilePath(bean);
            if (new File(filerPath).exists()) {
                bean.setmProgess(1);
            }
            // With -1 every bean is added; otherwise only beans whose type id equals the chosen
            // one.
            if (typeId == -1) {
                mDetailData.add(new ItemMate(R.layout.activity_tools_template_item_detail, bean));
            } else {
                if (bean.getTypeId() == typeId)
                    mDetailData.add(new ItemMate(R.layout.activity_tools_template_item_detail, bean));
            }

        }
        mDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 获取文件路径
     */
    public String getFilePath(RespTempList.DataBean.MListBean bean) {
        // The cache name is the MD5 of the material URL, so the same URL always maps to the same
        // local path, which both the cache check and the duplicate-task check rely on.
        String filename = MD5Utils.String2md5(bean.getMaterial_url());
        return FileUtils.getZipUrl(FileUtils.getFileCacheDir() + filename);
    }

    /**
     * 下载zip文件
     */
    private EType downloadFile(int pos) {
        // pos indexes mDetailData, the currently filtered list, not the full template list.
        final RespTempList.DataBean.MListBean bean = (RespTempList.DataBean.MListBean) mDetailData.get(pos).getmData();
        final String filerPath = getFilePath(bean);

        // A task already writing to this path means the file is still loading, so the row is only
        // refreshed and no second download starts.
        for (DownloadTask task : mDownloadTaskList) {
            if (filerPath.equals(task.getFileName())) {
                ULog.e("任务已存在");
                mDetailAdapter.notifyItemChanged(pos);
                return EType.LOADING;
            }
        }
        // A cached zip is unzipped straight away and no network request is made.
        if (new File(filerPath).exists()) {//文件已经下载
            ULog.e("文件已缓存");
            mDetailAdapter.notifyItemChanged(pos);
            unzipFile(filerPath);
            return EType.EXIST;
        } else {//文件还未创建
            // The position is copied into a final local so the task's callbacks can refresh that
            // row.
            final int index = pos;
            DownloadTask mDownloadTask = new DownloadTask(getBaseContext(), FileUtils.getZipUrl(bean.getMaterial_url()), filerPath) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Registered on the main thread before any progress arrives, so a second tap
                    // on the same item is treated as LOADING.
                    mDownloadTaskList.add(this);
                    ULog.e("开始下载文件:" + FileUtils.getZipUrl(bean.getMaterial_url()));
                }

                @Override
                protected void onProgressUpdate(Float... values) {
                    super.onProgressUpdate(values);
                    // Progress is stored on the bean and drawn when the row rebinds; since 1 means
                    // complete and 0 means reset, the value is read as a 0-to-1 fraction.
                    bean.setmProgess(values[0]);
                    mDetailAdapter.notifyItemChanged(index);
                    ULog.e("正在下载文件，进度:" + values[0]);
                }

                @Override
                public boolean onFileExist(boolean isExist) {

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // Removed before checking the result, so a failed download can be retried by
                    // tapping the item again.
                    mDownloadTaskList.remove(this);
                    if (aBoolean) {
                        ULog.e("下载完毕，移除任务");
                        // Unzips only if the item is still selected, so a download finishing after
                        // the user moved on does not replace the current puzzle.
                        if (bean.ismSelected())
                            unzipFile(filerPath);
                    } else {
                        Toast.makeText(getBaseContext(), "下载失败，请重试", Toast.LENGTH_SHORT).show();
                        ULog.e("下载失败，移除任务及文件");
                        // The partial file is deleted so later cache checks will not treat it as
                        // downloaded, and progress returns to 0.
                        FileUtils.deleteFile(filerPath);
                        bean.setmProgess(0);
                        mDetailAdapter.notifyItemChanged(index);
                    }
                }
            };
            mDownloadTask.execute();
            return EType.NOEXIST;
        }

    }

    /**
     * Every unzip goes to the same temp path, which is deleted first, so the parsed files always
     * come from the most recent zip.
     */
    private void unzipFile(final String filePath) {

        new BaseAsyncTask<Void, Float, MaterialModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mViewHolder.stateLayout.showProgress();
            }

            @Override
            protected MaterialModel doInBackground(Void... params) {
                // Stays null whenever unzipping or parsing fails, which onPostExecute takes as
                // failure.
                MaterialModel materialModel = null;
                try {
                    FileUtils.deleteFile(FileUtils.getUnzipTempPath());
                    FileUtils.unzipA(filePath, FileUtils.getUnzipTempPath(), false, false);
                    ULog.e("解压成功，缓存路径：" + FileUtils.getUnzipTempPath());
                    try {
                        ULog.e("开始解析plist配置文件……");
                        // Parse errors are caught here and only printed, so a failed parse leaves
                        // materialModel null while the unzip itself still counts as done.
                        Map map = PlistHandler.xmlToMap(FileUtils.getUnzipTempConfigure());
                        materialModel = MaterialModel.getInstantByMap(map);
                        materialModel.setmAboveImage(FileUtils.getUnzipTempAboveImage());
                        materialModel.setmBgImage(FileUtils.getUnzipTempBgImage());
                        materialModel.setmDisplayImage(FileUtils.getUnzipTempDisplayImage());
                        ULog.e("materialModel----" + materialModel);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    materialModel = null;
                }
                return materialModel;
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(MaterialModel materialModel) {
                super.onPostExecute(materialModel);
                // Either way the progress view is hidden; only a parsed model is loaded into the
                // puzzle and previewed.
                if (materialModel != null) {
                    ULog.e("解析成功");
                    ULog.e(materialModel);
                    ActivityTemplate.this.mViewHolder.layoutPizzle.setmMaterialModel(materialModel,null);
                    mIvTest.setImageBitmap(mViewHolder.layoutPizzle.getMainBmp());
                    mViewHolder.stateLayout.showContent();
                } else {
                    ULog.e("操作失败");
                    mViewHolder.stateLayout.showContent();
                }
            }
        }.execute();
    }


    /**
     * Only delegates to the base class; running download and unzip tasks are left as they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
