/*
 * Part of the stand-in shop server (see ShopServer): the user endpoints of /diyapi/user/ (the device's
 * default login, the phone login with an SMS code, the profile, binding a phone) and the uploads of
 * /diyapi/upload/. The SMS codes are only kept on the server (ShopServer.getSmsCode for tests).
 */
package shopserver;

import java.util.concurrent.ThreadLocalRandom;

class UserApi {

    static void register(ShopServer s) {
        // multipart; the default login sends deviceId (LoginUtils); the phone login sends mobile + code
        // (and deviceId or token): the device's account becomes a normal one, keeping its token, unless
        // the phone is another account's, which the device then logs in to
        s.on("/diyapi/user/login", req -> {
            String mobile = req.param("mobile");
            String deviceId = req.param("deviceId");
            if (mobile == null || mobile.isEmpty()) {
                return deviceLogin(s, req.need("deviceId")).view();
            }
            checkCode(s, mobile, req.param("code"));
            User u = byMobile(s, mobile);
            if (u == null) {
                User device = deviceId != null && !deviceId.isEmpty() ? deviceLogin(s, deviceId)
                        : s.usersByToken.get(req.param("token"));
                u = device != null && !device.view().normalUser ? device : newUser(s);
                u.mobilePhone = mobile;
            }
            if (deviceId != null && !deviceId.isEmpty()) {
                s.usersByDevice.put(deviceId, u);
            }
            return u.view();
        });
        // SmsCodeBean: sends (keeps) a login code for the phone
        s.on("/diyapi/user/login/code", req -> sendCode(s, req.need("mobile")));
        // RespUserInfo: the token's sex ("0"/"1"), alias or head image (an uploaded ossPath or a URL)
        s.on("/diyapi/user/info/modify", req -> {
            User u = s.user(req.param("token"));
            String sex = req.param("sex");
            String alias = req.param("alias");
            String head = req.param("headImageUrl");
            if (sex != null) {
                if (!sex.equals("0") && !sex.equals("1")) {
                    throw new ShopServer.Fail("性别不正确");
                }
                u.sex = sex;
            }
            if (alias != null) {
                if (alias.trim().isEmpty()) {
                    throw new ShopServer.Fail("昵称不能为空");
                }
                u.alias = alias.trim();
            }
            if (head != null && !head.isEmpty()) {
                u.headImageUrl = head.contains("://") ? head : s.url("/files/" + head);
            }
            return u.view();
        });
        // SmsCodeBean: sends a code to bind the phone to the user (userId = the token)
        s.on("/diyapi/user/bind/mobile", req -> {
            User u = s.user(req.param("userId"));
            String mobile = req.need("mobile");
            free(s, u, mobile);
            return sendCode(s, mobile);
        });
        // RespBindPhoneData: binds the phone with its code; the user becomes a normal one
        s.on("/diyapi/user/bind/mobile/check", req -> {
            User u = s.user(req.param("userId"));
            String mobile = req.need("mobile");
            free(s, u, mobile);
            checkCode(s, mobile, req.param("code"));
            u.mobilePhone = mobile;
            return u.view();
        });
        // RespHeadImg: a multipart image (part "file"), kept and served under /files/
        ShopServer.Handler upload = req -> {
            if (req.files.isEmpty()) {
                throw new ShopServer.Fail("请选择图片");
            }
            Request.Upload file = req.files.containsKey("file") ? req.files.get("file") : req.files.values().iterator().next();
            String path = s.upload(file);
            RespHeadImg data = new RespHeadImg();
            data.ossPath = path;
            data.previewPath = s.url("/files/" + path);
            return data;
        };
        s.on("/diyapi/upload/head", upload);
        s.on("/diyapi/upload/order", upload);
    }

    /** RespHeadImg's data. */
    static class RespHeadImg {
        String ossPath;
        String previewPath;
    }

    /** Finds the device's user, or creates it with a new token. */
    static User deviceLogin(ShopServer s, String deviceId) {
        User u = s.usersByDevice.get(deviceId);
        if (u == null) {
            u = newUser(s);
            u.deviceId = deviceId;
            s.usersByDevice.put(deviceId, u);
        }
        return u;
    }

    /** A new user with a new token and the coupons of new users. */
    private static User newUser(ShopServer s) {
        User u = new User();
        u.id = s.newId();
        u.token = s.newToken();
        u.userName = "用户" + u.id;
        u.alias = u.userName;
        u.sex = "1";
        u.headImageUrl = "";
        u.easeUsername = "tq" + u.id;
        u.easePassword = u.token.substring(0, 8);
        s.usersByToken.put(u.token, u);
        CouponApi.welcome(s, u);
        return u;
    }

    private static User byMobile(ShopServer s, String mobile) {
        for (User u : s.usersByToken.values()) {
            if (mobile.equals(u.mobilePhone)) {
                return u;
            }
        }
        return null;
    }

    /** Fails when the phone is another user's. */
    private static void free(ShopServer s, User u, String mobile) {
        User owner = byMobile(s, mobile);
        if (owner != null && owner != u) {
            throw new ShopServer.Fail("该手机号已被绑定");
        }
    }

    /** Keeps a new 6-digit code for the phone (it would go out by SMS). */
    private static String sendCode(ShopServer s, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ShopServer.Fail("手机号码格式错误");
        }
        s.smsCodes.put(mobile, String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
        return "短信发送成功";
    }

    /** Uses up the phone's code; fails when it is not the one sent. */
    private static void checkCode(ShopServer s, String mobile, String code) {
        if (code == null || !code.trim().equals(s.smsCodes.get(mobile))) {
            throw new ShopServer.Fail("验证码错误");
        }
        s.smsCodes.remove(mobile);
    }
}
