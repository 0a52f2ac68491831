/*
 * Part of the stand-in shop server (see ShopServer): the after-sales customer service: the token's
 * paid orders one can ask about, and the catalogue's typical problems to tick.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ServiceApi {

    static void register(ShopServer s) {
        // OrderCanCallList: the user's paid orders, newest first, with their goods' pictures
        s.on("/diyapi/callback/order/list", req -> {
            User u = s.user(req.param("token"));
            List<JsonObject> list = new ArrayList<>();
            for (TradeOrder o : s.orders.values()) {
                if (o.user == u && o.confirmed && !o.deleted && o.status > 0) {
                    JsonArray goods = new JsonArray();
                    for (TradeOrder.Goods g : o.goodsList) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", g.name);
                        item.addProperty("coverImageUrl", g.previewImageList.get(0).imageUrl);
                        goods.add(item);
                    }
                    JsonObject order = new JsonObject();
                    order.addProperty("tradeOrderId", o.id);
                    order.addProperty("tradeOrderNo", o.tradeOrderNo);
                    order.add("goodsList", goods);
                    list.add(0, order);
                }
            }
            return list;
        });
        // QuestionForCustomBean: the typical problems
        s.on("/diyapi/callback/question/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement q : s.getCatalogue().getAsJsonArray("questions")) {
                JsonObject o = new JsonObject();
                o.add("questionName", q);
                list.add(o);
            }
            return list;
        });
    }
}
