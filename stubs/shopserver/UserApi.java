/*
 * Part of the stand-in shop server (see ShopServer): the user endpoints of /diyapi/user/.
 */
package shopserver;

class UserApi {

    static void register(ShopServer s) {
        // multipart; the default login sends deviceId (LoginUtils); the phone login sends mobile + code
        s.on("/diyapi/user/login", req -> {
            String deviceId = req.param("deviceId");
            if (deviceId != null && !deviceId.isEmpty()) {
                return deviceLogin(s, deviceId).view();
            }
            throw new ShopServer.Fail("缺少参数 deviceId");
        });
    }

    /** Finds the device's user, or creates it with a new token. */
    static User deviceLogin(ShopServer s, String deviceId) {
        User u = s.usersByDevice.get(deviceId);
        if (u == null) {
            u = new User();
            u.deviceId = deviceId;
            u.id = s.newId();
            u.token = s.newToken();
            u.userName = "用户" + u.id;
            u.alias = u.userName;
            u.sex = "1";
            u.headImageUrl = "";
            u.easeUsername = "tq" + u.id;
            u.easePassword = u.token.substring(0, 8);
            s.usersByDevice.put(deviceId, u);
            s.usersByToken.put(u.token, u);
            CouponApi.welcome(s, u);
        }
        return u;
    }
}
