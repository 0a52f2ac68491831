/*
 * Part of the stand-in shop server (see ShopServer): what the app fetches as it starts: the start
 * screen (ad) data, the update check and the pop-up window of the main screen.
 */
package shopserver;

import com.google.gson.JsonObject;

class StartApi {

    static void register(ShopServer s) {
        // StartUiBean: the start screen's goods (with its diyType) and video of this platform
        s.on("/diyapi/ad/start", req -> {
            JsonObject start = s.getCatalogue().getAsJsonObject("start").getAsJsonObject(req.need("platform"));
            if (start == null) {
                throw new ShopServer.Fail("没有启动页数据");
            }
            long goodsId = start.get("goodsId").getAsLong();
            JsonObject goods = s.goods(goodsId);
            if (goods == null) {
                throw new ShopServer.Fail("商品不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("diyType", goods.get("diyType").getAsInt());
            data.addProperty("goodsId", goodsId);
            data.addProperty("mediaUrl", s.url(start.get("mediaUrl").getAsString()));
            return data;
        });
        // UpdateBean: the newest app version; versionCode <= 1 means the app is up to date
        s.on("/diyapi/version/check", req -> {
            JsonObject data = s.getCatalogue().getAsJsonObject("version").deepCopy();
            data.addProperty("url", s.url(data.get("url").getAsString()));
            return data;
        });
        // WindowUrlDataModel: the page shown over the main screen to a logged-in user ("" = none)
        s.on("/diyMall/index/getWindowUrl.do", req -> {
            s.user(req.param("userId"));
            JsonObject data = new JsonObject();
            data.addProperty("windorUrl", s.url(s.getCatalogue().getAsJsonObject("window").get("windorUrl").getAsString()));
            return data;
        });
    }
}
