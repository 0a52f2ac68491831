/*
 * Opens the customer-service chat screen for the signed-in user and can send a product or order
 * card into that chat. startChat sends users without normal account data to the login screen.
 * Otherwise it either reuses an existing chat session or first logs in with the user's stored chat
 * credentials. In both cases startChatActivity opens the chat screen, and then, when goodsInfo is
 * given, sendGoodsSms sends the card. A failed login is shown to the user as a Toast.
 */
package com.taltarex.module.new_version3_0.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.bean.HuanXinGoodsOrOrder;
import com.taltarex.module.new_version3_0.huanxinFix.ChatActivity;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.utils.LogUtils;

/**
 * 环信逻辑处理工具类
 */
public class HuanXinUtils {

    public static void startChat(final RespUserInfo mInfo, Context act, final HuanXinGoodsOrOrder goodsInfo) {
        // act must be an Activity or this cast throws ClassCastException.
        final Activity activity = (Activity) act;
        // A missing user, missing data or a user who is not a normal account goes to the login
        // screen, and no chat is opened.
        if (mInfo == null || mInfo.getData() == null || !mInfo.getData().isNormalUser()) {
            activity.startActivity(new Intent(activity, ActivityUserLogin.class));
            return;
        }
        LogUtils.d("mInfo.getData().getEaseUsername()-" + mInfo.getData().getEaseUsername());
        // An earlier chat session is reused, so the login round trip is skipped.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            startChatActivity(activity, mInfo);
            if (null != goodsInfo) {
                sendGoodsSms(goodsInfo, mInfo.getData().getEaseUsername());
            }
        } else {
            // The stored chat username and password are used for the login. The chat screen opens
            // and the card is sent only from onSuccess, after the session exists.
            EMClient.getInstance().login(mInfo.getData().getEaseUsername(), mInfo.getData().getEasePassword(), new EMCallBack() {

                @Override
                public void onSuccess() {
                    startChatActivity(activity, mInfo);
                    if (null != goodsInfo) {
                        sendGoodsSms(goodsInfo, mInfo.getData().getEaseUsername());
                    }
                    Log.i("rex", "登陆成功！");
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(final int code, final String message) {
                    // Posting to the UI thread lets the Toast show, whatever thread reports the
                    // error.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // message must be non-null here, since toString() is called on it.
                            Toast.makeText(activity, "登录失败" + message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    public static void startChatActivity(Activity activity, RespUserInfo mInfo) {

        mInfo.getData();
        // Targets ChatActivity, addresses the service number "在线客服" and shows user nicknames.
        Intent intent = new IntentBuilder(activity).setTargetClass(ChatActivity.class)
                .setServiceIMNumber("在线客服")
                .setShowUserNick(true).build();
        activity.startActivity(intent);
    }

    public static void sendGoodsSms(HuanXinGoodsOrOrder goodsInfo, String hxUserName) {
        if (null != goodsInfo) {
            // The text body and the service number are the same for both card kinds. Only the
            // attached content differs.
            final Message message = Message.createTxtSendMessage("正在查看", "在线客服");
            // Orders get an OrderInfo that carries the order number. Any other goodsInfo gets a
            // VisitorTrack without one. Both prefix the price with "￥".
            if (goodsInfo.isOrder()) {
                OrderInfo orderMessage = ContentFactory.createOrderInfo(null);
                orderMessage.title(goodsInfo.getTitle())//标题
                        .orderTitle("订单号：" + goodsInfo.getOrderTitle())//订单号
                        .price("￥" + goodsInfo.getPrice())//商品 price
                        .desc(goodsInfo.getDesc())//商品描述
                        .imageUrl(goodsInfo.getImgUrl())//商品缩略图
                        .itemUrl(goodsInfo.getImgLink());//商品详情页面 Url.
                message.addContent(orderMessage);
            } else {
                VisitorTrack goodsTrackInfo = ContentFactory.createVisitorTrack(null);

                goodsTrackInfo.title(goodsInfo.getTitle())//标题
                        .price("￥" + goodsInfo.getPrice())//商品 price
                        .desc(goodsInfo.getDesc())//商品描述
                        .imageUrl(goodsInfo.getImgUrl())//商品缩略图
                        .itemUrl(goodsInfo.getImgLink());//商品详情页面 Url.
                message.addContent(goodsTrackInfo);

            }
            // The send is asynchronous. Success logs the message id, and an error only logs its
            // code and text.
            ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {


                @Override
                public void onSuccess() {
                    LogUtils.d("信息发送成功：" + message.getIMMsgId());

                }

                @Override
                public void onError(int error, String s) {
                    Log.i("rex", "sendGoodsSms onError!" + error + s);
                }

                @Override
                public void onProgress(int progress, String status) {
                }

            });

        }
    }
}
