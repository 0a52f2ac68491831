/*
 * Part of the stand-in shop server (see ShopServer): the users' delivery addresses. The province,
 * city and county are sent as region ids (GB/T 2260 codes), named by the catalogue's "regions".
 */
package shopserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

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
        // RespAddress: the token's addresses, the default one first
        s.on("/diyapi/user/address/list", req -> list(s.user(req.param("token"))));
        s.on("/diyMall/newAddress/getAdress.do", req -> list(OldCartApi.deviceUser(s, req)));
        // a new address, or the changes of the address addressId (regions not sent stay as they were)
        s.on("/diyapi/user/address/add", req -> {
            User u = s.user(req.param("token"));
            String id = req.param("addressId");
            Address a = id == null || id.trim().isEmpty() ? new Address() : address(u, id);
            String name = req.need("name").trim();
            String phone = req.need("phone").trim();
            String detail = req.need("address").trim();
            if (!phone.matches("1\\d{10}")) {
                throw new ShopServer.Fail("手机号码格式错误！");
            }
            String province = region(req.param("province"), a.province);
            String city = region(req.param("city"), a.city);
            String county = region(req.param("county"), a.county);
            if (province == null || city == null || county == null) {
                throw new ShopServer.Fail("省、市、区不能为空！");
            }
            String[] names = {regionName(s, province), regionName(s, city), regionName(s, county)};
            a.name = name;
            a.address = detail;
            a.mobile = phone;
            a.province = province;
            a.city = city;
            a.county = county;
            a.provinceName = names[0];
            a.cityName = names[1];
            a.countyName = names[2];
            if (a.id == 0) {
                a.id = s.newId();
                u.addresses.add(a);
            }
            if ("1".equals(req.param("isDefault")) || u.addresses.size() == 1) {
                u.addresses.forEach(other -> other.isDefault = false);
                a.isDefault = true;
            }
            return a;
        });
        // RespCommt: removes the address id; the first one left becomes the default
        s.on("/diyapi/user/address/delete", req -> {
            for (User u : s.usersByToken.values()) {
                for (Address a : u.addresses) {
                    if (String.valueOf(a.id).equals(req.need("id").trim())) {
                        u.addresses.remove(a);
                        if (a.isDefault && !u.addresses.isEmpty()) {
                            u.addresses.get(0).isDefault = true;
                        }
                        return a.id;
                    }
                }
            }
            throw new ShopServer.Fail("收货地址不存在");
        });
    }

    private static List<Address> list(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : u.addresses) {
            if (a.isDefault) {
                list.add(0, a);
            } else {
                list.add(a);
            }
        }
        return list;
    }

    /** The region id sent, else the one kept (null for none). */
    private static String region(String sent, String kept) {
        return sent == null || sent.trim().isEmpty() ? kept : sent.trim();
    }

    private static String regionName(ShopServer s, String id) {
        JsonElement name = s.getCatalogue().getAsJsonObject("regions").get(id);
        if (name == null) {
            throw new ShopServer.Fail("地区不存在");
        }
        return name.getAsString();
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
