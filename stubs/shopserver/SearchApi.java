/*
 * Part of the stand-in shop server (see ShopServer): the search: the hot keywords (the catalogue's
 * counts plus the searches made here) and the goods whose name holds a keyword.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchApi {

    /** Keywords in the hot list. */
    static final int HOT_SIZE = 8;

    static void register(ShopServer s) {
        // SearchHot: the keywords searched most
        s.on("/diyapi/search/keyword", req -> {
            Map<String, Integer> counts = new HashMap<>(s.searches);
            for (JsonElement e : s.getCatalogue().getAsJsonArray("hotKeywords")) {
                JsonObject k = e.getAsJsonObject();
                counts.merge(k.get("keyword").getAsString(), k.get("count").getAsInt(), Integer::sum);
            }
            List<String> keywords = new ArrayList<>(counts.keySet());
            keywords.sort((a, b) -> counts.get(b) - counts.get(a));
            List<JsonObject> hot = new ArrayList<>();
            for (String k : keywords.subList(0, Math.min(HOT_SIZE, keywords.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("keyword", k);
                hot.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("hotList", ShopServer.GSON.toJsonTree(hot));
            return data;
        });
        // SearchResult: the goods whose name holds the keyword `name`; the search is counted
        s.on("/diyMall/searchGoods/getKeyword.do", req -> {
            String key = req.need("name").trim();
            s.searches.merge(key, 1, Integer::sum);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("name").getAsString().contains(key)) {
                    goods.add(GoodsApi.summary(s, e.getAsJsonObject()));
                }
            }
            return goods;
        });
    }
}
