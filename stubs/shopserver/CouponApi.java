/*
 * Part of the stand-in shop server (see ShopServer): the users' coupons. The catalogue's "coupons"
 * are the kinds (amount off, least order amount, merchant or -1 for every shop, days valid; "cut" for
 * bargain tickets); a new user gets the kinds marked newUser. A coupon used on an order takes its
 * amount off that order and comes back when the order is cancelled.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
