/*
 * Part of the stand-in shop server (see ShopServer): the cart of /diyapi/trade/cart/ (adding goods,
 * the count of the badge, the list by merchant, quantity, style, ticks and removal).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartApi {

    static void register(ShopServer s) {
        // form `data` = ComposeImgInfo JSON; goods without a design join an equal line of the cart
        s.on("/diyapi/trade/cart/add", req -> {
            JsonObject compose = compose(req);
            User u = s.user(token(req, compose));
            return add(u, line(s, compose));
        });
        // RespCartNum: the number of lines in the user's cart
        s.on("/diyapi/trade/cart/num", req -> s.user(req.param("token")).cart.size());
        // ShoppingCartListBean: the lines grouped by merchant, in the order they were added
        s.on("/diyapi/trade/cart/list", req -> {
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            for (CartLine l : s.user(req.param("token")).cart) {
                JsonObject shop = shops.get(l.merchantId);
                if (shop == null) {
                    JsonObject m = s.merchant(l.merchantId);
                    JsonObject merchant = new JsonObject();
                    merchant.add("id", m.get("id"));
                    merchant.add("name", m.get("name"));
                    shop = new JsonObject();
                    shop.add("merchant", merchant);
                    shop.add("shopcartList", new JsonArray());
                    shops.put(l.merchantId, shop);
                }
                shop.getAsJsonArray("shopcartList").add(ShopServer.GSON.toJsonTree(l));
            }
            return shops.values();
        });
        // a line's quantity, and its style (goodsStyleId) for goods without a design
        s.on("/diyapi/trade/cart/modify", req -> {
            CartLine l = line(s.user(req.param("token")), req.need("id"));
            int num = num(req.need("num"));
            String styleId = req.param("goodsStyleId");
            if (styleId != null && !styleId.isEmpty()) {
                if (!l.isChangeStyle) {
                    throw new ShopServer.Fail("定制商品不能修改规格");
                }
                JsonObject g = GoodsApi.goods(s, String.valueOf(l.goodsId));
                JsonObject style = GoodsApi.style(g, styleId);
                l.goodsStyleId = style.get("id").getAsInt();
                l.goodsStyleDesc = GoodsApi.styleDesc(g, style);
                l.price = style.get("price").getAsDouble();
                l.previewImageList.set(0, new CartLine.Image(s.url(style.get("defaultImageUrl").getAsString())));
            }
            l.num = num;
            return l;
        });
        // ticks or unticks the lines cartIds ("1,2,...")
        s.on("/diyapi/trade/cart/modify/selected", req -> {
            User u = s.user(req.param("token"));
            boolean selected = Boolean.parseBoolean(req.need("isSelected"));
            List<CartLine> lines = lines(u, req.need("cartIds"));
            for (CartLine l : lines) {
                l.isSelected = selected;
            }
            return lines.size();
        });
        // removes the lines cartIds, or every line when cartIds is ""
        s.on("/diyapi/trade/cart/delete", req -> {
            User u = s.user(req.param("token"));
            String ids = req.param("cartIds");
            List<CartLine> lines = ids == null || ids.trim().isEmpty() ? new ArrayList<>(u.cart) : lines(u, ids);
            u.cart.removeAll(lines);
            return lines.size();
        });
        // InventoryInfo of the line's goods, for changing its style
        s.on("/diyapi/trade/cart/goods/style", req -> {
            String id = req.need("cartId");
            for (User u : s.usersByToken.values()) {
                for (CartLine l : u.cart) {
                    if (String.valueOf(l.id).equals(id.trim())) {
                        return GoodsApi.inventory(s, GoodsApi.goods(s, String.valueOf(l.goodsId)));
                    }
                }
            }
            throw new ShopServer.Fail("购物车商品不存在");
        });
    }

    /** Adds the line to the user's cart; goods without a design join an equal line of the cart. */
    static CartLine add(User u, CartLine line) {
        for (CartLine l : u.cart) {
            if (line.design == null && l.design == null && l.goodsStyleId == line.goodsStyleId) {
                l.num += line.num;
                return l;
            }
        }
        u.cart.add(line);
        return line;
    }

    /** The user's cart line with this id; fails when there is none. */
    static CartLine line(User u, String id) {
        for (CartLine l : u.cart) {
            if (String.valueOf(l.id).equals(id.trim())) {
                return l;
            }
        }
        throw new ShopServer.Fail("购物车商品不存在");
    }

    /** The user's cart lines of these ids ("1,2,"; what is not a number is skipped, as by the preorder). */
    static List<CartLine> lines(User u, String ids) {
        List<CartLine> lines = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().matches("\\d+")) {
                lines.add(line(u, id));
            }
        }
        return lines;
    }

    /** A quantity of at least 1; fails as the app shows it otherwise. */
    static int num(String text) {
        try {
            int n = Integer.parseInt(text.trim());
            if (n >= 1) {
                return n;
            }
        } catch (NumberFormatException e) {
            // not a number
        }
        throw new ShopServer.Fail("商品数量不正确");
    }

    /** The ComposeImgInfo sent as the form field `data`. */
    static JsonObject compose(Request req) {
        try {
            return JsonParser.parseString(req.need("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ShopServer.Fail(e instanceof ShopServer.Fail ? e.getMessage() : "数据格式错误");
        }
    }

    /** The token inside the ComposeImgInfo, else the `token` parameter. */
    static String token(Request req, JsonObject compose) {
        JsonElement t = compose.get("token");
        return t != null && !t.isJsonNull() ? t.getAsString() : req.param("token");
    }

    /** A new cart line of the ComposeImgInfo's goods, style, quantity (default 1) and design. */
    static CartLine line(ShopServer s, JsonObject compose) {
        JsonObject g = GoodsApi.goods(s, text(compose, "goodsId"));
        JsonObject style = GoodsApi.style(g, text(compose, "goodsStyleId"));
        String num = text(compose, "num");
        CartLine l = new CartLine();
        l.num = num.isEmpty() ? 1 : num(num);
        l.id = s.newId();
        l.merchantId = g.get("merchantId").getAsInt();
        l.goodsId = g.get("id").getAsInt();
        l.goodsStyleId = style.get("id").getAsInt();
        l.goodsName = g.get("name").getAsString();
        l.goodsStyleDesc = GoodsApi.styleDesc(g, style);
        l.price = style.get("price").getAsDouble();
        JsonElement design = compose.get("styleSideArray");
        l.design = design == null || design.isJsonNull() ? null : design;
        l.isChangeStyle = l.design == null;
        l.previewImageList.add(new CartLine.Image(s.url(style.get("defaultImageUrl").getAsString())));
        return l;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
