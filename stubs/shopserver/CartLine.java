/*
 * Part of the stand-in shop server (see ShopServer): a line of a user's cart, with the fields of
 * ShoppingCartListBean's shopcartList; its merchant and design stay on the server.
 */
package shopserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class CartLine {

    /** An image of a cart line or an order's goods: {"imageUrl": url}. */
    static class Image {
        String imageUrl;

        Image(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    transient int merchantId;
    /** The design (ComposeImgInfo's styleSideArray); null for goods bought as they are. */
    transient JsonElement design;

    int id;
    int goodsId;
    int goodsStyleId;
    String goodsName;
    String goodsStyleDesc;
    double price;
    int num;
    boolean isSelected = true;
    /** Only goods without a design may change their style in the cart. */
    boolean isChangeStyle;
    List<Image> previewImageList = new ArrayList<>();
}
