/*
 * Part of the stand-in shop server (see ShopServer): the web pages the app shows in its WebViews
 * (home, DIY, discovery, search, goods detail, order pop-up, coupon and help pages). Each page of the
 * catalogue's "pages" shows its title and text, a list of goods when it has one, and buttons that call the
 * app's JS bridge uqWyp.notifyInteraction with the page's command words.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class PageApi {

    /** The labels of the bridge's command words (TabActivity, ActivityTopicOtherType). */
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        LABELS.put("loading", "登录");
        LABELS.put("changeLoading", "修改资料");
        LABELS.put("goCar", "购物车");
        LABELS.put("goCoupon", "我的优惠券");
        LABELS.put("goMyOrder", "我的订单");
        LABELS.put("goBackVC", "返回");
        LABELS.put("closeWindow", "关闭");
    }

    static void register(ShopServer s) {
        for (Map.Entry<String, JsonElement> e : s.getCatalogue().getAsJsonObject("pages").entrySet()) {
            s.on(e.getKey(), req -> {
                try {
                    return page(s, req, e.getValue().getAsJsonObject());
                } catch (ShopServer.Fail f) {
                    return new ShopServer.Raw(404, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head>"
                            + "<meta charset=\"utf-8\"><title>出错了</title></head><body><p>" + esc(f.getMessage())
                            + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                }
            });
        }
    }

    private static ShopServer.Raw page(ShopServer s, Request req, JsonObject page) {
        String title = page.get("title").getAsString();
        StringBuilder body = new StringBuilder();
        String list = page.has("list") ? page.get("list").getAsString() : "";
        if (list.equals("detail")) {
            JsonObject g = GoodsApi.goods(s, req.need("id"));
            title = g.get("name").getAsString();
            body.append("<p>¥").append(GoodsApi.summary(s, g).get("showPrice").getAsString()).append("</p>");
            for (JsonElement img : g.getAsJsonArray("detailImages")) {
                body.append("<img src=\"").append(esc(s.url(img.getAsString()))).append("\" width=\"100%\">");
            }
        } else if (list.equals("order")) {
            // the order pop-up: the goods with its style number dfTexture (from 0) and that style's price
            JsonObject g = GoodsApi.goods(s, req.need("id"));
            JsonArray styles = g.getAsJsonArray("styles");
            int n = req.need("dfTexture").matches("\\d+") ? Integer.parseInt(req.need("dfTexture")) : -1;
            if (n < 0 || n >= styles.size()) {
                throw new ShopServer.Fail("商品规格不存在");
            }
            JsonObject style = styles.get(n).getAsJsonObject();
            title = g.get("name").getAsString();
            body.append("<p>").append(esc(GoodsApi.styleDesc(g, style))).append(" ¥")
                    .append(String.format(Locale.ROOT, "%.2f", style.get("price").getAsDouble())).append("</p>");
        } else if (list.equals("goods") || list.equals("search")) {
            String key = list.equals("search") ? req.param("key") : null;
            StringBuilder items = new StringBuilder();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("goods")) {
                JsonObject g = GoodsApi.summary(s, e.getAsJsonObject());
                if (key == null || g.get("name").getAsString().contains(key)) {
                    items.append("<li><a href=\"").append(esc(GoodsApi.detailPage(s, e.getAsJsonObject())))
                            .append("\"><img src=\"").append(esc(g.get("coverImageUrl").getAsString()))
                            .append("\" width=\"60\">").append(esc(g.get("name").getAsString()))
                            .append(" ¥").append(g.get("showPrice").getAsString()).append("</a></li>");
                }
            }
            body.append(items.length() > 0 ? "<ul>" + items + "</ul>" : "<p>没有找到“" + esc(key) + "”相关的商品</p>");
        }
        if (page.has("tel")) {
            String phone = s.getCatalogue().getAsJsonObject("shop").get("phone").getAsString();
            body.append("<p><a href=\"tel:").append(phone).append("\">客服电话 ").append(phone).append("</a></p>");
        }
        for (JsonElement c : page.getAsJsonArray("commands")) {
            String command = c.getAsString();
            String label = LABELS.get(command);
            if (command.startsWith("x,")) {
                // "x,<url>": TabActivity's pop-up window loads <url>
                String path = command.substring(2);
                JsonObject target = s.getCatalogue().getAsJsonObject("pages").getAsJsonObject(path);
                command = "x," + s.url(path);
                label = target == null ? path : target.get("title").getAsString();
            }
            body.append("<button onclick=\"uqWyp.notifyInteraction('").append(esc(command)).append("')\">")
                    .append(esc(label)).append("</button>");
        }
        return ShopServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1><p>" + esc(page.get("text").getAsString()) + "</p>" + body
                + "</body></html>");
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
