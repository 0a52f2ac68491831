/*
 * Part of the stand-in shop server (see ShopServer): the works wall of /diyMall/zero/: the catalogue's
 * works and the designs users save (shops/addShopForId2.do with isSave=1), newest or most liked
 * first, or those of the user's friends; a user's own works; adding a friend. A zero-price work's
 * bargain time ends the catalogue's hours after the server started.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class WorksApi {

    /** Works per page of zero/workListByPage.do. */
    static final int PAGE_SIZE = 6;

    /** A work on the wall; its image and head are catalogue paths or URLs. */
    static class Work {
        int id;
        int userId;
        String userName;
        String headUrl;
        String imageUrl;
        String name;
        double price;
        int heart;
        boolean zero;
        long time;
        long endtime;
    }

    static void register(ShopServer s) {
        long now = System.currentTimeMillis();
        for (JsonElement e : s.getCatalogue().getAsJsonArray("works")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject goods = GoodsApi.goods(s, c.get("goodsId").getAsString());
            Work w = new Work();
            w.id = c.get("id").getAsInt();
            w.userId = c.get("userId").getAsInt();
            w.userName = c.get("userName").getAsString();
            w.headUrl = c.get("headUrl").getAsString();
            w.imageUrl = c.get("imageUrl").getAsString();
            w.name = goods.get("name").getAsString();
            w.price = goods.getAsJsonArray("styles").get(0).getAsJsonObject().get("price").getAsDouble();
            w.heart = c.get("heart").getAsInt();
            w.zero = c.has("hours");
            w.time = c.get("time").getAsLong();
            w.endtime = w.zero ? now + c.get("hours").getAsLong() * 3600 * 1000 : 0;
            s.works.add(w);
        }
        // WorksWallData: page (or pager) 0, 1, ... of type new, hot or friend (of the token userId);
        // null when the first page is empty
        s.on("/diyMall/zero/workListByPage.do", req -> {
            String type = req.need("type");
            String page = req.param("page") != null ? req.param("page") : req.need("pager");
            List<Work> list = new ArrayList<>();
            if (type.equals("friend")) {
                User u = s.user(req.param("userId"));
                s.works.stream().filter(w -> u.friends.contains(w.userId)).forEach(list::add);
                list.sort(Comparator.comparingLong((Work w) -> w.time).reversed());
            } else {
                list.addAll(s.works);
                list.sort(type.equals("hot") ? Comparator.comparingInt((Work w) -> w.heart).reversed()
                        : Comparator.comparingLong((Work w) -> w.time).reversed());
            }
            int from = Integer.parseInt(page.trim()) * PAGE_SIZE;
            List<JsonObject> data = new ArrayList<>();
            for (Work w : list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size()))) {
                JsonObject o = image(s, w);
                o.addProperty("headUrl", s.url(w.headUrl));
                o.addProperty("userName", w.userName);
                o.addProperty("heart", w.heart);
                o.addProperty("isLike", false);
                o.addProperty("isZeroGood", w.zero);
                o.addProperty("endtime", w.endtime);
                o.addProperty("hadCut", false);
                data.add(o);
            }
            return data.isEmpty() && from == 0 ? null : data;
        });
        // RespUserWorksData: the works of userId (a token or a user's id): all, normal, zero-price
        s.on("/diyMall/zero/myWorkList.do", req -> {
            int userId = userId(s, req.need("userId"));
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> normal = new ArrayList<>();
            List<JsonObject> zero = new ArrayList<>();
            for (Work w : s.works) {
                if (w.userId == userId) {
                    JsonObject o = image(s, w);
                    o.addProperty("name", w.name);
                    o.addProperty("money", String.format(Locale.ROOT, "%.2f", w.price));
                    o.addProperty("orgPrice", String.format(Locale.ROOT, "%.2f", w.price));
                    o.addProperty("heart", w.heart);
                    o.addProperty("isZeroGood", w.zero);
                    o.addProperty("endtime", w.endtime);
                    o.addProperty("nowtime", System.currentTimeMillis());
                    all.add(o);
                    (w.zero ? zero : normal).add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("allList", ShopServer.GSON.toJsonTree(all));
            data.add("normalList", ShopServer.GSON.toJsonTree(normal));
            data.add("zeroList", ShopServer.GSON.toJsonTree(zero));
            return data;
        });
        // the token userId adds the user friendId (type=add) as a friend
        s.on("/diyMall/zero/doFriend.do", req -> {
            User u = s.user(req.param("userId"));
            if (!"add".equals(req.param("type"))) {
                throw new ShopServer.Fail("不支持的操作");
            }
            int friend = userId(s, req.need("friendId"));
            if (friend == u.id) {
                throw new ShopServer.Fail("不能添加自己为好友");
            }
            u.friends.add(friend);
            return u.friends.size();
        });
    }

    /** Puts the user's design of this cart line on the wall. */
    static void save(ShopServer s, User u, CartLine l) {
        Work w = new Work();
        w.id = s.newId();
        w.userId = u.id;
        w.userName = u.alias;
        w.headUrl = u.headImageUrl;
        w.imageUrl = l.previewImageList.get(0).imageUrl;
        w.name = l.goodsName;
        w.price = l.price;
        w.time = System.currentTimeMillis();
        s.works.add(w);
    }

    /** imgUrl (an image URL with its processing after "@", as the wall's cells read it) and suffix. */
    private static JsonObject image(ShopServer s, Work w) {
        JsonObject o = new JsonObject();
        o.addProperty("imgUrl", s.url(w.imageUrl) + "@300w_300h");
        o.addProperty("suffix", "");
        return o;
    }

    /** The id of the user of this token or id (a user or a work's owner); fails for none. */
    private static int userId(ShopServer s, String id) {
        User u = s.usersByToken.get(id.trim());
        if (u != null) {
            return u.id;
        }
        for (User other : s.usersByToken.values()) {
            if (String.valueOf(other.id).equals(id.trim())) {
                return other.id;
            }
        }
        for (Work w : s.works) {
            if (String.valueOf(w.userId).equals(id.trim())) {
                return w.userId;
            }
        }
        throw new ShopServer.Fail("用户不存在");
    }
}
