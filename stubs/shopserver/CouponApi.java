/*
 * Part of the stand-in shop server (see ShopServer): the users' coupons. The catalogue's "coupons"
 * are the kinds (amount off, least order amount, merchant or -1 for every shop, days valid; "cut" for
 * bargain tickets); a new user gets the kinds marked newUser. A coupon used on an order takes its
 * amount off that order and comes back when the order is cancelled.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CouponApi {

    /** A coupon a user holds. */
    static class Coupon {
        transient JsonObject kind;
        transient boolean used;
        transient long time;

        int id;
        long expires;

        boolean cut() {
            return kind.has("cut") && kind.get("cut").getAsBoolean();
        }

        boolean expired() {
            return System.currentTimeMillis() > expires;
        }

        int amount() {
            return kind.get("amountMinus").getAsInt();
        }

        int merchantId() {
            return kind.get("merchantId").getAsInt();
        }
    }

    static void register(ShopServer s) {
        // RespCouponBean: the token's coupons not used yet, the expired ones too
        s.on("/diyapi/coupon/user/list", req -> {
            JsonArray list = new JsonArray();
            for (Coupon c : s.user(req.param("token")).coupons) {
                if (!c.used && !c.cut()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id);
                    o.add("name", c.kind.get("name"));
                    o.addProperty("amountMinus", c.amount());
                    o.addProperty("expires", c.expires);
                    o.add("instruction", c.kind.get("instruction"));
                    list.add(o);
                }
            }
            return list;
        });
        // RespMyCouponList: the device's coupons that can be used now; null for none
        s.on("/diyMall/newCoupon/getCoupont.do", req -> {
            JsonArray list = new JsonArray();
            for (Coupon c : usable(OldCartApi.deviceUser(s, req))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.add("title", c.kind.get("name"));
                o.add("about", c.kind.get("instruction"));
                o.addProperty("valid", "有效期至" + day(c.expires));
                o.addProperty("desPrice", c.amount());
                list.add(o);
            }
            return list.size() == 0 ? null : list;
        });
        // CouldUseCouponBean: the coupons that can be used now, by shop (-1: every shop)
        s.on("/diyMall/coupon2/checkCouponList.do", req -> {
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            for (Coupon c : usable(s.user(req.param("userId")))) {
                JsonObject shop = shops.get(c.merchantId());
                if (shop == null) {
                    shop = new JsonObject();
                    shop.addProperty("companyId", c.merchantId());
                    shop.add("couponList", new JsonArray());
                    shops.put(c.merchantId(), shop);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("companyId", c.merchantId());
                o.add("companyName", c.merchantId() == -1 ? c.kind.get("name") : s.merchant(c.merchantId()).get("name"));
                o.addProperty("desPrice", c.amount());
                o.add("orgPrice", c.kind.get("minAmount"));
                o.addProperty("valid", day(c.time) + "至" + day(c.expires));
                shop.getAsJsonArray("couponList").add(o);
            }
            return shops.values();
        });
        // RespCutPriceList: the token's bargain tickets, usable ones and used or expired ones
        s.on("/diyMall/cutPrice/myCutCoupon.do", req -> {
            JsonArray use = new JsonArray();
            JsonArray invalid = new JsonArray();
            for (Coupon c : s.user(req.param("userId")).coupons) {
                if (c.cut()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("nowPrice", String.valueOf(c.amount()));
                    o.add("info", c.kind.get("instruction"));
                    o.addProperty("ctime", day(c.time));
                    o.addProperty("valid", day(c.expires));
                    (c.used || c.expired() ? invalid : use).add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("useList", use);
            data.add("validList", invalid);
            return data;
        });
    }

    /** The user's coupons (not bargain tickets) that can be used now. */
    static List<Coupon> usable(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if (!c.used && !c.cut() && !c.expired()) {
                list.add(c);
            }
        }
        return list;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** Gives the new user the catalogue's coupons for new users. */
    static void welcome(ShopServer s, User u) {
        for (JsonElement e : s.getCatalogue().getAsJsonArray("coupons")) {
            JsonObject kind = e.getAsJsonObject();
            if (kind.has("newUser") && kind.get("newUser").getAsBoolean()) {
                Coupon c = new Coupon();
                c.kind = kind;
                c.id = s.newId();
                c.time = System.currentTimeMillis();
                c.expires = c.time + kind.get("days").getAsLong() * 24 * 3600 * 1000;
                u.coupons.add(c);
            }
        }
    }

    /** The user's coupon with this id if it may be used on the order; fails with the reason otherwise. */
    static Coupon usable(TradeOrder o, String id) {
        for (Coupon c : o.user.coupons) {
            if (String.valueOf(c.id).equals(id.trim())) {
                if (c.used || c.cut()) {
                    throw new ShopServer.Fail("优惠券不可用");
                } else if (c.expired()) {
                    throw new ShopServer.Fail("优惠券已过期");
                } else if (c.merchantId() != -1 && c.merchantId() != o.merchant.get("id").getAsInt()) {
                    throw new ShopServer.Fail("该店铺不能使用此优惠券");
                } else if (o.amount < c.kind.get("minAmount").getAsDouble()) {
                    throw new ShopServer.Fail("订单金额未满" + c.kind.get("minAmount").getAsInt() + "元");
                }
                for (Coupon other : o.coupons) {
                    if (other.merchantId() == c.merchantId()) {
                        throw new ShopServer.Fail("每个店铺只能使用一张优惠券");
                    }
                }
                return c;
            }
        }
        throw new ShopServer.Fail("优惠券不存在");
    }
}
