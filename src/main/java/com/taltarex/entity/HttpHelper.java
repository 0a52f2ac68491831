/*
 * Wraps each backend endpoint of the shop app as a static method that builds a URL or form map and
 * hands it to a network client together with a response class and a listener. Nothing is returned;
 * parsed results or failures reach the caller only through the OnHttpListener or IUploadListener
 * that was passed in. URLs come from one of two prefixes: DOMIN_2 for the older ".do" endpoints,
 * which identify the caller by device uid plus APP_CONST, and DOMIN3_0 for newer paths, which
 * expect a login token. Most calls go through the HttpUtils instance for the Context. Some posts
 * use OkHttp3Utils, and uploads use HttpPostMulitpe or HttpRequest. A few methods read the stored
 * "userInf" object themselves; if it is missing they show a toast and send nothing.
 */
package com.taltarex.entity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.addbean.autils.utils.ALog;
import com.google.gson.JsonObject;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.core.http.upload.IUploadListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.entity.okhttp.HttpPostMulitpe;
import com.taltarex.entity.okhttp.OkHttp3Utils;
import com.taltarex.entity.request.ReqActiveOrder;
import com.taltarex.entity.request.ReqAddShoppingCart;
import com.taltarex.entity.request.ReqAddress;
import com.taltarex.entity.request.ReqOrderFromCart;
import com.taltarex.entity.request.ReqOrderList;
import com.taltarex.entity.request.ReqOrderStatue;
import com.taltarex.entity.request.ReqProductTemplate;
import com.taltarex.entity.request.ReqTempOrder;
import com.taltarex.entity.request.ReqUpdateOrder;
import com.taltarex.entity.response.AlbumBean;
import com.taltarex.entity.response.AlbumtopicBean;
import com.taltarex.entity.response.ConfirmOrderBean;
import com.taltarex.entity.response.CouldUseCouponBean;
import com.taltarex.entity.response.DeTailsBean;
import com.taltarex.entity.response.DescriptionBean;
import com.taltarex.entity.response.Evaluatebaen;
import com.taltarex.entity.response.InventoryInfo;
import com.taltarex.entity.response.OderDetailBean;
import com.taltarex.entity.response.PayCheckBean;
import com.taltarex.entity.response.PhoneBrandBean;
import com.taltarex.entity.response.PhoneSeriesdBean;
import com.taltarex.entity.response.PreOrderDetailsBean;
import com.taltarex.entity.response.PreorderTradeBean;
import com.taltarex.entity.response.RemindBean;
import com.taltarex.entity.response.RespActiveOrder;
import com.taltarex.entity.response.RespAddAddress;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespBindPhoneData;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespCommt;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespCouponBean;
import com.taltarex.entity.response.RespCusOrderList;
import com.taltarex.entity.response.RespCutPriceList;
import com.taltarex.entity.response.RespDelCartProducts;
import com.taltarex.entity.response.RespDetailData;
import com.taltarex.entity.response.RespFriendData;
import com.taltarex.entity.response.RespHeadImg;
import com.taltarex.entity.response.RespHomeMenu;
import com.taltarex.entity.response.RespMyCouponList;
import com.taltarex.entity.response.RespMyorderNumData;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.entity.response.RespOrderFromCart;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.entity.response.RespOrderList;
import com.taltarex.entity.response.RespPrepayData;
import com.taltarex.entity.response.RespPrivilege;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.entity.response.RespProductInf;
import com.taltarex.entity.response.RespProductList;
import com.taltarex.entity.response.RespProductTemplate;
import com.taltarex.entity.response.RespQueryOderDetailBean;
import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.entity.response.RespUpdateOrder;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.RespUserWorksData;
import com.taltarex.entity.response.ShoppingCartListBean;
import com.taltarex.entity.response.SmsCodeBean;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.module.new_version3_0.base.MBInfo;
import com.taltarex.module.new_version3_0.bean.CupPriView;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.ItemCustomBean;
import com.taltarex.module.new_version3_0.bean.MoreFontBean;
import com.taltarex.module.new_version3_0.bean.NetImageBySortId;
import com.taltarex.module.new_version3_0.bean.OrderCanCallList;
import com.taltarex.module.new_version3_0.bean.QuestionForCustomBean;
import com.taltarex.module.new_version3_0.bean.SearchHot;
import com.taltarex.module.new_version3_0.bean.SearchResult;
import com.taltarex.module.new_version3_0.bean.StartUiBean;
import com.taltarex.module.new_version3_0.bean.TimeForCustom;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.utils.CommonUtils;
import com.taltarex.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求工具类
 */
public class HttpHelper {

	/**
	 * Base for the older endpoints, whose paths end in ".do" and usually carry deviceNo and app
	 * query or form fields built from CommonUtils.getUid and APP_CONST.
	 */
	public static final String DOMIN_2 = "https://api.shop.example/diyMall/";
	/**
	 * Base for the newer endpoints, whose paths have no suffix and are keyed by a token or trade
	 * ids rather than the device uid.
	 */
	public static final String DOMIN3_0 = "https://api.shop.example/diyapi/";// 新版的域名地址
	public static final String DOMIN = DOMIN_2;
	/**
	 * Sent as the "app" field next to the device uid on the older endpoints, so the server can
	 * tell which app a device record belongs to; getProductsList also puts it into the URL path.
	 */
	public static final String APP_CONST = "com.taltarex.market";

	public static final String DEVICE_TOKEN = "123";
	/** 注册 */
	public static final String REGIST = "https://203.0.113.10:8082/diyMall/user/editUserInfo.do";
	public static final String default_share_url = "https://api.shop.example/diyMall/v3.0.0/others/download.html";

	/**
	 * 获得开机UI
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getStartUiData(Context con, OnHttpListener<StartUiBean> mOnHttpListener) {
		// Needs no token or stored user, so this request can be made before any account data
		// exists; the platform query value is fixed in code.
		String url = DOMIN3_0 + "ad/start?platform=android";
		HttpUtils.getInstance(con).get(
				url,
				StartUiBean.class, mOnHttpListener);
	}
	
	/**
	 * 获得可调用拍照的仓库
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getOrderCanCall(Context con, OnHttpListener<OrderCanCallList> mOnHttpListener) {
		// The user object saved under the "userInf" preference key is the only source of the token
		// here, so this must run after that object has been stored.
		RespUserInfo mInfo=PreferencesTools.getObj(con, "userInf", RespUserInfo.class, false);
		if(mInfo!=null){
			// getData() is assumed non-null whenever the stored object exists; the token is
			// concatenated into the query as-is.
			String token=mInfo.getData().getToken();
			HttpUtils.getInstance(con).get(
					DOMIN3_0 + "callback/order/list?token=" + token,
					OrderCanCallList.class, mOnHttpListener);
		}else{
			// In this branch no request is made and the listener is never called, so a caller
			// waiting on the listener must not rely on a callback when no user is stored.
			RexToast.showToast("网络异常账号初始化失败,稍后再试",con);
		}
	}
	/**
	 * 获得拍的问题列表
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getQuestionForCustom(Context con, OnHttpListener<QuestionForCustomBean> mOnHttpListener) {
		// Same guard as getOrderCanCall: without a stored "userInf" object a toast is shown and
		// the listener gets no call.
		RespUserInfo mInfo=PreferencesTools.getObj(con, "userInf", RespUserInfo.class, false);
		if(mInfo!=null){
			String token=mInfo.getData().getToken();
			HttpUtils.getInstance(con).get(
					DOMIN3_0 + "callback/question/list?token=" + token,
					QuestionForCustomBean.class, mOnHttpListener);
		}else{
			RexToast.showToast("网络异常账号初始化失败,稍后再试",con);
		}
	}
	/**
	 * 获得定制时间访问接口
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getTimeForCustom(Context con, OnHttpListener<TimeForCustom> mOnHttpListener) {
		// Same stored-user guard; the token is the only query parameter sent.
		RespUserInfo mInfo=PreferencesTools.getObj(con, "userInf", RespUserInfo.class, false);
		if(mInfo!=null){
			String token=mInfo.getData().getToken();
			HttpUtils.getInstance(con).get(
					DOMIN3_0 + "workday/list?token=" + token,
					TimeForCustom.class, mOnHttpListener);
		}else{
			RexToast.showToast("网络异常账号初始化失败,稍后再试",con);
		}
	}
	
	/**
	 * 获得尺码官网地址
	 * @param con
	 * @param mOnHttpListener
	 * @param id
	 */
	public static void postCupPriView(Context con, OnHttpListener<CupPriView> mOnHttpListener,int id) {
		// The int id becomes a string by concatenation and travels as the form field "param";
		// getProductTemplate uses the same key against a different endpoint.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("param", ""+id);
		HttpUtils.getInstance(con).post(
				DOMIN_2 + "goods/cfImgList2.do",
				paramMap,CupPriView.class, mOnHttpListener);
	}
	/**
	 * 获得搜索热点
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getSearchHot(Context con, OnHttpListener<SearchHot> mOnHttpListener) {
		// Sends no user data, so every user gets the same keyword list.
		HttpUtils.getInstance(con).get(
				DOMIN3_0 + "search/keyword",
				SearchHot.class, mOnHttpListener);
	}
	/**
	 * 删除搜索历史
	 * @param conts
	 * @param mOnHttpListener
	 */
	public static void getDeleteHistory(Context conts, OnHttpListener<JsonObject> mOnHttpListener) {
		Map<String, String> paramMap = new HashMap<String, String>();
		// The token read from the stored user is sent under the form key "userId", so the server
		// side of this endpoint expects the token in that field.
		RespUserInfo mInfo=PreferencesTools.getObj(conts, "userInf", RespUserInfo.class, false);
		if(mInfo!=null){
			String token=mInfo.getData().getToken();
			// String concatenation turns a null token into the literal text "null", which is then
			// sent rather than failing here.
			paramMap.put("userId", ""+token);
			HttpUtils.getInstance(conts).post(
					DOMIN_2 + "searchGoods/clearLogs.do",
					paramMap,JsonObject.class, mOnHttpListener);
		}else{
			RexToast.showToast("网络异常账号初始化失败,稍后再试",conts);
		}
		
	}
	/**
	 * 获得搜索结果
	 * @param mOnHttpListener
	 */
	public static void getSearchResult(Context conts, OnHttpListener<SearchResult> mOnHttpListener,String searchKey) {
		// This URL with the query string is only written to the log; the request itself posts the
		// key as the "name" form field to the path without a query.
		String url=DOMIN_2 + "searchGoods/getKeyword.do?name="+searchKey;
		Log.i("rex", "url--->"+url);
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("name", searchKey);
		// Posting the key as a form field lets the client handle encoding of spaces and non-ASCII
		// characters, which the logged URL does not do.
		HttpUtils.getInstance(conts).post(
				DOMIN_2 + "searchGoods/getKeyword.do",
				paramMap,SearchResult.class, mOnHttpListener);
	}
	
	/**
	 * 获得产品可选材质
	 * @param con
	 * @param id
	 * @param mOnHttpListener
	 */
	public static void getProductTexture(Context con,String id,OnHttpListener<InventoryInfo> mOnHttpListener) {
		// The stored user is checked only to gate the call; its token is not added to the URL,
		// which carries just the goods id.
		RespUserInfo mInfo=PreferencesTools.getObj(con, "userInf", RespUserInfo.class, false);
		if(mInfo!=null){
			String url=DOMIN3_0 + "goods/material?goodsId="+id;
			HttpUtils.getInstance(con).get(url,InventoryInfo.class, mOnHttpListener);
		}else{
			RexToast.showToast("网络异常账号初始化失败,稍后再试",con);
		}
	}
	/**
	 * 获得购物车内部的一层材质
	 * @param cartIds
	 * @param mOnHttpListener
	 */
	public static void getMaterialInfoForId(Context conts, String cartIds,OnHttpListener<InventoryInfo> mOnHttpListener) {
		// The cart id string is inserted into the query unchanged, so the caller must supply a
		// value that is already valid there.
		HttpUtils.getInstance(conts).get(
				DOMIN3_0 + "trade/cart/goods/style?cartId="+cartIds,
				InventoryInfo.class, mOnHttpListener);
	}
	/**
	 * 获得定制数据的接口
	 * @param con
	 * @param mOnHttpListener
	 * @param id
	 */
	public static void getCustomDataItem(Context con,
			OnHttpListener<ItemCustomBean> mOnHttpListener,int id) {
		// Uses the older base; the int id is the only query parameter.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "commodity/customize.do?id="+id,
				ItemCustomBean.class, mOnHttpListener);
	}
	/**
	 * 获得素材
	 * @param con
	 * @param mOnHttpListener
	 * @param sortId
	 */
	public static void getMBSortId(Context con,int sortId, OnHttpListener<MBInfo> mOnHttpListener,int pardId) {
		// The path takes pardId before sortId, the reverse of the parameter order; for example
		// getMBSortId(con, 5, listener, 2) requests commodity/material/2/5.do.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "commodity/material/"+pardId+"/"+sortId+".do",
				MBInfo.class, mOnHttpListener);
	}
	/**
	 * 获取素材图片网络列表
	 * @param con
	 * @param sortId
	 * @param mOnHttpListener
	 */
	public static void getNetImageSortId(Context con,int sortId, OnHttpListener<NetImageBySortId> mOnHttpListener) {
		// The sort id is a path segment here, not a query parameter, so the server route depends
		// on the exact "photoList/<id>.do" form.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "commodity/photoList/"+sortId+".do",
				NetImageBySortId.class, mOnHttpListener);
	}
	/**
	 * 获取素材图片网络列表
	 * @param con
	 * @param sortId
	 * @param mOnHttpListener
	 */
	public static void getTagsSortId(Context con,int sortId, OnHttpListener<NetImageBySortId> mOnHttpListener) {
		// Parses into the same NetImageBySortId class as getNetImageSortId, so both endpoints are
		// expected to return the same JSON shape.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "commodity/tags/"+sortId+".do",
				NetImageBySortId.class, mOnHttpListener);
	}
	/**
	 * 获取更多字体列表
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getMoreFonts(Context con, OnHttpListener<MoreFontBean> mOnHttpListener) {
		// Takes no parameters; the font list does not depend on the user or device.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "commodity/getFontList.do",
				MoreFontBean.class, mOnHttpListener);
	}
	/** 获得热门模板
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getTempList(Context con, OnHttpListener<RespTempList> mOnHttpListener) {
		// Takes no parameters; the list is the same for every device.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "focus/material/newlist.do",
				RespTempList.class, mOnHttpListener);
	}

	/** 获得首页产品列表
	 * @param con
	 * @param mOnHttpListener
	 */
	public static void getProductsList(Context con, OnHttpListener<RespProductList> mOnHttpListener) {
		// This produces a path such as ".../diyMall/home/home/<uid>/com.taltarex.market.do". The ".do"
		// suffix is joined directly onto APP_CONST.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "home/home/"+ CommonUtils.getUid(con) + "/"+APP_CONST+".do",
				RespProductList.class, mOnHttpListener);
	}

	/**
	 * 获得产品订单列表(批量)
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void getOrderList(Context con, Map<String, String> param,OnHttpListener<RespOrderList> mOnHttpListener) {
		// The caller builds the whole form map, including any token or paging fields; nothing is
		// added here.
		HttpUtils.getInstance(con).post(
				DOMIN3_0 + "trade/order/list",
				param,RespOrderList.class, mOnHttpListener);
	}

	/**
	 * ☆☆添加到购物车
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void addShoppingCart(Context con, Map<String, String> param, OnHttpListener<BaseResq> mOnHttpListener) {
		// Sent through OkHttp3Utils.doPost instead of HttpUtils; only the common BaseResq fields
		// are parsed from the reply.
		OkHttp3Utils.getInstance(con).doPost(
				DOMIN3_0 + "trade/cart/add",
				param,BaseResq.class, mOnHttpListener);
	}
	/**
	 * 查看购物车(批量)
	 * @param con
	 * @param page
	 * @param mOnHttpListener
	 */
	public static void getShoppingCartList(Context con, int page, OnHttpListener<RespShoppingCartList> mOnHttpListener) {
		// Older cart list keyed by device uid and app, with the page number passed straight into
		// the query.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "newShopCart/shopList.do?deviceNo="+ CommonUtils.getUid(con) + "&app="+APP_CONST+"&page="+page,
				RespShoppingCartList.class, mOnHttpListener);
	}
	/**
	 * 查看购物车(批量)
	 * @param con
	 * @param token
	 * @param mOnHttpListener
	 */
	public static void getShoppingCartList(Context con, String token, OnHttpListener<ShoppingCartListBean> mOnHttpListener) {
		// Overload chosen by the second argument's type: an int page calls the older uid-based
		// endpoint, while a String token calls this newer one, which parses into a different
		// response class.
		HttpUtils.getInstance(con).get(
				DOMIN3_0 + "trade/cart/list?token="+token,
				ShoppingCartListBean.class, mOnHttpListener);
	}
	/**
	 * c重新购买
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void reorderOrder(Context con, Map<String, String> param, OnHttpListener<BaseResq> mOnHttpListener) {
		// Reorder goes through OkHttp3Utils with a caller-built map; the reply is read as a plain
		// BaseResq.
		OkHttp3Utils.getInstance(con).doPost(
				DOMIN3_0 + "trade/order/reorder",
				param, BaseResq.class, mOnHttpListener);
	}

	/**
	 * 取消订单
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void cancelOrder(Context con, Map<String, String> param, OnHttpListener<BaseResq> mOnHttpListener) {
		// The Map overload posts a form through OkHttp3Utils, while the String overload below
		// sends a GET with tradeOrderId in the query through HttpUtils; both hit the same path.
		OkHttp3Utils.getInstance(con).doPost(
				DOMIN3_0 + "trade/order/cancel",
				param, BaseResq.class, mOnHttpListener);
	}

	/**
	 * 取消订单
	 * @param con
	 * @param tradeOrderId
	 * @param mOnHttpListener
	 */
	public static void cancelOrder(Context con, String tradeOrderId, OnHttpListener<BaseResq> mOnHttpListener) {
		// Here the order id is the only parameter, and no token is attached by this method.
		HttpUtils.getInstance(con).get(
				DOMIN3_0 + "trade/order/cancel?tradeOrderId="+tradeOrderId,
				BaseResq.class, mOnHttpListener);
	}

	/**
	 * 预下订单
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void preorderTrade(Context con, Map<String, String> param, OnHttpListener<PreorderTradeBean> mOnHttpListener) {
		// The preorder step returns a PreorderTradeBean; the following methods preOrderDetails,
		// preOrderModify and confirmOrder(Map) all live under the same trade/preorder path.
		OkHttp3Utils.getInstance(con).doPost(
				DOMIN3_0 + "trade/preorder",
				param, PreorderTradeBean.class, mOnHttpListener);
	}
	/**
	 * 预下订单详情
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void preOrderDetails(Context con, Map<String, String> param, OnHttpListener<PreOrderDetailsBean> mOnHttpListener) {
		// Detail of an existing preorder, posted with the caller's map through HttpUtils instead
		// of OkHttp3Utils.
		HttpUtils.getInstance(con).post(
				DOMIN3_0 + "trade/preorder/detail",
				param, PreOrderDetailsBean.class, mOnHttpListener);
	}
	/**
	 * 预下订单修改地址等
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void preOrderModify(Context con, Map<String, String> param, OnHttpListener<BaseResq> mOnHttpListener) {
		// Changes to a preorder, such as the address, reply with only BaseResq, so the caller must
		// fetch the detail again to see the new state.
		HttpUtils.getInstance(con).post(
				DOMIN3_0 + "trade/preorder/modify",
				param, BaseResq.class, mOnHttpListener);
	}
	/**
	 * 预下订单确认
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void confirmOrder(Context con, Map<String, String> param, OnHttpListener<ConfirmOrderBean> mOnHttpListener) {
		// The Map overload confirms a newer preorder through OkHttp3Utils and parses
		// ConfirmOrderBean; the String overload further down calls the older newOrder endpoint and
		// parses RespConfirmOrder.
		OkHttp3Utils.getInstance(con).doPost(
				DOMIN3_0 + "trade/preorder/confirm",
				param, ConfirmOrderBean.class, mOnHttpListener);
	}

	/**
	 * 删除订单
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void deleteOrder(Context con, Map<String, String> param, OnHttpListener<BaseResq> mOnHttpListener) {
		// Deletion posts the caller's map; the outcome is only the BaseResq status.
		HttpUtils.getInstance(con).post(
				DOMIN3_0 + "trade/order/delete",
				param, BaseResq.class, mOnHttpListener);
	}
	/**
	 * 提醒发货
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void remindOrder(Context con, Map<String, String> param,OnHttpListener<RemindBean> mOnHttpListener) {
		// The reply is parsed into RemindBean rather than BaseResq, so it can carry data beyond
		// the status.
		HttpUtils.getInstance(con).post(
				DOMIN3_0 + "trade/order/remind",
				param, RemindBean.class, mOnHttpListener);
	}
	/**
	 * 确认收货
	 * @param con
	 * @param tradeOrderId
	 * @param mOnHttpListener
	 */
	public static void receiveOrder(Context con, String tradeOrderId, OnHttpListener<BaseResq> mOnHttpListener) {
		// Confirm-receipt is a GET with the order id in the query; no token is added here.
		HttpUtils.getInstance(con).get(
				DOMIN3_0 + "trade/order/receive?tradeOrderId="+tradeOrderId,
				BaseResq.class, mOnHttpListener);
	}

	/**
	 * 支付结果查询
	 * @param con
	 * @param token
	 * @param tradeOrderId
	 * @param mOnHttpListener
	 */
	public static void payCheck(Context con, String token, String tradeOrderId, OnHttpListener<PayCheckBean> mOnHttpListener) {
		// Both the token and the trade order id travel in the query string, in that order.
		HttpUtils.getInstance(con).get(
				DOMIN3_0 + "trade/order/pay/check?token="+token+"&tradeOrderId="+tradeOrderId,
				PayCheckBean.class, mOnHttpListener);
	}
	/**
	 * 订单去支付
	 * @param con
	 * @param param
	 * @param mOnHttpListener
	 */
	public static void orderToPay(Context con, Map<String, String> param, OnHttpListener<ConfirmOrderBean> mOnHttpListener) {
		// The reply uses the same ConfirmOrderBean as confirmOrder(Map), so the same payment
		// handling can read either.
		HttpUtils.getInstance(con).post(
				DOMIN3_0 + "trade/order/topay",
				param, ConfirmOrderBean.class, mOnHttpListener);
	}
	/**
	 * 获取我的优惠券列表
	 */
	public static void getMyCouponList(Context con, OnHttpListener<RespMyCouponList> mOnHttpListener) {
		// Older coupon endpoint keyed by device uid and app rather than by a token; compare
		// getCouponList, which uses a token.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "newCoupon/getCoupont.do?deviceNo="+ CommonUtils.getUid(con) + "&app="+APP_CONST,
				RespMyCouponList.class, mOnHttpListener);
	}



	//商品
	/**
	 * 获取diy信息
	 */
	public static void getDiyGoodsAllInfo(Context conts,String goodsId,OnHttpListener<DiygoodsInfo> onHttpListener) {
		// Fetches the goods data used by the DIY editor; the goods id is passed as a query value
		// without change.
		HttpUtils.getInstance(conts).get(
				DOMIN3_0 + "goods/todiy?goodsId="+goodsId,
				DiygoodsInfo.class, onHttpListener);
	}


	/**
	 * 获取产品Dlist详情接口
	 */
	public static void getProductDetailList(Context con, int id, OnHttpListener<RespProductDetail> mOnHttpListener) {
		// The product id is a path segment ending in ".do".
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "goods/chartParam/"+id+".do",
				RespProductDetail.class, mOnHttpListener);
	}

	/**
	 * 获取产品模板列表接口
	 */
	public static void getProductTemplate(Context con, ReqProductTemplate data, OnHttpListener<RespProductTemplate> mOnHttpListener) {
		// Only getParam() is read from the request object, and it is sent under the same "param"
		// key used by postCupPriView.
		Map<String, String> map = new HashMap<String, String>();
		map.put("param", data.getParam());
		HttpUtils.getInstance(con).post(
				DOMIN_2 + "goods/cfImgList.do",
				map, RespProductTemplate.class, mOnHttpListener);
	}

	/**
	 * 获取商品信息接口
	 */
	public static void getProductInf(Context con, int id, OnHttpListener<RespProductInf> mOnHttpListener) {
		// The int id is sent under the query key "path", not "id".
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "goods/getGoodsTitle.do?path="+id,
				RespProductInf.class, mOnHttpListener);
	}

	/**
	 * 删除购物车商品
	 */
	public static void delCartProducts(Context con, String ids, OnHttpListener<RespDelCartProducts> mOnHttpListener) {
		// The ids string goes into "shopNos" unchanged, so the caller must already have joined
		// several ids into the format the server expects.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "newShopCart/deleteShop.do?deviceNo=" +  CommonUtils.getUid(con) + "&app="+APP_CONST+"&shopNos="+ids,
				RespDelCartProducts.class, mOnHttpListener);
	}
	
	/**
	 * 添加购物车
	 */
	public static void addToShoppingCart(Context con, ReqAddShoppingCart data, IUploadListener mIUploadListener) {
		// Text fields go into the multipart form next to the image parts; the device uid and
		// APP_CONST identify the cart owner on this older endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("infoId", data.getInfoId());
		map.put("textureIds", data.getTextureIds());
		map.put("num", data.getNum());
		map.put("deviceNo", CommonUtils.getUid(con));
		map.put("app", APP_CONST);
		
		// Each of the four image paths is optional and only non-empty ones become parts; for
		// example, with only the image file and preview file set, the list holds two parts named
		// imgFile and previewFile.
		List<FormFile> formFiles = new ArrayList<FormFile>();
		// The whole form map is written to the log at error level before upload.
		ALog.e(map);
		if (!TextUtils.isEmpty(data.getImgFile())) {
			File file = new File(data.getImgFile());
			// The part's file name is taken from the last segment of the path, and the content
			// type is a generic octet-stream whatever the image format; whether the file exists is
			// not checked here.
			formFiles.add(new FormFile(file.getName(), file, "imgFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getImgBackFile())) {
			File file = new File(data.getImgBackFile());
			formFiles.add(new FormFile(file.getName(), file, "imgBackFile", "application/octet-stream"));
			
		}
		if (!TextUtils.isEmpty(data.getPreviewFile())) {
			File file = new File(data.getPreviewFile());
			formFiles.add(new FormFile(file.getName(), file, "previewFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getPreviewBackFile())) {
			File file = new File(data.getPreviewBackFile());
			formFiles.add(new FormFile(file.getName(), file, "previewBackFile", "application/octet-stream"));
			
		}
		
		// Upload progress and the result are reported through IUploadListener, not an
		// OnHttpListener, so callers handle this call differently from the plain requests.
		HttpUtils.getInstance(con).postFiles(
				DOMIN_2 + "newShopCart/addShop.do", 
				map, formFiles, mIUploadListener);
	}


	/**
	 * 地址列表
	 */
	public static void getAddressList(Context con, OnHttpListener<RespAddress> mOnHttpListener) {
		// Older address list keyed by device uid; the overload taking a userId calls the newer
		// token-based endpoint instead.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "newAddress/getAdress.do?deviceNo=" +  CommonUtils.getUid(con) + "&app="+APP_CONST,
				RespAddress.class, mOnHttpListener);
	}

	/**
	 * 创建支付单
	 */
	public static void addOrderFromCart(Context con, ReqOrderFromCart data, OnHttpListener<RespOrderFromCart> mOnHttpListener) {
		// Creates a payment order from cart entries; the device uid and APP_CONST identify the
		// cart, and shopNos chooses which entries are included.
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceNo",  CommonUtils.getUid(con));
		map.put("app", APP_CONST);
		map.put("shopNos", data.getShopNos());
		map.put("payId", data.getPayId());
		map.put("addressId", data.getAddressId());
		// The coupon id is added only when non-empty, so an order without a coupon sends no
		// couponId field at all; the other fields are always put, even when null.
		if (!TextUtils.isEmpty(data.getCouponId())) {
			map.put("couponId", data.getCouponId());
		}
		
		HttpUtils.getInstance(con).post(
				DOMIN_2 + "newShopCart/createOrderByShops.do",
				map, RespOrderFromCart.class, mOnHttpListener);
	}
	
	/**
	 * 创建临时订单
	 */
	public static void createTempOrder(Context con, ReqTempOrder data, IUploadListener mIUploadListener) {
		// Builds the same form fields and the same four optional image parts as addToShoppingCart,
		// but posts to the order creation endpoint, so a change to part names or fields must be
		// made in both methods.
		Map<String, String> map = new HashMap<String, String>();
		map.put("infoId", data.getInfoId());
		map.put("textureIds", data.getTextureIds());
		map.put("num", data.getNum());
		map.put("deviceNo", CommonUtils.getUid(con));
		map.put("app", APP_CONST);
		
		List<FormFile> formFiles = new ArrayList<FormFile>();
		ALog.e(map);
		if (!TextUtils.isEmpty(data.getImgFile())) {
			File file = new File(data.getImgFile());
			formFiles.add(new FormFile(file.getName(), file, "imgFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getImgBackFile())) {
			File file = new File(data.getImgBackFile());
			formFiles.add(new FormFile(file.getName(), file, "imgBackFile", "application/octet-stream"));
			
		}
		if (!TextUtils.isEmpty(data.getPreviewFile())) {
			File file = new File(data.getPreviewFile());
			formFiles.add(new FormFile(file.getName(), file, "previewFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getPreviewBackFile())) {
			File file = new File(data.getPreviewBackFile());
			formFiles.add(new FormFile(file.getName(), file, "previewBackFile", "application/octet-stream"));
			
		}
		
		// As with the cart upload, the outcome arrives through IUploadListener.
		HttpUtils.getInstance(con).postFiles(
				DOMIN_2 + "newOrder/createOrder.do", 
				map, formFiles, mIUploadListener);
	}

	/**
	 * 获取订单详情
	 */
	public static void getOrderDetail_low(Context con, String orderNo, OnHttpListener<RespOrderDetail> mOnHttpListener) {
		// Older order detail keyed by device uid, app and order number; getOrderDetail below is
		// the newer token-era version keyed by tradeOrderId.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "newOrder/getOrderInfo.do?deviceNo=" +  CommonUtils.getUid(con) + "&app="+APP_CONST+"&orderNo="+orderNo,
				RespOrderDetail.class, mOnHttpListener);
	}

	/**
	 * 激活订单
	 */
	public static void activeOrder(Context con, ReqActiveOrder data, OnHttpListener<RespActiveOrder> mOnHttpListener) {
		// Same field layout as addOrderFromCart, but it names one existing order by orderNo and
		// carries a quantity; couponId is again optional.
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceNo",  CommonUtils.getUid(con));
		map.put("app", APP_CONST);
		map.put("orderNo", data.getOrderNo());
		map.put("payId", data.getPayId());
		map.put("addressId", data.getAddressId());
		map.put("num", data.getNum());
		if (!TextUtils.isEmpty(data.getCouponId())) {
			map.put("couponId", data.getCouponId());
		}
		
		HttpUtils.getInstance(con).post(
				DOMIN_2 + "newOrder/activeOrder.do",
				map, RespActiveOrder.class, mOnHttpListener);
	}

	/**
	 * 操作订单
	 */
	public static void updateOrder(Context con, ReqUpdateOrder data, OnHttpListener<RespUpdateOrder> mOnHttpListener) {

		// The flag value comes from getmType().getFlag(), so the request's type must be set before
		// this call or building the URL fails.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "newOrder/updateOrder.do?deviceNo=" +  CommonUtils.getUid(con) + "&app="+APP_CONST+"&orderNo="+data.getmOrderNo()+"&flag="+data.getmType().getFlag(),
				RespUpdateOrder.class, mOnHttpListener);
	}
	
	/**
	 * 确认支付
	 * @param con
	 * @param orderId 订单编号
	 * @param mOnHttpListener
	 */
	public static void confirmOrder(Context con, String orderId, OnHttpListener<RespConfirmOrder> mOnHttpListener) {

		// Older confirm step for a single order number, identified by device uid and APP_CONST.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "newOrder/confirmOrder.do?deviceNo=" +  CommonUtils.getUid(con) + "&app="+APP_CONST+"&orderNo="+orderId,
				RespConfirmOrder.class, mOnHttpListener);
	}

	/**
	 * The body is empty: no request is sent and the listener is never called.
	 */
	public static void getPrivilege(Context con, OnHttpListener<RespPrivilege> mOnHttpListener) {
	}

	public static void uploadImg(Activity con, String currPath, OnHttpListener<RespHeadImg> listener) {
		  // The file object is made from the path without checking that it exists before it is
		  // handed to the upload helper.
		  File file = new File(currPath);
		  // The endpoint is written out in full rather than built from DOMIN3_0, so changing
		  // DOMIN3_0 does not move this request; the same holds for the login, user-info,
		  // phone-code, home-top, description and detail calls below.
		  HttpPostMulitpe.uploadImg(con, "https://api.shop.example/diyapi/upload/order?file=", file, RespHeadImg.class, listener);
	}
	
	/**
	 * 注册  登录
	 * @param con
	 * @param map
	 * @param onHttpListener
	 */
	public static void registOrLoginUserInfo(Context con,Map<String,String> map,OnHttpListener<RespUserInfo> onHttpListener){
		// Login and registration use postMultipart, so the map is sent as multipart form parts
		// rather than a URL-encoded body.
		HttpUtils.getInstance(con).postMultipart("https://api.shop.example/diyapi/user/login", map, RespUserInfo.class, onHttpListener);
	}
	
	/**
	 * 修改用户信息
	 * @param con
	 * @param map
	 * @param onHttpListener
	 */
	public static void updateUserInfo(Context con,Map<String,String> map,OnHttpListener<RespUserInfo> onHttpListener){
		// Posts the caller's map as a plain form; the response parses into the same RespUserInfo
		// as login.
		HttpUtils.getInstance(con).post("https://api.shop.example/diyapi/user/info/modify", map, RespUserInfo.class, onHttpListener);
	}
	
	/**
	 * The body is empty and the method has no effect.
	 */
	public static void getToken(){
		
	}
	/**
	 * 获取手机验证码
	 * @param conts
	 * @param phoneNum
	 * @param onHttpListener
	 */
	public static void getPhoneCode(Context conts,String phoneNum,OnHttpListener<SmsCodeBean> onHttpListener){
		// The mobile number is concatenated into the query unchanged.
		HttpUtils.getInstance(conts).get("https://api.shop.example/diyapi/user/login/code?mobile="+phoneNum, SmsCodeBean.class, onHttpListener);
	}
	/**
	 * 获取绑定手机验证码
	 * @param conts
	 * @param map
	 * @param onHttpListener
	 */
	public static void getBindPhoneCode(Context conts,Map<String,String> map,OnHttpListener<SmsCodeBean> onHttpListener){
		// Requests the code for binding a phone; the caller's map supplies the number and any
		// token.
		HttpUtils.getInstance(conts).post("https://api.shop.example/diyapi/user/bind/mobile", map, SmsCodeBean.class, onHttpListener);
	}
	/**
	 * 绑定提交手机号和验证码
	 * @param conts
	 * @param map
	 * @param onHttpListener
	 */
	public static void bindUserPhone(Context conts,Map<String,String> map,OnHttpListener<RespBindPhoneData> onHttpListener){
		// Submits the number with the received code; the reply parses into RespBindPhoneData.
		HttpUtils.getInstance(conts).post("https://api.shop.example/diyapi/user/bind/mobile/check", map,  RespBindPhoneData.class, onHttpListener);
	}

	/**
	 * 首页top
	 */
	public static void getMainTop(Context con, Class clazz, OnHttpListener<RespHomeMenu> onHttpListener){
		// The response class is taken from the caller's raw Class argument, so the compiler does
		// not check that it matches the listener's RespHomeMenu type.
		HttpUtils.getInstance(con).get("https://api.shop.example/diyapi/home/scene/list",clazz, onHttpListener);
	}

	public static void getCommondDetail(Context con, String url, Class clazz, OnHttpListener<RespDetailData> onHttpListener){
		// The url argument is a path fragment placed between "chartParam2/" and ".do"; the
		// response class again comes from the caller.
		HttpUtils.getInstance(con).get(DOMIN_2 + "commodity/chartParam2/"+  url + ".do", clazz, onHttpListener);
		// Logging happens after the request is dispatched and rebuilds the same string.
		Log.i("rex", "getCommondDetail--->"+DOMIN_2 + "commodity/chartParam2/"+  url + ".do");
	}

	public static void getDescription(Context conts,String goodsId,OnHttpListener<DescriptionBean> onHttpListener){
		// Uses the full newer URL with goodsId in the query; the reply parses into
		// DescriptionBean.
		HttpUtils.getInstance(conts).get("https://api.shop.example/diyapi/goods/intro?goodsId="+  goodsId, DescriptionBean.class, onHttpListener);
	}

	public static void getDetails(Context conts,String goodsId,OnHttpListener<DeTailsBean> onHttpListener){
		// Same pattern as getDescription but for the goods detail endpoint and DeTailsBean.
		HttpUtils.getInstance(conts).get("https://api.shop.example/diyapi/goods/detail?goodsId="+  goodsId, DeTailsBean.class, onHttpListener);
	}

	/**
	 * 创建网络定制订单
	 */

	public static void  createNetOrder(Context con, Map<String,String> map, List<FormFile> bean,  String url, Class clazz,OnHttpListener<RespOrderInfo> onHttpListener){
		// Goes through HttpRequest instead of HttpUtils; the caller provides the relative path,
		// which is appended to DOMIN_2, and the file parts.
		HttpRequest.getHttpInstance(con).postMulipteFile(con, map, bean, DOMIN_2 +url, clazz, onHttpListener);
	}

	/**
	 * 获得我的订单的数量
	 */

	public static void getOrderNum(Context con, String  url, Class clazz,OnHttpListener<RespMyorderNumData> onHttpListener){
		// The argument named url carries the user id and is placed after "userId=".
		HttpUtils.getInstance(con).get(DOMIN_2+"indent/getOrderNum.do?userId="+url, clazz, onHttpListener);
	}
	/**
	 * 批量下单转入到预下单的接口
	 */
	public static void activeTempOrder(Context con,Map<String,String> map,OnHttpListener<RespPrepayData> onHttpListener){
		// Posts the caller's map to move bulk orders into the prepay step; the reply is a
		// RespPrepayData.
		HttpUtils.getInstance(con).post(DOMIN_2+"indent/activeOrderForId.do",map, RespPrepayData.class, onHttpListener);
	}
	/**
	 * 批量下单的订单查询接口
	 */
	public static void queryCustomOrderList(Context con,String url,Class clazz,OnHttpListener<RespOrderListDetailBean> onHttpListener){
		// As in getOrderNum, the url argument is actually the user id value.
		HttpUtils.getInstance(con).get(DOMIN_2+"shops/shopListForId.do?userId="+url, clazz, onHttpListener);
	}
	/**
	 * 删除购物车内的列表的数据
	 */
	public static void deleteCarItem(Context con,String token,String cartIds, Class clazz,OnHttpListener<BaseResq> onHttpListener){
		// Both token and cart ids go into the query unchanged; the response class is whatever the
		// caller passes.
		HttpUtils.getInstance(con).get(DOMIN3_0+"trade/cart/delete?token="+token+"&cartIds="+cartIds, clazz, onHttpListener);
	}
	/**
	 * 		更新购物车的数量
	 */
	public static void updateCartShopNum(Context con,Map<String,String> map,OnHttpListener<BaseResq> onHttpListener){
		// Quantity changes are posted with the caller's map; only a BaseResq status comes back.
		HttpUtils.getInstance(con).post(DOMIN3_0+"trade/cart/modify",map, BaseResq.class, onHttpListener);
	}
	/**
	 * 获得评论列表的接口
	 * @param con
	 * @param goodsid
	 * @param onHttpListener
	 */
	public static void getEvaluateList(Context con,String goodsid,OnHttpListener<Evaluatebaen> onHttpListener){
		// Comment list for one goods id, with no paging parameter added here.
		HttpUtils.getInstance(con).get(DOMIN3_0+"goods/comment/list?goodsId="+goodsid, Evaluatebaen.class, onHttpListener);
	}


	/**
	 * 获得手机品牌
	 * @param con
	 * @param onHttpListener
	 */
	public static void getPhoneBrandList(Context con,OnHttpListener<PhoneBrandBean> onHttpListener){
		// The overload without an id lists brands; the String overload below lists the series of
		// one brand and parses a different class.
		HttpUtils.getInstance(con).get(DOMIN3_0+"brand/phone/list", PhoneBrandBean.class, onHttpListener);
	}
	/**
	 * 获得手机品牌下的系列
	 * @param con
	 * @param id
	 * @param onHttpListener
	 */
	public static void getPhoneBrandList(Context con,String id,OnHttpListener<PhoneSeriesdBean> onHttpListener){
		// The id is sent as brandId.
		HttpUtils.getInstance(con).get(DOMIN3_0+"brand/series/list?brandId="+id, PhoneSeriesdBean.class, onHttpListener);
	}
	/**
	 * 		获得专辑和主题的接口
	 * @param con
	 * @param seriesId
	 * @param onHttpListener
	 */
	public static void geTalbumtopicList(Context con,int seriesId,OnHttpListener<AlbumtopicBean> onHttpListener){
		// The int series id goes straight into the query.
		HttpUtils.getInstance(con).get(DOMIN3_0+"brand/series/albumtopic/list?seriesId="+seriesId,  AlbumtopicBean.class, onHttpListener);
	}

	public static void geAlbumList(Context con,Map<String,String> map,OnHttpListener<AlbumBean> onHttpListener){
		// Album list posted with the caller's map on the newer base.
		HttpUtils.getInstance(con).post(DOMIN3_0+"album/list",map, AlbumBean.class, onHttpListener);
	}

	/**
	 * 产品详情获得总览
	 * @param con
	 * @param map
	 * @param onHttpListener
	 */
	public static void getOverview(Context con,Map<String,String> map,OnHttpListener<DiygoodsInfo> onHttpListener){
		// Parses into DiygoodsInfo like getDiyGoodsAllInfo, but is a POST with a caller-built map
		// to the album overview endpoint.
		HttpUtils.getInstance(con).post(DOMIN3_0+"album/goods/overview",map, DiygoodsInfo.class, onHttpListener);
	}


	/**
	 * 预下单预览单接口
	 * @param con
	 * @param map
	 * @param clazz
	 * @param onHttpListener
	 */
	public static void createPreparPayId(Context con,Map<String,String> map, Class clazz,OnHttpListener<RespPrepayData> onHttpListener){
		// Creates the prepay preview on the older base; the response class comes from the caller.
		HttpUtils.getInstance(con).post(DOMIN_2+"shops/createOrderByShopsForId.do",map, clazz, onHttpListener);
	}

	/**
	 * 获得地址列表
	 * @param con
	 * @param userId
	 * @param clazz
	 * @param onHttpListener
	 */
	public static void getAddressList(Context con,String userId, Class clazz,OnHttpListener<RespAddress> onHttpListener){
		// The argument named userId is sent as the token query value.
		HttpUtils.getInstance(con).get(DOMIN3_0+"user/address/list?token="+userId, clazz, onHttpListener);
	}

	/**
	 * 新增地址
	 */
	public static void addAddressToNet(Context con,ReqAddress data,OnHttpListener<RespAddAddress> onHttpListener){
		// The whole request object is logged before sending, including name and phone.
		LogUtils.d("address：" + data.toString());
		Map<String, String> map = new HashMap<String, String>();
		map.put("app", APP_CONST);
		/**
		 * 添加是则没有addressId  更改是有addressId
		 */
		if (!TextUtils.isEmpty(data.getAddressId()))
			map.put("addressId", data.getAddressId());
		// The mobile number travels under the form key "phone".
		map.put("name", data.getName());
		map.put("phone", data.getMobile());
		// The region ids are null when an address is edited without picking the region again;
		// they are then left out and the server keeps the old region.
		if (data.getProvinceID() != null) {
			// Province, city and county are sent together only when the province id is present;
			// the county value comes from getCounyID.
			map.put("province", data.getProvinceID());
			map.put("city", data.getCityID());
			map.put("county", data.getCounyID());
		}
		// The street-level text comes from getArea and is sent as "address".
		map.put("address", data.getArea());
		map.put("isDefault", data.getIsDefault());
		// The value from getUserId is sent as "token", so that field must hold the login token.
		map.put("token", data.getUserId());
		HttpUtils.getInstance(con).post(
				DOMIN3_0 + "user/address/add",
				map, RespAddAddress.class, onHttpListener);
	}
	/**
	 * 删除地址
	 * @param con
	 * @param id
	 * @param mOnHttpListener
	 */
	public static void deleteAddress(Context con, String id,
									 OnHttpListener<RespCommt> mOnHttpListener) {
		// Deletion by address id alone, with no token attached by this method.
		HttpUtils.getInstance(con).get(
				DOMIN3_0 + "user/address/delete?id=" + id, RespCommt.class,
				mOnHttpListener);
	}
	/**
	 * 判断是否是偏远地区
	 * @param con
	 * @param id
	 * @param onHttpListener
	 */
	public static void judgeIsRemote(Context con, String id,
									 OnHttpListener<BaseResq> onHttpListener) {
		// Remote-area check on the older base; the answer is read from the BaseResq status.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "address2/isRemote.do?id="+id, BaseResq.class,
				onHttpListener);
	}
	/**
	 *
	 * 获取0元作品墙数据
	 */
	public static void getWorksWallData(Context con, String url,
										OnHttpListener<WorksWallData> onHttpListener) {
		// The url argument is a prebuilt query string appended after "?", so the caller sets all
		// parameter names, paging and encoding.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "zero/workListByPage.do?" + url, WorksWallData.class,
				onHttpListener);
	}
	/**
	 *
	 * 获取 朋友数据
	 */
	public static void getFriends(Context con, String userId, Class clazz,
										OnHttpListener<RespFriendData> onHttpListener) {
		// The response class is supplied by the caller and only the user id is sent.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "zero/friends.do?userId=" + userId, clazz,
				onHttpListener);
	}


	/**
	 * 	决定是否添加取消好友
	 */
	public static void changeFriendStatue(Context con,  String url, OnHttpListener<BaseResq> onHttpListener){
		// As with getWorksWallData, the caller's string becomes the whole query, so the add or
		// remove choice is encoded there.
		HttpUtils.getInstance(con).get(
				DOMIN_2 + "zero/doFriend.do?" + url, BaseResq.class,
				onHttpListener);
	}
	/**
	 * 获得优惠券列表
	 */
	public static void getCouponList(Context conts,String token,OnHttpListener<RespCouponBean> onHttpListener){
		// Newer, token-based coupon list; getMyCouponList is the older device-based one.
		HttpUtils.getInstance(conts).get(
				DOMIN3_0 + "coupon/user/list?token=" + token, RespCouponBean.class,
				onHttpListener);
	}
	/**
	 * 获得砍价卷列表
	 */
	public static void getCutPriceList(Context conts,String id,OnHttpListener<RespCutPriceList> onHttpListener){
		// The id goes into the older endpoint's userId query field.
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "cutPrice/myCutCoupon.do?userId=" + id, RespCutPriceList.class,
				onHttpListener);
	}
	
	/**
	 * 查看是否能够领取
	 */
	public static void getCounon(Context conts,String info,OnHttpListener<BaseResq> onHttpListener){
		// The info argument fills userId, and a fixed sys value is appended.
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "coupon2/getCoupon.do?userId="+info+"&sys=1", BaseResq.class,
				onHttpListener);
	}
	/**
	 * 获得可用优惠券
	 */
	public static void getCouldUseCoupon(Context conts,String token,OnHttpListener<CouldUseCouponBean> onHttpListener){
		// The argument named token is sent under userId on this older endpoint.
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "coupon2/checkCouponList.do?userId="+token+"&sys=1", CouldUseCouponBean.class,
				onHttpListener);
	}
	
	/**
	 * 获取购物车数量
	 */
	public static void getCartNum(Context conts,String token,OnHttpListener<RespCartNum> onHttpListener){
		// Token-keyed cart count on the newer base.
		HttpUtils.getInstance(conts).get(
				DOMIN3_0 + "trade/cart/num?token="+token, RespCartNum.class,
				onHttpListener);
	}
	/**
	 * 获取批量列表的数据
	 */
	public static void getCusOrderList(Context conts,String userId,ReqOrderList data,OnHttpListener<RespCusOrderList> onHttpListener){
		// Page and state are read from the request object and concatenated into the query with the
		// user id.
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "indent/getOrderListForId.do?userId="+userId+"&&page="+data.getPage()+"&state="+data.getState(), RespCusOrderList.class,
				onHttpListener);
	}
	
	
	/**
	 * 		获得查询定制详情
	 */
	public static void getQueryOrderDetail(Context conts,String userId,String orderNum,OnHttpListener<RespQueryOderDetailBean> onHttpListener){
		// Looks up one order by user id and order number on the older base.
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "indent/getOrderInfoForId.do?userId="+userId+"&orderNo="+orderNum, RespQueryOderDetailBean.class,
				onHttpListener);
	}

	//获得订单的详情
	public static void getOrderDetail(Context conts,String tradeOrderId,OnHttpListener<OderDetailBean> onHttpListener){
		// Newer order detail keyed by tradeOrderId, parsed into OderDetailBean.
		HttpUtils.getInstance(conts).get(
				DOMIN3_0 + "trade/order/detail?tradeOrderId="+tradeOrderId, OderDetailBean.class,
				onHttpListener);
	}

	/**从我的订单中更改订单状态的接口
	 * @param conts
	 * @param statue
	 * @param onHttpListener
	 */
	public static void changOrderStatue(Context conts,ReqOrderStatue statue,OnHttpListener<BaseResq> onHttpListener){
		// The flag comes from statue.getType(), while orderNo and userId are taken from the same
		// object.
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "indent/updateOrderForId.do?orderNo="+statue.getOrderNo()+"&userId="+statue.getUserId()+"&flag="+statue.getType(), BaseResq.class,
				onHttpListener);
	}
	/**
	 *  向服务器确认待支付的订单
	 */
	public static void checkOutWeChatPayStatue(Context conts,ReqOrderStatue bean,OnHttpListener<RespPrepayData> onHttpListener){
		// The "app" value here is the running package name from the Context, not APP_CONST. The
		// two differ if the application id is not "com.taltarex.market".
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "indent/confirmOrderForId.do?userId="+bean.getUserId()+"&orderNo="+bean.getOrderNo()+"&app="+conts.getPackageName(), RespPrepayData.class,
				onHttpListener);
	}

	/**
	 *  获得用户自己的作品
	 */
	public static void getUserSelfWorks(Context conts,String userId,OnHttpListener<RespUserWorksData> onHttpListener){
		// The user's own works are fetched by user id on the older base.
		HttpUtils.getInstance(conts).get(
				DOMIN_2 + "zero/myWorkList.do?userId="+userId, RespUserWorksData.class,
				onHttpListener);
	}

	/**
	 * 修改勾选状态的接口实现
	 * @param conts
	 * @param token
	 * @param cartIds
	 * @param flag
	 * @param onHttpListener
	 */
	public static void updateCheckStatue(Context conts,String token,String cartIds,Boolean flag,OnHttpListener<BaseResq> onHttpListener){
		// The Boolean is concatenated as "true" or "false", and a null flag becomes the text
		// "null"; for example cartIds "12" with flag true ends the query with
		// "cartIds=12&isSelected=true".
		HttpUtils.getInstance(conts).get(
				DOMIN3_0 + "trade/cart/modify/selected?token="+token+"&cartIds="+cartIds+"&isSelected="+flag, BaseResq.class,
				onHttpListener);
	}

}
