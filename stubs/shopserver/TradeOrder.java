/*
 * Part of the stand-in shop server (see ShopServer): an order, made by trade/preorder from the
 * designer's data or from cart lines. Its fields are those the order beans read (tradeOrder of
 * PreorderTradeBean, PreOrderDetailsBean, OderDetailBean; RespOrderList's entries).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradeOrder {

    /** A goods line of the order, with the fields of goodsList. */
    static class Goods {
        transient JsonElement design;
        /** The goods' activity of the catalogue (a price rule by quantity), or null. */
        transient JsonObject activity;

        int id;
        int goodsId;
        int goodsStyleId;
        String name;
        String goodsStyleDesc;
        double price;
        int num;
        double amount;
        List<CartLine.Image> previewImageList;
    }

    transient User user;
    /** The cart lines the order was made from (they leave the cart once the order is confirmed). */
    transient final List<Integer> cartIds = new ArrayList<>();
    transient Integer deliveryAddressId;
    /** A preorder until the buyer confirms it; only confirmed orders that are not deleted are listed. */
    transient boolean confirmed;
    transient boolean deleted;
    transient String message;
    transient String payChannel;
    /** The day (yyyy-MM-dd) the seller was last reminded. */
    transient String remindDay;
    transient String expressCompany;
    transient String expressNo;
    transient final List<CouponApi.Coupon> coupons = new ArrayList<>();

    int id;
    String tradeOrderNo;
    /** 0 待付款, 1 待发货, 2 待收货, 3 已收货, 8 完成, -2 自动关闭, -3 交易关闭 (see ActivityOrder). */
    int status;
    String deliveryName;
    String deliveryPhone;
    String deliveryProvince;
    String deliveryCity;
    String deliveryCounty;
    String deliveryAddress;
    long createTime;
    JsonObject merchant;
    int num;
    double amount;
    double expressFee;
    double couponAmount;
    double payAmount;
    List<Goods> goodsList = new ArrayList<>();

    /** A new order of the user for these lines, priced with the shop's express fee rule. */
    static TradeOrder of(ShopServer s, User user, List<CartLine> lines) {
        TradeOrder o = new TradeOrder();
        o.user = user;
        o.id = s.newId();
        o.createTime = System.currentTimeMillis();
        o.tradeOrderNo = new SimpleDateFormat("yyyyMMdd").format(new Date(o.createTime)) + o.id;
        JsonObject m = s.merchant(lines.get(0).merchantId);
        o.merchant = new JsonObject();
        o.merchant.add("id", m.get("id"));
        o.merchant.add("name", m.get("name"));
        for (CartLine l : lines) {
            Goods g = new Goods();
            g.id = s.newId();
            g.design = l.design;
            JsonElement activity = s.goods(l.goodsId).get("activity");
            g.activity = activity == null ? null : activity.getAsJsonObject();
            g.goodsId = l.goodsId;
            g.goodsStyleId = l.goodsStyleId;
            g.name = l.goodsName;
            g.goodsStyleDesc = l.goodsStyleDesc;
            g.price = l.price;
            g.num = l.num;
            g.previewImageList = l.previewImageList;
            o.goodsList.add(g);
        }
        o.total(s.getCatalogue().getAsJsonObject("shop"));
        return o;
    }

    /** Sums the goods; the express fee is due below the shop's free-express amount. */
    void total(JsonObject shop) {
        num = 0;
        amount = 0;
        for (Goods g : goodsList) {
            g.amount = money(g.activity == null ? g.price * g.num : activityAmount(g.activity, g.price, g.num));
            num += g.num;
            amount += g.amount;
        }
        amount = money(amount);
        expressFee = amount >= shop.get("freeExpressAmount").getAsDouble() ? 0 : shop.get("expressFee").getAsDouble();
        payAmount = money(Math.max(0, amount + expressFee - couponAmount));
    }

    /**
     * The price of num pieces under the activity, as the app shows it: 1 orgPrice spent saves desPrice,
     * 2 one piece of every item pieces at privilege, 4 every item pieces for maxCondition, 8 item pieces
     * or more all at privilege.
     */
    static double activityAmount(JsonObject a, double price, int num) {
        int item = a.get("item").getAsInt();
        switch (a.get("type").getAsInt()) {
            case 1:
                return price * num >= a.get("orgPrice").getAsDouble() ? price * num - a.get("desPrice").getAsDouble() : price * num;
            case 2:
                return num >= item ? price * (num / item) * a.get("privilege").getAsDouble() + price * (num - num / item) : price * num;
            case 4:
                return num >= item ? a.get("maxCondition").getAsDouble() * (num / item) + price * (num % item) : price * num;
            case 8:
                return num >= item ? price * num * a.get("privilege").getAsDouble() : price * num;
            default:
                return price * num;
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
