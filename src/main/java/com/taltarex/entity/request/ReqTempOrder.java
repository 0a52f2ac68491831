package com.taltarex.entity.request;

/**
 * 临时订单的请求：与加入购物车的字段相同（商品、材质、数量和四张图片）
 */
public class ReqTempOrder extends ReqAddShoppingCart {
}
