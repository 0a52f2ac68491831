/*
 * Part of the stand-in shop server (see ShopServer): the orders of /diyapi/trade/: the preorder, its
 * detail, quantity and confirmation (address, message, coupons, pay channel), then the order list,
 * detail and the buyer's actions. There is no real payment: a confirmed order waits unpaid (status 0)
 * with a pay credential of the chosen channel until ShopServer.setPaid marks it paid.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class OrderApi {

    /** Orders per page of trade/order/list when a page is asked for. */
    static final int ORDER_PAGE_SIZE = 10;

    static void register(ShopServer s) {
        // PreorderTradeBean: an order of the designer's `data` (ComposeImgInfo), or of the cart
        // lines `cartIds` ("1,2,..."; ids that are not numbers are skipped); its id is sent twice
        s.on("/diyapi/trade/preorder", req -> {
            User user = null;
            List<CartLine> lines = new ArrayList<>();
            List<Integer> cartIds = new ArrayList<>();
            if (req.param("data") != null) {
                JsonObject compose = CartApi.compose(req);
                user = s.user(CartApi.token(req, compose));
                lines.add(CartApi.line(s, compose));
            } else {
                for (String id : req.need("cartIds").split(",")) {
                    int n = lines.size();
                    for (User u : s.usersByToken.values()) {
                        for (CartLine l : u.cart) {
                            if (String.valueOf(l.id).equals(id.trim()) && (user == null || user == u)) {
                                user = u;
                                lines.add(l);
                                cartIds.add(l.id);
                            }
                        }
                    }
                    if (lines.size() == n && id.trim().matches("\\d+")) {
                        throw new ShopServer.Fail("购物车商品不存在");
                    }
                }
                if (lines.isEmpty()) {
                    throw new ShopServer.Fail("请选择商品");
                }
            }
            TradeOrder o = TradeOrder.of(s, user, lines);
            o.cartIds.addAll(cartIds);
            s.orders.put(o.id, o);
            JsonObject data = new JsonObject();
            data.addProperty("id", o.id);
            data.add("tradeOrder", ShopServer.GSON.toJsonTree(o));
            return data;
        });
        // PreOrderDetailsBean: the order and its delivery address (kept when one is sent)
        s.on("/diyapi/trade/preorder/detail", req -> {
            TradeOrder o = order(s, req.need("tradeOrderId"));
            String address = req.param("deliveryAddressId");
            if (address != null && address.trim().matches("\\d+")) {
                o.deliveryAddressId = Integer.valueOf(address.trim());
            }
            JsonObject data = new JsonObject();
            if (o.deliveryAddressId != null) {
                JsonObject a = new JsonObject();
                a.addProperty("id", o.deliveryAddressId);
                data.add("deliveryAddress", a);
            }
            data.add("tradeOrder", ShopServer.GSON.toJsonTree(o));
            return data;
        });
        // the quantity of a goods line of a preorder
        s.on("/diyapi/trade/preorder/modify", req -> {
            String goodsId = req.need("tradeOrderGoodsId").trim();
            for (TradeOrder o : s.orders.values()) {
                for (TradeOrder.Goods g : o.goodsList) {
                    if (!o.confirmed && String.valueOf(g.id).equals(goodsId)) {
                        g.num = CartApi.num(req.need("num"));
                        o.total(s.getCatalogue().getAsJsonObject("shop"));
                        return o;
                    }
                }
            }
            throw new ShopServer.Fail("订单商品不存在");
        });
        // ConfirmOrderBean: the preorder becomes an order to pay, with the pay credential of payChannel
        s.on("/diyapi/trade/preorder/confirm", req -> {
            TradeOrder o = order(s, req.need("tradeOrderId"));
            confirm(s, o, req.need("deliveryAddressId"), req.param("couponId"), req.param("message"));
            return pay(o, req.param("payChannel"));
        });
        // ConfirmOrderBean: the pay credential of payChannel for an order waiting for payment
        s.on("/diyapi/trade/order/topay", req -> {
            TradeOrder o = placed(s, req, "tradeOrderId");
            if (o.status != 0) {
                throw new ShopServer.Fail("订单不是待付款状态");
            }
            return pay(o, req.need("payChannel"));
        });
        // PayCheckBean: status 1 once the order is paid
        s.on("/diyapi/trade/order/pay/check", req -> {
            TradeOrder o = placed(s, req, "tradeOrderId");
            JsonObject data = new JsonObject();
            data.addProperty("status", o.status > 0 ? 1 : 0);
            return data;
        });
        // RespOrderList: the user's orders, newest first, all or of one status; with `page` (0, 1, ...)
        // only that page, null past the last order
        s.on("/diyapi/trade/order/list", req -> {
            User u = s.user(req.param("token"));
            String status = req.param("status");
            List<TradeOrder> list = new ArrayList<>();
            for (TradeOrder o : s.orders.values()) {
                if (o.user == u && o.confirmed && !o.deleted && (status == null || status.isEmpty()
                        || status.trim().equals(String.valueOf(o.status)))) {
                    list.add(0, o);
                }
            }
            String page = req.param("page");
            if (page == null) {
                return list;
            }
            int from = Integer.parseInt(page.trim()) * ORDER_PAGE_SIZE;
            return from < 0 || from >= list.size() ? null : list.subList(from, Math.min(list.size(), from + ORDER_PAGE_SIZE));
        });
        // OderDetailBean: the order with its status name and logistics (once sent)
        s.on("/diyapi/trade/order/detail", req -> {
            TradeOrder o = placed(s, req, "tradeOrderId");
            JsonObject data = new JsonObject();
            data.addProperty("statusName", statusName(o.status));
            if (o.expressNo != null) {
                JsonObject logistic = new JsonObject();
                logistic.addProperty("expressCompany", o.expressCompany);
                logistic.addProperty("expressNo", o.expressNo);
                data.add("logistic", logistic);
            }
            data.add("tradeOrder", ShopServer.GSON.toJsonTree(o));
            return data;
        });
        s.on("/diyapi/trade/order/cancel", req -> cancel(placed(s, req, "tradeOrderId")));
        s.on("/diyapi/trade/order/delete", req -> delete(placed(s, req, "tradeOrderId")));
        s.on("/diyapi/trade/order/receive", req -> receive(placed(s, req, "tradeOrderId")));
        s.on("/diyapi/trade/order/reorder", req -> reorder(s, placed(s, req, "tradeOrderId")));
        // RemindBean: reminds the seller to send a paid order, once a day
        s.on("/diyapi/trade/order/remind", req -> {
            TradeOrder o = placed(s, req, "tradeOrderId");
            String today = LocalDate.now().toString();
            if (o.status != 1) {
                throw new ShopServer.Fail("订单不是待发货状态");
            } else if (today.equals(o.remindDay)) {
                throw new ShopServer.Fail("一天只能提醒一次");
            }
            o.remindDay = today;
            return o.tradeOrderNo;
        });
    }

    /**
     * Confirms the preorder: the delivery address of addressId, the coupons of couponIds ("1,2,";
     * at most one per shop) off its amount, the message; its cart lines leave the cart.
     */
    static void confirm(ShopServer s, TradeOrder o, String addressId, String couponIds, String message) {
        if (o.confirmed) {
            throw new ShopServer.Fail("订单已提交");
        }
        AddressApi.Address a = AddressApi.address(o.user, addressId);
        o.couponAmount = 0;
        o.total(s.getCatalogue().getAsJsonObject("shop"));
        o.coupons.clear();
        for (String id : couponIds == null ? new String[0] : couponIds.split(",")) {
            if (!id.trim().isEmpty()) {
                o.coupons.add(CouponApi.usable(o, id));
            }
        }
        for (CouponApi.Coupon c : o.coupons) {
            c.used = true;
            o.couponAmount += c.amount();
        }
        o.total(s.getCatalogue().getAsJsonObject("shop"));
        o.deliveryAddressId = a.id;
        o.deliveryName = a.name;
        o.deliveryPhone = a.mobile;
        o.deliveryProvince = a.provinceName;
        o.deliveryCity = a.cityName;
        o.deliveryCounty = a.countyName;
        o.deliveryAddress = a.address;
        o.message = message;
        o.user.cart.removeIf(l -> o.cartIds.contains(l.id));
        o.confirmed = true;
        o.status = 0;
    }

    /** ConfirmOrderBean's data: the order and the credential its pay stand-in reads (none without a channel). */
    static JsonObject pay(TradeOrder o, String channel) {
        JsonObject data = new JsonObject();
        data.addProperty("tradeOrderId", o.id);
        data.addProperty("tradeOrderNo", o.tradeOrderNo);
        data.addProperty("payAmount", o.payAmount);
        if (channel == null || channel.isEmpty()) {
            return data;
        }
        String amount = String.format(Locale.ROOT, "%.2f", o.payAmount);
        JsonObject pay = new JsonObject();
        String key = channel;
        switch (channel) {
            case "upacp":
                pay.addProperty("tn", "UP" + o.tradeOrderNo);
                key = "upacpBean";
                break;
            case "alipay":
                pay.addProperty("orderInfo", "out_trade_no=" + o.tradeOrderNo + "&total_amount=" + amount
                        + "&subject=" + o.goodsList.get(0).name);
                break;
            case "wx":
                pay.addProperty("prepayId", "WX" + o.tradeOrderNo);
                pay.addProperty("totalFee", amount);
                break;
            default:
                throw new ShopServer.Fail("不支持的支付方式");
        }
        o.payChannel = channel;
        JsonObject credential = new JsonObject();
        credential.addProperty("channel", channel);
        credential.addProperty("orderNo", o.tradeOrderNo);
        credential.addProperty("amount", amount);
        credential.add(key, pay);
        data.add("credential", credential);
        return data;
    }

    /** Cancels an order waiting for payment; its coupons come back. */
    static String cancel(TradeOrder o) {
        if (o.status != 0) {
            throw new ShopServer.Fail("订单不能取消");
        }
        o.status = -3;
        o.coupons.forEach(c -> c.used = false);
        return o.tradeOrderNo;
    }

    /** Deletes a closed or received order from the list. */
    static String delete(TradeOrder o) {
        if (o.status >= 0 && o.status != 3 && o.status != 8) {
            throw new ShopServer.Fail("订单不能删除");
        }
        o.deleted = true;
        return o.tradeOrderNo;
    }

    /** The buyer has received the sent order. */
    static String receive(TradeOrder o) {
        if (o.status != 2) {
            throw new ShopServer.Fail("订单未发货");
        }
        o.status = 3;
        return o.tradeOrderNo;
    }

    /** Puts the order's goods (with their designs) into the buyer's cart again; gives the cart's size. */
    static int reorder(ShopServer s, TradeOrder o) {
        for (TradeOrder.Goods g : o.goodsList) {
            CartLine l = new CartLine();
            l.id = s.newId();
            l.merchantId = o.merchant.get("id").getAsInt();
            l.goodsId = g.goodsId;
            l.goodsStyleId = g.goodsStyleId;
            l.goodsName = g.name;
            l.goodsStyleDesc = g.goodsStyleDesc;
            l.price = g.price;
            l.num = g.num;
            l.design = g.design;
            l.isChangeStyle = g.design == null;
            l.previewImageList.addAll(g.previewImageList);
            CartApi.add(o.user, l);
        }
        return o.user.cart.size();
    }

    static String statusName(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "待收货";
            case 3:
                return "已收货";
            case 8:
                return "完成";
            case -2:
                return "自动关闭";
            case -3:
                return "交易关闭";
            default:
                return "未知";
        }
    }

    /** The confirmed order of the id parameter `name`, of the user of `token` when one is sent. */
    static TradeOrder placed(ShopServer s, Request req, String name) {
        TradeOrder o = order(s, req.need(name));
        String token = req.param("token");
        if (!o.confirmed || o.deleted || token != null && !token.isEmpty() && s.user(token) != o.user) {
            throw new ShopServer.Fail("订单不存在");
        }
        return o;
    }

    /** The order with this id; fails as the app shows it when there is none. */
    static TradeOrder order(ShopServer s, String id) {
        TradeOrder o = id.trim().matches("\\d+") ? s.orders.get(Integer.parseInt(id.trim())) : null;
        if (o == null) {
            throw new ShopServer.Fail("订单不存在");
        }
        return o;
    }
}
