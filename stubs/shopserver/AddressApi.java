/*
 * Part of the stand-in shop server (see ShopServer): the users' delivery addresses.
 */
package shopserver;

class AddressApi {

    /** A delivery address, with the fields of RespAddress's entries; the region ids stay on the server. */
    static class Address {
        transient String province;
        transient String city;
        transient String county;
        transient boolean isDefault;

        int id;
        String name;
        String mobile;
        String provinceName;
        String cityName;
        String countyName;
        String address;
    }

    static void register(ShopServer s) {
    }

    /** The user's address with this id; fails as the app shows it when there is none. */
    static Address address(User u, String id) {
        for (Address a : u.addresses) {
            if (id != null && String.valueOf(a.id).equals(id.trim())) {
                return a;
            }
        }
        throw new ShopServer.Fail("收货地址不存在");
    }
}
