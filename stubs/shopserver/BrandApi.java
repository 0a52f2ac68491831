/*
 * Part of the stand-in shop server (see ShopServer): browsing by phone model and by scene: the
 * catalogue's phone brands, their series (each a phone case goods with its frame), the album topics
 * of a series and its albums (designs, or albums of designs) page by page, a goods with an album's
 * design for the designer, and the home scenes.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BrandApi {

    /** Albums per page of album/list (pages 1, 2, ...). */
    static final int PAGE_SIZE = 6;

    static void register(ShopServer s) {
        // PhoneBrandBean: the brands of iOS and of Android phones
        s.on("/diyapi/brand/phone/list", req -> {
            JsonObject data = new JsonObject();
            data.add("iosBrandList", new JsonArray());
            data.add("androidBrandList", new JsonArray());
            for (JsonElement e : s.getCatalogue().getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("name", b.get("name"));
                data.getAsJsonArray(b.get("os").getAsString() + "BrandList").add(o);
            }
            return data;
        });
        // PhoneSeriesdBean: the series of the brand brandId
        s.on("/diyapi/brand/series/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("brands")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.need("brandId").trim())) {
                    for (JsonElement series : e.getAsJsonObject().getAsJsonArray("series")) {
                        JsonObject o = series.getAsJsonObject().deepCopy();
                        o.remove("topics");
                        o.addProperty("imageUrl", s.url(o.get("imageUrl").getAsString()));
                        o.addProperty("frameImageUrl", s.url(o.get("frameImageUrl").getAsString()));
                        list.add(o);
                    }
                    JsonObject data = new JsonObject();
                    data.add("seriesList", list);
                    return data;
                }
            }
            throw new ShopServer.Fail("品牌不存在");
        });
        // AlbumtopicBean: the album topics of the series seriesId
        s.on("/diyapi/brand/series/albumtopic/list", req -> {
            JsonArray topics = new JsonArray();
            for (JsonElement id : series(s, req.need("seriesId")).getAsJsonArray("topics")) {
                for (JsonElement t : s.getCatalogue().getAsJsonArray("albumTopics")) {
                    if (t.getAsJsonObject().get("id").equals(id)) {
                        topics.add(t);
                    }
                }
            }
            return topics;
        });
        // AlbumBean: page `page` of the albums of topic albumTopicId, or of those inside album albumId,
        // with the series' goods and frame
        s.on("/diyapi/album/list", req -> {
            JsonObject series = series(s, req.need("seriesId"));
            String topic = req.param("albumTopicId");
            String key = topic != null && !topic.isEmpty() ? "topicId" : "albumId";
            String value = key.equals("topicId") ? topic.trim() : req.need("albumId").trim();
            List<JsonObject> albums = new ArrayList<>();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("albums")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has(key) && a.get(key).getAsString().equals(value)) {
                    JsonObject o = new JsonObject();
                    o.add("id", a.get("id"));
                    o.add("type", a.get("type"));
                    o.add("name", a.get("name"));
                    o.addProperty("imageUrl", s.url(a.get("imageUrl").getAsString()));
                    albums.add(o);
                }
            }
            int from = Math.max(0, Integer.parseInt(req.need("page").trim()) - 1) * PAGE_SIZE;
            JsonObject frame = new JsonObject();
            frame.add("goodsId", series.get("goodsId"));
            frame.addProperty("frameImageUrl", s.url(series.get("frameImageUrl").getAsString()));
            JsonObject data = new JsonObject();
            data.add("list", ShopServer.GSON.toJsonTree(albums.subList(Math.min(from, albums.size()),
                    Math.min(from + PAGE_SIZE, albums.size()))));
            data.add("series", frame);
            return data;
        });
        // DiygoodsInfo: the goods goodsId for the designer (as goods/todiy) with the design of album
        // albumId: the design is each style's picture and the first background image, under the album's name
        s.on("/diyapi/album/goods/overview", req -> {
            for (JsonElement e : s.getCatalogue().getAsJsonArray("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("id").getAsString().equals(req.need("albumId").trim())) {
                    JsonObject data = GoodsApi.diy(s, GoodsApi.goods(s, req.need("goodsId")));
                    String design = s.url(album.get("imageUrl").getAsString());
                    for (JsonElement style : data.getAsJsonArray("styleList")) {
                        style.getAsJsonObject().addProperty("defaultImageUrl", design);
                    }
                    JsonObject image = new JsonObject();
                    image.addProperty("imageUrl", design);
                    image.add("style", album.get("name"));
                    JsonArray images = new JsonArray();
                    images.add(image);
                    images.addAll(data.getAsJsonArray("materialImageList"));
                    data.add("materialImageList", images);
                    return data;
                }
            }
            throw new ShopServer.Fail("专辑不存在");
        });
        // RespHomeMenu: the home page's scenes
        s.on("/diyapi/home/scene/list", req -> {
            JsonArray scenes = new JsonArray();
            for (JsonElement e : s.getCatalogue().getAsJsonArray("scenes")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("imgUrl", s.url(o.get("imgUrl").getAsString()));
                scenes.add(o);
            }
            return scenes;
        });
    }

    /** The catalogue's series with this id; fails when there is none. */
    private static JsonObject series(ShopServer s, String id) {
        for (JsonElement b : s.getCatalogue().getAsJsonArray("brands")) {
            for (JsonElement e : b.getAsJsonObject().getAsJsonArray("series")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new ShopServer.Fail("系列不存在");
    }
}
