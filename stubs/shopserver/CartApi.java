/*
 * Part of the stand-in shop server (see ShopServer): the cart of /diyapi/trade/cart/ (adding goods,
 * the count of the badge).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class CartApi {

    static void register(ShopServer s) {
        // form `data` = ComposeImgInfo JSON; goods without a design join an equal line of the cart
        s.on("/diyapi/trade/cart/add", req -> {
            JsonObject compose = compose(req);
            User u = s.user(token(req, compose));
            CartLine line = line(s, compose);
            for (CartLine l : u.cart) {
                if (line.design == null && l.design == null && l.goodsStyleId == line.goodsStyleId) {
                    l.num += line.num;
                    return l;
                }
            }
            u.cart.add(line);
            return line;
        });
        // RespCartNum: the number of lines in the user's cart
        s.on("/diyapi/trade/cart/num", req -> s.user(req.param("token")).cart.size());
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
        try {
            l.num = num.isEmpty() ? 1 : Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            l.num = 0;
        }
        if (l.num < 1) {
            throw new ShopServer.Fail("商品数量不正确");
        }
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
