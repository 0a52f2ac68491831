/*
 * Part of the stand-in shop server (see ShopServer): what the designer fetches besides the goods: the
 * fonts, the templates of a part by type (commodity/material/{part}/{typeId}.do; type 0 or -1: all),
 * the templates of each goods that has a template kind ("tmp") and those goods (home/home/{uid}/...).
 * A template's zip and thumbnail are its material_url + ".zip" / ".jpg" (see FileApi).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class DesignApi {

    static void register(ShopServer s) {
        // MoreFontBean: the fonts (a .ttf name and its URL)
        s.on("/diyMall/commodity/getFontList.do", req -> {
            JsonArray fonts = new JsonArray();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("fonts")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("url", s.url(o.get("url").getAsString()));
                fonts.add(o);
            }
            return fonts;
        });
        // MBInfo: the template types and the templates of part {part} and type {typeId}
        s.on("/diyMall/commodity/material/", req -> {
            String[] ids = req.path.substring("/diyMall/commodity/material/".length()).replaceFirst("\\.do$", "").split("/");
            JsonPrimitive part;
            int type;
            try {
                part = new JsonPrimitive(Integer.parseInt(ids[0]));
                type = Integer.parseInt(ids[1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                throw new ShopServer.Fail("模板分类不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("templates")) {
                JsonObject t = e.getAsJsonObject();
                if (t.getAsJsonArray("parts").contains(part) && (type <= 0 || t.get("typeId").getAsInt() == type)) {
                    list.add(template(s, t));
                }
            }
            JsonObject data = new JsonObject();
            data.add("typeList", s.getCatalogue().get("templateTypes").deepCopy());
            data.add("mList", list);
            return data;
        });
        // ItemCustomBean: the parts of goods {id} to engrave, one a side: its image and its module (the side's id)
        s.on("/diyMall/commodity/customize.do", req -> {
            JsonArray arr = new JsonArray();
            for (JsonElement e : GoodsApi.goods(s, req.need("id")).getAsJsonArray("sides")) {
                JsonObject part = new JsonObject();
                part.addProperty("cfImg", s.url(e.getAsJsonObject().get("modelForegroundImageUrl").getAsString()));
                part.add("module", e.getAsJsonObject().get("id"));
                arr.add(part);
            }
            JsonObject data = new JsonObject();
            data.add("arr", arr);
            return data;
        });
        // RespTempList: for each goods with a template kind, its template types and templates
        s.on("/diyMall/focus/material/newlist.do", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.has("tmp")) {
                    continue;
                }
                JsonArray types = new JsonArray();
                JsonArray templates = new JsonArray();
                for (JsonElement t : s.getCatalogue().getAsJsonArray("templates")) {
                    if (t.getAsJsonObject().getAsJsonArray("goods").contains(g.get("id"))) {
                        templates.add(template(s, t.getAsJsonObject()));
                        for (JsonElement type : s.getCatalogue().getAsJsonArray("templateTypes")) {
                            if (type.getAsJsonObject().get("typeId").equals(t.getAsJsonObject().get("typeId")) && !types.contains(type)) {
                                types.add(type);
                            }
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.add("tmp", g.get("tmp"));
                o.add("gid", g.get("id"));
                o.add("typeList", types);
                o.add("mList", templates);
                list.add(o);
            }
            return list;
        });
        // RespProductList: the goods that have templates, for the device {uid}
        s.on("/diyMall/home/home/", req -> {
            if (!req.path.endsWith("/com.taltarex.market.do")) {
                throw new ShopServer.Fail("应用不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("goods")) {
                if (e.getAsJsonObject().has("tmp")) {
                    JsonObject summary = GoodsApi.summary(s, e.getAsJsonObject());
                    summary.add("tmp", e.getAsJsonObject().get("tmp"));
                    list.add(summary);
                }
            }
            return list;
        });
    }

    /** A template as the lists send it: id, typeId, title and material_url (a URL without suffix). */
    private static JsonObject template(ShopServer s, JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.add("typeId", t.get("typeId"));
        o.add("title", t.get("title"));
        o.addProperty("material_url", s.url(t.get("material_url").getAsString()));
        return o;
    }
}
