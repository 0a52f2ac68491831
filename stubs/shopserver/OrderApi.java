/*
 * Part of the stand-in shop server (see ShopServer): the orders of /diyapi/trade/ (preorder and its
 * detail).
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class OrderApi {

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
