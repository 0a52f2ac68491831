/*
 * Runs the product customization screen: it hosts a FragmentMain in layout_content, wires the
 * template, preview, add-to-cart and buy buttons, and turns the edited design into cart entries or
 * orders. Buy and add-to-cart open the selector drawer, and selectWithImages hands the selector
 * the product id and, when customizing is on, composite image paths from saveAndPreview.
 * acceptProductInf receives a chosen texture, updates prices on the product fragment, and for cart
 * or order types saves the design again before createCartOrder or createOrder uploads it.
 * saveAndPreview saves the edit panel's items on an AsyncTask and reports through an
 * ISaveListener. The static mProductId and mCustomEnable come from the launching intent and are
 * read by each of these steps.
 */
package com.taltarex.module.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.AnimUtils;
import com.addbean.autils.utils.ResultActivityListener;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.IUploadListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.menu.AnimListener;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqAddShoppingCart;
import com.taltarex.entity.request.ReqTempOrder;
import com.taltarex.entity.response.RespProductInf;
import com.taltarex.entity.response.RespProductTexture;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.entity.response.RespTempOrder;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.cart.ActivityCart;
import com.taltarex.module.custom.edit.EditItem;
import com.taltarex.module.custom.edit.ISave;
import com.taltarex.module.custom.fragments.FragmentMain;
import com.taltarex.module.custom.view.ISaveListener;
import com.taltarex.module.custom.view.ImageModel;
import com.taltarex.module.custom.view.ViewSavePreview;
import com.taltarex.module.custom.view.ViewSelector;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.order.confirm.ActivityOrderConfirmSingle;
import com.taltarex.module.tools.template.ActivityTemplate;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.widgets.CustomMenuDialog;
import com.taltarex.widgets.SateTransLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityCustom extends BaseFragmentActivity {
    /**
     * Static, so the product id is shared by every instance and outlives this activity; a second
     * ActivityCustom overwrites the first one's value until the first one resumes.
     */
    public static int mProductId = -1;
    /**
     * Read from the "isCustom" extra, defaulting to true; when false the template and preview
     * buttons are greyed out, and selectWithImages and acceptProductInf skip saving images and
     * send null in their place.
     */
    public static boolean mCustomEnable = true;
    public FragmentMain mFragmentMain;
    public ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps fragments of an earlier instance from
        // being restored, so the FragmentMain that initFragments adds is the only one in
        // layout_content.
        super.onCreate(null);
    }

    @Override
    protected void initView() {
        TCAgent.onPageStart(this, "精品详情");
        // The product id travels in the "path" extra as an int; -1 means it was absent.
        mProductId = getIntent().getIntExtra("path", -1);
        ULog.e("mProductId---" + mProductId);
        ULog.e("mProductId---" + mProductId);
        mCustomEnable = getIntent().getBooleanExtra("isCustom", true);
        // finish() only schedules the close; the rest of initView still runs, so the view holder
        // and fragments are built even for a missing id.
        if (mProductId < 0)
            finish();
        mViewHolder = new ViewHolder(this);
        // The selector closes this screen's drawer; without it, it casts to ActivityCustomization.
        mViewHolder.viewSelector.setInitView(mViewHolder.drawViewSelector);
        // With customizing off, the two buttons are disabled and drawn at half opacity; the cart
        // and buy buttons stay active.
        if (!mCustomEnable) {
            mViewHolder.layoutBtnTemp.setEnabled(false);
            mViewHolder.layoutBtnPreview.setEnabled(false);
            mViewHolder.layoutBtnTemp.setAlpha(0.5f);
            mViewHolder.layoutBtnPreview.setAlpha(0.5f);
        }

        initFragments();
        bindEvent();
    }

    private void initFragments() {
        // Guards against adding a second FragmentMain if this runs again while the first is still
        // held.
        if (mFragmentMain == null) {
            FragmentManager mManager = getSupportFragmentManager();
            mFragmentMain = new FragmentMain();
            FragmentTransaction mTransaction = mManager.beginTransaction();
            mTransaction.add(R.id.layout_content, mFragmentMain);
            mTransaction.commit();
        }
    }

    private void bindEvent() {
        mViewHolder.layoutBtnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                // true opens the preview drawer while saving; on success the saved paths go to
                // viewSave together with the selector's request parameters and this same listener,
                // whose composite-image callback here only logs the result.
                saveAndPreview(new ISaveListener() {
                    @Override
                    public void onItemSaveSuccess(List<String> path) {
                        super.onItemSaveSuccess(path);
                        mViewHolder.viewSave.setPreviewImages(path,
                                mViewHolder.viewSelector.getRequestParam(), this);
                    }

                    @Override
                    public void onSynMultiImagesSuccess(List<ImageModel> mImageModels) {
                        super.onSynMultiImagesSuccess(mImageModels);
                        ALog.e("合成全部图片成功：" + new Gson().toJson(mImageModels));
                    }
                }, true);
            }
        });

        mViewHolder.layoutBtnTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                final List<EditItem> items = getItemList();
                // Two edit items are treated as front and back, so a dialog picks index 0 or 1;
                // any other count goes straight to item 0.
                if (items.size() == 2) {
                    final CustomMenuDialog dialog = new CustomMenuDialog(ActivityCustom.this, "选择");
                    dialog.addItem("正面图", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startToTemplate(items, 0);
                            dialog.dismiss();
                        }
                    });
                    dialog.addItem("背面图", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startToTemplate(items, 1);
                            dialog.dismiss();
                        }
                    });
                    dialog.setSubmitVisiable(View.GONE);
                    dialog.show();
                } else {
                    startToTemplate(items, 0);
                }
            }
        });

        mViewHolder.textBtnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each purchase button first slides the selector drawer up and acts only in
                // onOver, after that animation reports it has finished.
                mViewHolder.drawViewSelector.drawMenuUp(new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // Skips the selector when no valid product id was passed, e.g. the -1
                        // default.
                        if (mProductId >= 0)
                            selectWithImages(OP_TYPE.ADD_TO_CART);
                    }
                });
            }
        });

        mViewHolder.textBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.drawViewSelector.drawMenuUp(new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Activity activity = ActivityCustom.this;
                        // Reads the cached user info stored under "userInf"; a user that is not a
                        // normal user is sent to login, and the drawer stays open but its dialog
                        // is dismissed.
                        RespUserInfo mInfo = PreferencesTools.getObj(activity, "userInf", RespUserInfo.class, false);
                        if (!mInfo.getData().isNormalUser()) {
                            activity.startActivity(new Intent(activity, ActivityUserLogin.class));
                            RexToast.n("请先登陆！", activity);
                            dismissDialog();
                        } else {
                            if (mProductId >= 0)
                                selectWithImages(OP_TYPE.ADD_TO_ORDER);
                        }
                    }
                });
            }
        });
    }

    /**
     * 可定制时先保存并合成定制图，再把合成好的图按选择器上传的顺序（预览、原图、背面预览、背面原图）交给选择器
     */
    private void selectWithImages(final OP_TYPE type) {
        // With customizing off nothing is saved or composited, and the selector gets null instead
        // of image paths.
        if (!mCustomEnable) {
            mViewHolder.viewSelector.getTextureData(mProductId, type, 2, null);
            return;
        }
        saveAndPreview(new ISaveListener() {
            @Override
            public void onItemSaveSuccess(List<String> path) {
                mViewHolder.viewSave.setPreviewImages(path, mViewHolder.viewSelector.getRequestParam(), this);
            }

            @Override
            public void onSynMultiImagesSuccess(List<ImageModel> models) {
                ArrayList<String> paths = new ArrayList<>();
                // Types with no model are skipped, so a front-only design yields just the preview
                // and image paths, a list of two instead of four.
                for (ImageModel.EImageType t : new ImageModel.EImageType[]{ImageModel.EImageType.previewFile,
                        ImageModel.EImageType.imgFile, ImageModel.EImageType.previewBackFile, ImageModel.EImageType.imgBackFile}) {
                    String path = getImageByType(models, t);
                    if (path != null) paths.add(path);
                }
                mViewHolder.viewSelector.getTextureData(mProductId, type, 2, paths);
            }
        }, false);
    }

    private void startToTemplate(final List<EditItem> items, final int itemIndex) {
        // The progress state is cleared in both callbacks, including when no matching template is
        // found and nothing is launched.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.getTempList(getBaseContext(), new OnHttpListener<RespTempList>() {
            @Override
            public void onSuccess(RespTempList data) {
                Log.i("rex", "RespTempList data----" + data.toString());
                mViewHolder.stateLayout.showContent();
                Intent intent = new Intent(ActivityCustom.this, ActivityTemplate.class);
                // A null bean, meaning no template matched or the list was null, leaves the screen
                // as it is without opening ActivityTemplate.
                RespTempList.DataBean bean = getTempData(data.getData());
                if (bean != null) {
                    intent.putExtra("data", bean);
                    intent.putExtra("back", true);
                    ULog.e(bean);
                    startActivityWithCallback(intent, new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (data != null) {
                                String image = "file://" +
                                        data.getStringExtra("image_path");
                                ULog.e(image);
                                items.get(itemIndex).setmImageUrl(image);
                            }
                        }
                    });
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


    /**
     * Returns the first template whose tmp equals the tmp of the currently loaded product detail,
     * or null when the list is null or nothing matches.
     */
    public RespTempList.DataBean getTempData(List<RespTempList.DataBean> data) {
        if (data != null)
            for (RespTempList.DataBean item : data) {
                if (item.getTmp().equals(mFragmentMain.mSubFragmentProduct.mRespProductDetail.getData().getTmp()))
                    return item;
            }

        return null;
    }

    /**
     * The edit panel is saved off the UI thread in doInBackground; onPreExecute and onPostExecute
     * run on the UI thread around it. Any exception in saving or splitting becomes a null result,
     * which shows a failure toast, closes the preview if it was opened, and calls onItemSaveFailed
     * with null. The listener may be null, in which case only the toast and drawer change happen.
     */
    public void saveAndPreview(final ISaveListener mOnSaveListener, final boolean isShowPreview) {

        final ISave mEditMain = mFragmentMain.mSubFragmentProduct.mViewHolder.layoutCustomPanel;
        AsyncTask<Void, Void, List<String>> mAsyncTask =
                new AsyncTask<Void, Void, List<String>>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        if (isShowPreview) mViewHolder.drawViewPreview.drawMenuUp(null);
                        mViewHolder.viewSave.mViewHolder.layoutState.showProgress();
                    }

                    @Override
                    protected List<String> doInBackground(Void... params) {
                        List<String> path = null;
                        try {
                            path = mEditMain.saveItemsList();
                            // For the "glass" template only the first saved image is used, and it
                            // is replaced by its two halves, giving a list of two new paths.
                            if (mFragmentMain.mSubFragmentProduct.mRespProductDetail.getData().getTmp()
                                    .equals("glass")) {
                                path = splitImages(path.get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            path = null;
                        }
                        return path;
                    }

                    @Override
                    protected void onPostExecute(List<String> paths) {
                        super.onPostExecute(paths);
                        if (paths == null) {
                            Toast.makeText(getBaseContext(), "保存失败！", Toast.LENGTH_SHORT).show();
                            if (isShowPreview)
                                mViewHolder.drawViewPreview.drawMenuDown(null);
                            if (mOnSaveListener != null)
                                mOnSaveListener.onItemSaveFailed(null);
                        } else {
                            ALog.e(paths);
                            if (mOnSaveListener != null)
                                mOnSaveListener.onItemSaveSuccess(paths);
                        }
                    }
                };
        mAsyncTask.execute();
    }

    /**
     * Returns the path of the first model with the given type, or null when none has it; the order
     * lookups rely on that null for a missing back side.
     */
    private String getImageByType(List<ImageModel> models, ImageModel.EImageType type) {
        for (ImageModel item : models) {
            if (item.getmType() == type)
                return item.getmPath();
        }
        return null;
    }

    /**
     * NONE only closes the selector drawer after the price update; the other two also save the
     * design and submit it.
     */
    public enum OP_TYPE {NONE, ADD_TO_ORDER, ADD_TO_CART}

    /**
     * Copies the chosen texture's prices, parameter list and count into the loaded product info
     * and rebinds the product fragment, so the screen shows the texture's price. The price strings
     * must parse as doubles, since parseDouble throws on anything else.
     */
    public void acceptProductInf(final RespProductTexture.DataBean.TextureBean mTextureBean,
                                 final OP_TYPE type) {
        RespProductInf mInf = mFragmentMain.mSubFragmentProduct.mRespProductInf;
        // Without loaded product info there is nothing to update, so only the progress state is
        // cleared.
        if (mInf == null) {
            mViewHolder.stateLayout.showContent();
        } else {
            mInf.getData().setNow_price(Double.parseDouble(mTextureBean.getNow_price()));
            mInf.getData().setOrg_price(Double.parseDouble(mTextureBean.getOrg_price()));
            mInf.getData().setParamList(mTextureBean.getInf_list());
            mInf.getData().setCount(mTextureBean.getCount());
            mFragmentMain.mSubFragmentProduct.bindViewData(mInf);
            switch (type) {
                case NONE:
                    mViewHolder.drawViewSelector.drawMenuDown(null);
                    break;
                default:
                    // Progress stays up until a save failure or the upload callbacks of
                    // createCartOrder or createOrder clear it.
                    mViewHolder.stateLayout.showProgress();
                    if (mCustomEnable) {
                        saveAndPreview(new ISaveListener() {
                            @Override
                            public void onItemSaveSuccess(List<String> path) {
                                ALog.e(path);
                                mViewHolder.viewSave.setPreviewImages(path,
                                        mViewHolder.viewSelector.getRequestParam(), this);
                            }

                            @Override
                            public void onSynMultiImagesSuccess(List<ImageModel> models) {
                                // NONE was handled above, so exactly one of these two checks
                                // matches here.
                                if (type == OP_TYPE.ADD_TO_CART)
                                    createCartOrder(mTextureBean.getTexture_ids(), mTextureBean.getCount(),
                                            models);

                                if (type == OP_TYPE.ADD_TO_ORDER)
                                    createOrder(mTextureBean.getTexture_ids(), mTextureBean.getCount(),
                                            models);
                            }

                            @Override
                            public void onItemSaveFailed(List<String> backs) {
                                Toast.makeText(ActivityCustom.this, "提交失败！请重试", Toast.LENGTH_SHORT).show();
                                mViewHolder.stateLayout.showContent();
                            }
                        }, false);
                    } else {
                        if (type == OP_TYPE.ADD_TO_CART)
                            createCartOrder(mTextureBean.getTexture_ids(), mTextureBean.getCount(),
                                    null);

                        if (type == OP_TYPE.ADD_TO_ORDER)
                            createOrder(mTextureBean.getTexture_ids(), mTextureBean.getCount(), null);
                    }
                    break;
            }
        }
    }


    /**
     * Builds the order request with the product id and count as strings; the four image fields are
     * set only when composite images exist, with a missing side left null. On success the response
     * JSON is parsed and its order number opens the single-order confirmation screen.
     */
    private void createOrder(String mTextureIds, int count, List<ImageModel> models) {
        mViewHolder.stateLayout.showProgress();
        ReqTempOrder mReqTempOrder = new ReqTempOrder();
        mReqTempOrder.setInfoId(String.valueOf(mProductId));
        mReqTempOrder.setTextureIds(mTextureIds);
        mReqTempOrder.setNum(String.valueOf(count));
        if (models != null) {
            mReqTempOrder.setPreviewFile(getImageByType(models, ImageModel.EImageType.previewFile));
            mReqTempOrder.setPreviewBackFile(getImageByType(models, ImageModel.EImageType.previewBackFile));
            mReqTempOrder.setImgFile(getImageByType(models, ImageModel.EImageType.imgFile));
            mReqTempOrder.setImgBackFile(getImageByType(models, ImageModel.EImageType.imgBackFile));
        }
        HttpHelper.createTempOrder(this, mReqTempOrder, new IUploadListener() {
            @Override
            public void onAllUploadSuccess(String msg) {
                mViewHolder.stateLayout.showContent();
                try {
                    // A response that fails to parse or lacks data throws here; the exception is
                    // only printed, so progress is cleared but no screen opens.
                    final RespTempOrder mRespTempOrder = new Gson().fromJson(msg, RespTempOrder.class);
                    Intent mIntent = new Intent(ActivityCustom.this, ActivityOrderConfirmSingle.class);
                    mIntent.putExtra("data", mRespTempOrder.getData().getOrderNo());
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAllUploadFailed(String msg) {
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getBaseContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the cart request the same way as createOrder; on success it opens the cart screen and
     * shows a toast, and on failure it only clears progress and shows a retry toast.
     */
    private void createCartOrder(String mTextureIds, int count,
                                 List<ImageModel> models) {
        mViewHolder.stateLayout.showProgress();
        ReqAddShoppingCart mReqAddShoppingCart = new ReqAddShoppingCart();
        mReqAddShoppingCart.setInfoId(String.valueOf(mProductId));
        mReqAddShoppingCart.setTextureIds(mTextureIds);
        mReqAddShoppingCart.setNum(String.valueOf(count));
        if (models != null) {
            mReqAddShoppingCart.setPreviewFile(getImageByType(models, ImageModel.EImageType.previewFile));
            mReqAddShoppingCart.setPreviewBackFile(getImageByType(models, ImageModel.EImageType.previewBackFile));
            mReqAddShoppingCart.setImgFile(getImageByType(models, ImageModel.EImageType.imgFile));
            mReqAddShoppingCart.setImgBackFile(getImageByType(models, ImageModel.EImageType.imgBackFile));
        }
        ALog.e("准备提交数据：" + new Gson().toJson(mReqAddShoppingCart));
        HttpHelper.addToShoppingCart(getBaseContext(), mReqAddShoppingCart, new IUploadListener() {
            @Override
            public void onAllUploadSuccess(String msg) {
                mViewHolder.stateLayout.showContent();
                startActivity(new Intent(ActivityCustom.this, ActivityCart.class));
                Toast.makeText(getBaseContext(), "添加购物车成功!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAllUploadFailed(String msg) {
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getBaseContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Splits the saved image into its left and right halves.
    private List<String> splitImages(String path) {
        // Both halves are width / 2 wide, starting at x 0 and x width / 2; for a width of 1001
        // that is two 500-pixel halves starting at 0 and 500. If the file can't be decoded,
        // bitmapSrc is null and the resulting exception is caught in saveAndPreview's
        // doInBackground, which turns it into a save failure.
        List<String> mBackStr = new ArrayList<>();
        Bitmap bitmapSrc = BitmapFactory.decodeFile(path);
        BitmapUtils.openFile(getBaseContext(), new File(path));
        Log.i("rex", " bitmapSrc.getWidth() / 2" + bitmapSrc.getWidth() / 2 + "bitmapSrc.getHeight()" + bitmapSrc.getHeight());
        mBackStr.add(BitmapUtils.saveBitmapNew(getBaseContext(), Bitmap.createBitmap(bitmapSrc, 0, 0
                , bitmapSrc.getWidth() / 2, bitmapSrc.getHeight())));

        mBackStr.add(BitmapUtils.saveBitmapNew(getBaseContext(), Bitmap.createBitmap(bitmapSrc,
                bitmapSrc.getWidth() / 2, 0, bitmapSrc.getWidth() / 2, bitmapSrc.getHeight())));
        return mBackStr;
    }

    public List<EditItem> getItemList() {
        // Delegates to the hosted fragment, so this needs initFragments to have run.
        return mFragmentMain.getItemList();
    }

    @Override
    public void onBackPressed() {
        // Back closes the preview drawer first, then the selector drawer, and only leaves the
        // screen when neither is up.
        if (mViewHolder.drawViewPreview.getState() == BaseDrawView.STATE.UP)
            mViewHolder.drawViewPreview.drawMenuDown(null);
        else if (mViewHolder.drawViewSelector.getState() == BaseDrawView.STATE.UP)
            mViewHolder.drawViewSelector.drawMenuDown(null);
        else
            super.onBackPressed();
    }

    /**
     * Holds the bound views; the constructor binds them from the activity's view hierarchy, so it
     * has to be built after the content layout is in place.
     */
    public class ViewHolder {
        @Bind(R.id.layout_content)
        FrameLayout layoutContent;
        @Bind(R.id.layout_btn_temp)
        LinearLayout layoutBtnTemp;
        @Bind(R.id.layout_btn_preview)
        LinearLayout layoutBtnPreview;
        @Bind(R.id.text_btn_add_cart)
        TextView textBtnAddCart;
        @Bind(R.id.text_btn_buy)
        TextView textBtnBuy;
        @Bind(R.id.view_save)
        ViewSavePreview viewSave;
        @Bind(R.id.draw_view_preview)
        BaseDrawView drawViewPreview;
        @Bind(R.id.draw_view_selector)
        public BaseDrawView drawViewSelector;
        @Bind(R.id.view_selector)
        public ViewSelector viewSelector;
        @Bind(R.id.state_layout)
        public SateTransLayout stateLayout;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads both statics from this activity's own intent, so returning to it restores the
        // values another instance may have overwritten.
        mProductId = getIntent().getIntExtra("path", -1);
        mCustomEnable = getIntent().getBooleanExtra("isCustom", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics page started in initView under the same label.
        TCAgent.onPageEnd(this, "精品详情");
    }
}
