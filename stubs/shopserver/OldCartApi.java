/*
 * Part of the stand-in shop server (see ShopServer): the older cart of /diyMall/newShopCart/, keyed by
 * the device (deviceNo), and the multipart uploads of a design or of photos to the cart or to a buy
 * (newShopCart/addShop.do, newOrder/createOrder.do, shops/addShopForId2.do, indent/createOrderForId.do
 * under /diyMall/ and /mall/). Its lines are the same user's cart lines as those of /diyapi/trade/cart/.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class OldCartApi {

    /** Lines per page of newShopCart/shopList.do. */
    static final int PAGE_SIZE = 10;

    static void register(ShopServer s) {
        // RespShoppingCartList: one page (0, 1, ...) of the device's cart; null past the last line
        s.on("/diyMall/newShopCart/shopList.do", req -> {
            List<CartLine> cart = deviceUser(s, req).cart;
            int page = Integer.parseInt(req.need("page").trim());
            if (page < 0 || page * PAGE_SIZE >= cart.size()) {
                return null;
            }
            JsonArray list = new JsonArray();
            for (CartLine l : cart.subList(page * PAGE_SIZE, Math.min(cart.size(), (page + 1) * PAGE_SIZE))) {
                JsonObject o = new JsonObject();
                o.addProperty("shopNo", String.valueOf(l.id));
                o.addProperty("name", l.goodsName);
                o.addProperty("textureName", l.goodsStyleDesc);
                o.addProperty("nowPrice", l.price);
                o.addProperty("num", l.num);
                o.addProperty("imgUrl", l.previewImageList.get(0).imageUrl);
                o.addProperty("fileType", "xxx");
                o.addProperty("previewBack", l.previewImageList.size() > 1 ? l.previewImageList.get(1).imageUrl : "");
                list.add(o);
            }
            return list;
        });
        // removes the lines shopNos ("1,2,")
        s.on("/diyMall/newShopCart/deleteShop.do", req -> {
            User u = deviceUser(s, req);
            List<CartLine> lines = CartApi.lines(u, req.need("shopNos"));
            u.cart.removeAll(lines);
            return lines.size();
        });
        // multipart infoId, textureIds, num and the design's files: a new line of the device's cart
        s.on("/diyMall/newShopCart/addShop.do", req -> {
            CartLine l = uploadLine(s, req);
            deviceUser(s, req).cart.add(l);
            return l;
        });
        // the same as addShop.do, but a new order to confirm (RespTempOrder: data.orderNo)
        s.on("/diyMall/newOrder/createOrder.do", req -> {
            TradeOrder o = order(s, deviceUser(s, req), uploadLine(s, req));
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", o.tradeOrderNo);
            return data;
        });
        // userId (the token), infoId, textureIds, num, the files and resultPath (the design images a
        // former call saved): a new cart line, and with isSave=1 a work on the works wall; data = its
        // design images ("url[,url]")
        ShopServer.Handler addShop = req -> {
            CartLine l = uploadLine(s, req);
            User u = s.user(req.param("userId"));
            u.cart.add(l);
            if ("1".equals(req.param("isSave"))) {
                WorksApi.save(s, u, l);
            }
            List<String> images = new ArrayList<>();
            for (JsonElement e : l.design.getAsJsonArray()) {
                images.add(e.getAsString());
            }
            return String.join(",", images);
        };
        s.on("/mall/shops/addShopForId2.do", addShop);
        s.on("/diyMall/shops/addShopForId2.do", addShop);
        // the same as a buy now: a new order to confirm; RespOrderInfo with the goods' activity
        ShopServer.Handler buy = req -> {
            CartLine l = uploadLine(s, req);
            TradeOrder o = order(s, s.user(req.param("userId")), l);
            JsonObject shop = new JsonObject();
            shop.addProperty("shopNo", String.valueOf(o.id));
            shop.addProperty("num", l.num);
            shop.addProperty("nowPrice", l.price);
            JsonArray activities = new JsonArray();
            JsonElement activity = s.goods(l.goodsId).get("activity");
            if (activity != null) {
                activities.add(activity);
            }
            shop.addProperty("type", activity == null ? 10 : activity.getAsJsonObject().get("type").getAsInt());
            JsonObject data = new JsonObject();
            data.add("shopList", new JsonArray());
            data.getAsJsonArray("shopList").add(shop);
            data.add("activityList", activities);
            data.add("enoughMoney", s.getCatalogue().getAsJsonObject("shop").get("freeExpressAmount"));
            data.addProperty("companyId", l.merchantId);
            return data;
        };
        s.on("/mall/indent/createOrderForId.do", buy);
        s.on("/diyMall/indent/createOrderForId.do", buy);
    }

    /** The user of the device deviceNo (made on its first call, as by the default login). */
    static User deviceUser(ShopServer s, Request req) {
        return UserApi.deviceLogin(s, req.need("deviceNo"));
    }

    /** A new order to confirm of this one line. */
    private static TradeOrder order(ShopServer s, User u, CartLine l) {
        List<CartLine> lines = new ArrayList<>();
        lines.add(l);
        TradeOrder o = TradeOrder.of(s, u, lines);
        s.orders.put(o.id, o);
        return o;
    }

    /**
     * A cart line of goods infoId in the style of textureIds (its option ids, or a style id; the first
     * style when empty) and num pieces, whose design is the uploaded files. The parts named
     * previewFile / previewBackFile are its previews, imgFile / imgBackFile (or the paths of resultPath)
     * its design; files of other names (photos) are both.
     */
    static CartLine uploadLine(ShopServer s, Request req) {
        JsonObject g = GoodsApi.goods(s, req.need("infoId"));
        JsonObject style = style(g, req.param("textureIds"));
        List<String> design = new ArrayList<>();
        String resultPath = req.param("resultPath");
        if (resultPath != null && !resultPath.trim().isEmpty()) {
            design.addAll(Arrays.asList(resultPath.trim().split(",")));
        }
        String preview = null;
        String previewBack = null;
        for (String part : req.files.keySet()) {
            String url = s.url("/files/" + s.upload(req.files.get(part)));
            if (part.equals("previewFile")) {
                preview = url;
            } else if (part.equals("previewBackFile")) {
                previewBack = url;
            } else {
                design.add(url);
            }
        }
        if (design.isEmpty() && preview == null) {
            throw new ShopServer.Fail("请上传定制图");
        }
        CartLine l = new CartLine();
        l.id = s.newId();
        l.merchantId = g.get("merchantId").getAsInt();
        l.goodsId = g.get("id").getAsInt();
        l.goodsStyleId = style.get("id").getAsInt();
        l.goodsName = g.get("name").getAsString();
        l.goodsStyleDesc = GoodsApi.styleDesc(g, style);
        l.price = style.get("price").getAsDouble();
        l.num = req.param("num") == null ? 1 : CartApi.num(req.param("num"));
        JsonArray images = new JsonArray();
        design.forEach(images::add);
        l.design = images;
        l.previewImageList.add(new CartLine.Image(preview != null ? preview : design.get(0)));
        if (previewBack != null) {
            l.previewImageList.add(new CartLine.Image(previewBack));
        }
        return l;
    }

    /** The goods' style of these option ids ("101,201"), or with this id; the first one for none. */
    static JsonObject style(JsonObject g, String textureIds) {
        JsonArray styles = g.getAsJsonArray("styles");
        if (textureIds == null || textureIds.trim().isEmpty()) {
            return styles.get(0).getAsJsonObject();
        }
        Set<String> wanted = new HashSet<>(Arrays.asList(textureIds.trim().split("\\s*[,_]\\s*")));
        for (JsonElement e : styles) {
            Set<String> options = new HashSet<>();
            e.getAsJsonObject().getAsJsonArray("options").forEach(o -> options.add(o.getAsString()));
            if (options.equals(wanted)) {
                return e.getAsJsonObject();
            }
        }
        return GoodsApi.style(g, textureIds);
    }
}
