/*
 * Part of the stand-in shop server (see ShopServer): the goods endpoints (intro, detail, styles,
 * comments, the designer's data) and the old detail call commodity/chartParam2, all read from the
 * catalogue's goods; and the old header goods/getGoodsTitle.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class GoodsApi {

    static void register(ShopServer s) {
        // DescriptionBean: banners, the goods and the other goods of the catalogue as similar goods
        s.on("/diyapi/goods/intro", req -> {
            JsonObject g = goods(s, req.need("goodsId"));
            JsonObject data = new JsonObject();
            data.add("bannerlList", images(s, g.getAsJsonArray("banners")));
            data.add("goods", summary(s, g));
            JsonArray similar = new JsonArray();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("goods")) {
                if (e != g) {
                    similar.add(summary(s, e.getAsJsonObject()));
                }
            }
            data.add("similarList", similar);
            return data;
        });
        // DeTailsBean: the detail images and the detail page
        s.on("/diyapi/goods/detail", req -> {
            JsonObject g = goods(s, req.need("goodsId"));
            JsonObject data = new JsonObject();
            data.add("id", g.get("id"));
            data.add("name", g.get("name"));
            data.add("detailImageList", images(s, g.getAsJsonArray("detailImages")));
            data.addProperty("detailUrl", detailPage(s, g));
            return data;
        });
        // InventoryInfo: the properties with their options and the styles (combinations of options)
        s.on("/diyapi/goods/material", req -> inventory(s, goods(s, req.need("goodsId"))));
        // Evaluatebaen: the goods' comments, newest first
        s.on("/diyapi/goods/comment/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : goods(s, req.need("goodsId")).getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("userHeadImageUrl", s.url(c.get("userHeadImageUrl").getAsString()));
                list.add(c);
            }
            list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            return list;
        });
        // DiygoodsInfo: what the designer needs: the goods' type, options, styles with their sides
        // (edit areas), and the background images and stickers of the catalogue
        s.on("/diyapi/goods/todiy", req -> diy(s, goods(s, req.need("goodsId"))));
        // RespProductDetail: path {id}.do; the goods' template kind and its first side's edit area
        // (origin x,y and size w,h) as the design editor lays it out, saved at the area's size; the
        // first style's image is the design to start from
        s.on("/diyMall/goods/chartParam/", req -> {
            String[] parts = req.path.replaceFirst("\\.do$", "").split("/");
            JsonObject g = goods(s, parts[parts.length - 1]);
            JsonObject side = g.getAsJsonArray("sides").get(0).getAsJsonObject();
            String[] origin = side.get("editAreaOrigin").getAsString().split(",");
            String size = side.get("editAreaSize").getAsString();
            JsonObject arr = new JsonObject();
            arr.addProperty("bgURLStrInset", side.get("modelBackgroundImageUrl").getAsString().isEmpty() ? "" : s.url(side.get("modelBackgroundImageUrl").getAsString()));
            arr.addProperty("fgURLStrInset", s.url(side.get("modelForegroundImageUrl").getAsString()));
            arr.addProperty("imageURL", s.url(g.getAsJsonArray("styles").get(0).getAsJsonObject().get("defaultImageUrl").getAsString()));
            // the designer fits its box to the area's own ratio, so nothing of the area lies round it
            arr.addProperty("liftEdgeInset", "0");
            arr.addProperty("topEdgeInset", "0");
            arr.addProperty("rightEdgeInset", "0");
            arr.addProperty("downEdgeInset", "0");
            JsonObject data = new JsonObject();
            data.addProperty("tmp", g.has("tmp") ? g.get("tmp").getAsString() : "");
            data.addProperty("liftEdgeInset", origin[0]);
            data.addProperty("topEdgeInset", origin[1]);
            data.addProperty("mindEdgeInset", "0");
            data.addProperty("widthScale", size.split(",")[0]);
            data.addProperty("hightScale", size.split(",")[1]);
            data.addProperty("saveSize", "{" + size + "}");
            data.addProperty("detailURLStr", detailPage(s, g));
            data.add("arr", new JsonArray());
            data.getAsJsonArray("arr").add(arr);
            return data;
        });
        // RespDetailData: path {id}.do or {diyType}/{id}.do; the banners, the goods to design and
        // the detail page
        s.on("/diyMall/commodity/chartParam2/", req -> {
            String[] parts = req.path.replaceFirst("\\.do$", "").split("/");
            JsonObject g = goods(s, parts[parts.length - 1]);
            JsonObject data = new JsonObject();
            JsonArray imgs = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("banners")) {
                imgs.add(s.url(e.getAsString()));
            }
            data.add("imgs", imgs);
            data.add("newgoodid", g.get("id"));
            data.addProperty("detailURLStr", detailPage(s, g));
            return data;
        });
        // RespProductInf: ?path={id}; the goods' header with its first style (as chartParam's design)
        // and one piece of it, the express fee due below the shop's free-express amount
        s.on("/diyMall/goods/getGoodsTitle.do", req -> {
            JsonObject g = goods(s, req.need("path"));
            JsonObject style = g.getAsJsonArray("styles").get(0).getAsJsonObject();
            JsonObject shop = s.getCatalogue().getAsJsonObject("shop");
            double price = style.get("price").getAsDouble();
            double fee = price >= shop.get("freeExpressAmount").getAsDouble() ? 0 : shop.get("expressFee").getAsDouble();
            JsonObject data = new JsonObject();
            data.add("title", g.get("name"));
            data.addProperty("now_price", price);
            data.addProperty("org_price", g.get("originalPrice").getAsDouble());
            data.addProperty("transportfee", String.format(Locale.ROOT, "运费:¥%.2f", fee));
            JsonArray params = new JsonArray();
            for (String name : optionNames(g, style)) {
                params.add(name);
            }
            data.add("paramList", params);
            data.addProperty("count", 1);
            return data;
        });
    }

    /** The goods with this id; fails as the app shows it when there is none. */
    static JsonObject goods(ShopServer s, String id) {
        JsonObject g = null;
        try {
            g = s.goods(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            // not an id: no such goods
        }
        if (g == null) {
            throw new ShopServer.Fail("商品不存在");
        }
        return g;
    }

    /** DiygoodsInfo's data of the goods (goods/todiy). */
    static JsonObject diy(ShopServer s, JsonObject g) {
        JsonObject materials = s.getCatalogue().getAsJsonObject("materials");
        JsonObject data = new JsonObject();
        data.add("name", g.get("name"));
        data.add("diyType", g.get("diyType"));
        data.add("propertyList", g.get("propertyList").deepCopy());
        data.add("styleList", styles(s, g));
        data.add("materialImageList", withUrls(s, materials.getAsJsonArray("images"), "imageUrl"));
        data.add("materialPasterList", withUrls(s, materials.getAsJsonArray("pasters"), "imageUrl"));
        return data;
    }

    /** The style of the goods with this id; fails when the goods has none. */
    static JsonObject style(JsonObject g, String id) {
        for (JsonElement e : g.getAsJsonArray("styles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id == null ? null : id.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail("商品规格不存在");
    }

    /** The names of the style's options, e.g. "黑色 iPhone X". */
    static String styleDesc(JsonObject g, JsonObject style) {
        return String.join(" ", optionNames(g, style));
    }

    /** The names of the style's options, one each, e.g. ["黑色", "iPhone X"]. */
    static List<String> optionNames(JsonObject g, JsonObject style) {
        List<String> names = new ArrayList<>();
        for (JsonElement option : style.getAsJsonArray("options")) {
            for (JsonElement p : g.getAsJsonArray("propertyList")) {
                for (JsonElement o : p.getAsJsonObject().getAsJsonArray("optionList")) {
                    if (o.getAsJsonObject().get("id").equals(option)) {
                        names.add(o.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
        }
        return names;
    }

    /** The goods as lists show it; its price is that of its cheapest style. */
    static JsonObject summary(ShopServer s, JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement e : g.getAsJsonArray("styles")) {
            min = Math.min(min, e.getAsJsonObject().get("price").getAsDouble());
        }
        JsonObject o = new JsonObject();
        o.add("id", g.get("id"));
        o.add("name", g.get("name"));
        o.add("diyType", g.get("diyType"));
        o.addProperty("showPrice", String.format(Locale.ROOT, "%.2f", min));
        o.add("originalPrice", g.get("originalPrice"));
        o.add("soldNum", g.get("soldNum"));
        o.addProperty("coverImageUrl", s.url(g.get("coverImageUrl").getAsString()));
        return o;
    }

    /** InventoryInfo's data: the goods' properties with their options and its styles. */
    static JsonObject inventory(ShopServer s, JsonObject g) {
        JsonObject data = new JsonObject();
        data.add("propertyList", g.get("propertyList").deepCopy());
        data.add("styleList", styles(s, g));
        return data;
    }

    /** The goods' detail page on this server. */
    static String detailPage(ShopServer s, JsonObject g) {
        return s.url("/diyMall/v3.0.0/goodsDetails.html?id=" + g.get("id") + "&type=" + g.get("diyType"));
    }

    /** The goods' styles with the goods' sides and previews and their option ids. */
    private static JsonArray styles(ShopServer s, JsonObject g) {
        JsonArray styles = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("styles")) {
            JsonObject style = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", style.get("id"));
            o.add("goodsId", g.get("id"));
            o.add("price", style.get("price"));
            o.addProperty("defaultImageUrl", s.url(style.get("defaultImageUrl").getAsString()));
            o.add("previewList", withUrls(s, g.getAsJsonArray("previews"), "foregroundImageUrl", "backgroundImageUrl"));
            o.add("sideList", withUrls(s, g.getAsJsonArray("sides"), "modelForegroundImageUrl", "modelBackgroundImageUrl"));
            JsonArray options = new JsonArray();
            for (JsonElement id : style.getAsJsonArray("options")) {
                JsonObject option = new JsonObject();
                option.add("goodsPropertyOptionId", id);
                options.add(option);
            }
            o.add("propertyOptionList", options);
            styles.add(o);
        }
        return styles;
    }

    /** [{"imageUrl": url}] of these catalogue paths. */
    private static JsonArray images(ShopServer s, JsonArray paths) {
        JsonArray list = new JsonArray();
        for (JsonElement e : paths) {
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", s.url(e.getAsString()));
            list.add(o);
        }
        return list;
    }

    /** A copy of these catalogue objects with the named fields made URLs. */
    private static JsonArray withUrls(ShopServer s, JsonArray list, String... fields) {
        JsonArray copy = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String f : fields) {
                o.addProperty(f, s.url(o.get(f).getAsString()));
            }
            copy.add(o);
        }
        return copy;
    }
}
