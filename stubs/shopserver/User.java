/*
 * Part of the stand-in shop server (see ShopServer): a shop user. The fields are those of
 * RespUserInfo's data; deviceId, the cart, addresses, coupons and friends are kept on the server only.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class User {

    transient String deviceId;
    transient final List<CartLine> cart = new ArrayList<>();
    transient final List<AddressApi.Address> addresses = new ArrayList<>();
    transient final List<CouponApi.Coupon> coupons = new ArrayList<>();
    /** The ids of the users (or of the catalogue's work owners) this user added as friends. */
    transient final Set<Integer> friends = new LinkedHashSet<>();

    int id;
    String token;
    String userName;
    String alias;
    String sex;
    String mobilePhone;
    String headImageUrl;
    String easeUsername;
    String easePassword;
    /** A user with a bound phone number; the others are default (device) accounts. */
    boolean normalUser;
    boolean isDefault;

    /** This user as a reply's data, with the flags that follow from the bound phone. */
    User view() {
        normalUser = mobilePhone != null && !mobilePhone.isEmpty();
        isDefault = !normalUser;
        return this;
    }
}
