/*
 * Part of the stand-in shop server (see ShopServer): the older order calls of /diyMall/, keyed by the
 * device (deviceNo) and the order number: an order of cart lines (newShopCart/createOrderByShops.do),
 * the order of a design (newOrder/createOrder.do, see OldCartApi) confirmed by newOrder/activeOrder.do,
 * its goods, the buyer's actions, the pay request; and the counts of the token's orders by status.
 * They act on the same orders as OrderApi.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

class OldOrderApi {

    static void register(ShopServer s) {
        // RespOrderFromCart: an order of the device's cart lines shopNos, confirmed at once
        s.on("/diyMall/newShopCart/createOrderByShops.do", req -> {
            User u = OldCartApi.deviceUser(s, req);
            List<CartLine> lines = CartApi.lines(u, req.need("shopNos"));
            if (lines.isEmpty()) {
                throw new ShopServer.Fail("请选择商品");
            }
            TradeOrder o = TradeOrder.of(s, u, lines);
            lines.forEach(l -> o.cartIds.add(l.id));
            OrderApi.confirm(s, o, req.need("addressId"), req.param("couponId"), null);
            s.orders.put(o.id, o);
            o.payChannel = channel(req.param("payId"));
            return orderNo(o);
        });
        // RespActiveOrder: confirms the order of a design with its quantity, address and coupon
        s.on("/diyMall/newOrder/activeOrder.do", req -> {
            TradeOrder o = order(s, req);
            String num = req.param("num");
            if (num != null && !num.isEmpty()) {
                o.goodsList.get(0).num = CartApi.num(num);
            }
            OrderApi.confirm(s, o, req.need("addressId"), req.param("couponId"), null);
            o.payChannel = channel(req.param("payId"));
            return orderNo(o);
        });
        // RespOrderDetail: the order's goods
        s.on("/diyMall/newOrder/getOrderInfo.do", req -> {
            JsonArray goods = new JsonArray();
            for (TradeOrder.Goods g : order(s, req).goodsList) {
                JsonObject o = new JsonObject();
                o.addProperty("name", g.name);
                o.addProperty("textureName", g.goodsStyleDesc);
                o.addProperty("num", String.valueOf(g.num));
                o.addProperty("nowPrice", String.format(Locale.ROOT, "%.2f", g.price));
                o.addProperty("imgUrl", g.previewImageList.get(0).imageUrl);
                goods.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("goodinfos", goods);
            return data;
        });
        // flag (ReqUpdateOrder.EType): 1 into the cart again, 2 received, 3 delete, 4 cancel
        s.on("/diyMall/newOrder/updateOrder.do", req -> {
            TradeOrder o = placed(s, req);
            switch (req.need("flag").trim()) {
                case "1":
                    return OrderApi.reorder(s, o);
                case "2":
                    return OrderApi.receive(o);
                case "3":
                    return OrderApi.delete(o);
                case "4":
                    return OrderApi.cancel(o);
                default:
                    throw new ShopServer.Fail("不支持的操作");
            }
        });
        // the pay request of an order waiting for payment (WeChat unless Alipay was chosen)
        s.on("/diyMall/newOrder/confirmOrder.do", req -> {
            TradeOrder o = placed(s, req);
            if (o.status != 0) {
                throw new ShopServer.Fail("订单不是待付款状态");
            }
            return OrderApi.pay(o, o.payChannel == null ? "wx" : o.payChannel);
        });
        // RespMyorderNumData: the token's orders by status
        s.on("/diyMall/indent/getOrderNum.do", req -> {
            User u = s.user(req.param("userId"));
            int[] counts = new int[5];
            for (TradeOrder o : s.orders.values()) {
                if (o.user == u && o.confirmed && !o.deleted) {
                    counts[0]++;
                    if (o.status >= 0 && o.status <= 3) {
                        counts[o.status + 1]++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("all", counts[0]);
            data.addProperty("unPay", counts[1]);
            data.addProperty("unDelive", counts[2]);
            data.addProperty("unReceive", counts[3]);
            data.addProperty("unEvalute", counts[4]);
            return data;
        });
    }

    /** The device's order (confirmed or not) of the number orderNo. */
    private static TradeOrder order(ShopServer s, Request req) {
        User u = OldCartApi.deviceUser(s, req);
        String no = req.need("orderNo").trim();
        for (TradeOrder o : s.orders.values()) {
            if (o.user == u && !o.deleted && o.tradeOrderNo.equals(no)) {
                return o;
            }
        }
        throw new ShopServer.Fail("订单不存在");
    }

    /** The device's confirmed order of the number orderNo. */
    private static TradeOrder placed(ShopServer s, Request req) {
        TradeOrder o = order(s, req);
        if (!o.confirmed) {
            throw new ShopServer.Fail("订单未提交");
        }
        return o;
    }

    /** The pay channel of payId: "1" Alipay, else WeChat. */
    private static String channel(String payId) {
        return "1".equals(payId) ? "alipay" : "wx";
    }

    private static JsonObject orderNo(TradeOrder o) {
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", o.tradeOrderNo);
        return data;
    }
}
