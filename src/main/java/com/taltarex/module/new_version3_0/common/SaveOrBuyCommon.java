/*
 * Turns a chosen texture into a shopping-cart entry or a temporary order for the product whose id
 * is held in ActivityCustomization.mCid. acceptProductInf first fetches the product info through
 * getRespProductInf, copies the texture's prices, parameter list and count onto it, and then
 * branches on the operation type. NONE only closes the selector menu. ADD_TO_CART and ADD_TO_ORDER
 * build a request from the texture ids and count and upload it, and the upload callbacks either
 * open the cart or order confirmation screen or show a retry toast. Each step runs inside the
 * previous step's callback, so nothing happens if the product request fails.
 */
package com.taltarex.module.new_version3_0.common;

import android.content.Intent;
import android.widget.Toast;

import com.addbean.autils.utils.ALog;
import com.google.gson.Gson;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.IUploadListener;
import com.uq.utils.tools.ULog;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqAddShoppingCart;
import com.taltarex.entity.request.ReqTempOrder;
import com.taltarex.entity.response.RespProductInf;
import com.taltarex.entity.response.RespProductTexture;
import com.taltarex.entity.response.RespTempOrder;
import com.taltarex.module.cart.ActivityCart;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.custom.view.ImageModel;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.order.confirm.ActivityOrderConfirmSingle;

import java.util.List;

public class SaveOrBuyCommon {
    /**
     * The product request is asynchronous, so this returns before any cart or order call is made.
     * mTextureBean's prices must be numeric strings, because Double.parseDouble throws
     * NumberFormatException on anything else, including null.
     */
    public static void acceptProductInf(final RespProductTexture.DataBean.TextureBean mTextureBean, final ActivityCustom.OP_TYPE type, final ActivityCustomization activityCustomization) {
        getRespProductInf(activityCustomization, new thenToDo<RespProductInf>() {
            @Override
            public void then(RespProductInf data) {
                final RespProductInf mInf = data;

                // A null response skips everything, including closing the menu.
                if (mInf != null) {
                    mInf.getData().setNow_price(Double.parseDouble(mTextureBean.getNow_price()));
                    mInf.getData().setOrg_price(Double.parseDouble(mTextureBean.getOrg_price()));
                    mInf.getData().setParamList(mTextureBean.getInf_list());
                    mInf.getData().setCount(mTextureBean.getCount());

                    // NONE means no purchase. Any other type goes to the default branch, where
                    // only ADD_TO_CART and ADD_TO_ORDER send a request and other values do
                    // nothing.
                    switch (type) {
                        case NONE:
                            activityCustomization.mDrawViewSelector.drawMenuDown(null);
                            break;
                        default:
                            // mCustomEnable is false at this point, so the check below always
                            // passes. Both calls pass null images, so no file fields are set on
                            // either request.
                            boolean mCustomEnable = false;
                            if (!mCustomEnable) {
                                if (type == ActivityCustom.OP_TYPE.ADD_TO_CART) {
                                    createCartOrder(mTextureBean.getTexture_ids(), mTextureBean.getCount(),null,activityCustomization);
                                } else if (type == ActivityCustom.OP_TYPE.ADD_TO_ORDER) {

                                    ULog.e("ADD_TO_ORDER--Come in");
                                    createOrder(mTextureBean.getTexture_ids(), mTextureBean.getCount(),null,activityCustomization);

                                }
                            }
                            break;
                    }
                }
            }
        });
    }
    /**
     * Wraps the product-info request for the current mCid. On success the response is handed to
     * thenImpl as it is, even if it is null. On failure the error message is shown as a toast and
     * thenImpl is never called.
     */
    private static void getRespProductInf(final ActivityCustomization context,final thenToDo  thenImpl) {
        HttpHelper.getProductInf(context, ActivityCustomization.mCid, new OnHttpListener<RespProductInf>() {
            @Override
            public void onSuccess(RespProductInf data) {
                thenImpl.then(data);

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Single-method continuation that runs code once an asynchronous result arrives.
     */
    public interface thenToDo<T>{
        void then(T data);
    }
    /**
     * 提交相应的订单信息
     */
    private static void createOrder(String textureIds, int count, List<ImageModel> images,final ActivityCustomization activity) {

        // The info id comes from the static ActivityCustomization.mCid, so that value must be set
        // before this runs. Numbers are sent as strings, so a count of 2 becomes "2".
        ReqTempOrder mReqTempOrder = new ReqTempOrder();
        mReqTempOrder.setInfoId(String.valueOf(ActivityCustomization. mCid));
        mReqTempOrder.setTextureIds(textureIds);
        mReqTempOrder.setNum(String.valueOf(count));

        //  添加图片信息
        if (images != null) {
            mReqTempOrder.setPreviewFile(getImageByType(images, ImageModel.EImageType.previewFile));
            mReqTempOrder.setPreviewBackFile(getImageByType(images, ImageModel.EImageType.previewBackFile));
            mReqTempOrder.setImgFile(getImageByType(images, ImageModel.EImageType.imgFile));
            mReqTempOrder.setImgBackFile(getImageByType(images, ImageModel.EImageType.imgBackFile));
        }

        HttpHelper.createTempOrder(activity, mReqTempOrder, new IUploadListener() {
            @Override
            public void onAllUploadSuccess(String content) {
                // The response is parsed here. Malformed JSON or a missing data object throws, the
                // exception is only printed, and the confirmation screen is not opened.
                try {
                    RespTempOrder mRespTempOrder = new Gson().fromJson(content, RespTempOrder.class);
                    Intent intent = new Intent(activity, ActivityOrderConfirmSingle.class);
                    // The confirmation screen receives the order number under the key "data".
                    intent.putExtra("data", mRespTempOrder.getData().getOrderNo());
                    activity.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onAllUploadFailed(String msg) {
                Toast.makeText(activity, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 添加到购物车
     */
    private static void createCartOrder(String textureIds, int count, List<ImageModel> images,final ActivityCustomization activity) {
        // Mirrors createOrder with a cart request, but the response body is not read on success:
        // any successful upload opens the cart and shows a toast.
        ReqAddShoppingCart mReqAddShoppingCart = new ReqAddShoppingCart();
        mReqAddShoppingCart.setInfoId(String.valueOf(ActivityCustomization. mCid));
        mReqAddShoppingCart.setTextureIds(textureIds);
        mReqAddShoppingCart.setNum(String.valueOf(count));
        //  添加图片信息
        if (images != null) {
            mReqAddShoppingCart.setPreviewFile(getImageByType(images, ImageModel.EImageType.previewFile));
            mReqAddShoppingCart.setPreviewBackFile(getImageByType(images, ImageModel.EImageType.previewBackFile));
            mReqAddShoppingCart.setImgFile(getImageByType(images, ImageModel.EImageType.imgFile));
            mReqAddShoppingCart.setImgBackFile(getImageByType(images, ImageModel.EImageType.imgBackFile));
        }
        // Logs the full request as JSON before it is sent.
        ALog.e("准备提交数据：" + new Gson().toJson(mReqAddShoppingCart));
        HttpHelper.addToShoppingCart(activity, mReqAddShoppingCart, new IUploadListener() {

            @Override
            public void onAllUploadSuccess(String content) {
                activity.startActivity(new Intent(activity, ActivityCart.class));
                Toast.makeText(activity, "添加购物车成功!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAllUploadFailed(String msg) {
                Toast.makeText(activity, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the path of the first model whose type matches, so when two models share a type the
     * earlier one wins. Returns null when none match, which leaves that request field null. datas
     * must not be null.
     */
    private static String getImageByType(List<ImageModel> datas, ImageModel.EImageType type) {

        for (ImageModel data : datas) {
            if (data.getmType() == type) {
                return data.getmPath();
            }
        }
        return null;
    }
}
