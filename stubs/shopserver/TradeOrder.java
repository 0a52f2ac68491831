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

    int id;
    String tradeOrderNo;
    /** 0 待付款, 1 待发货, 2 待收货, 3 已收货 (see ActivityOrder). */
    int status;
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
            g.amount = money(g.price * g.num);
            num += g.num;
            amount += g.amount;
        }
        amount = money(amount);
        expressFee = amount >= shop.get("freeExpressAmount").getAsDouble() ? 0 : shop.get("expressFee").getAsDouble();
        payAmount = money(Math.max(0, amount + expressFee - couponAmount));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
