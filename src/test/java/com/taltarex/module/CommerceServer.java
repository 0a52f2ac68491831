/*
 * Prepares a ShopServer for UI tests and seeds it; start must run first. start drops the shared
 * HttpUtils queue, starts the server, points ServerAddress at it, and logs in with the device id
 * the app itself uses. It saves the token as a RespUserInfo under userInf, so the app sees a
 * logged-in user. address, preorder and order then post forms straight to the server to create
 * data. on records each call to a handler in calls, and waitFor and waitForReplies drive the main
 * looper until the app's requests are answered.
 */
package com.taltarex.module;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.utils.CommonUtils;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.tools.PreferencesTools;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的替身商城服务器：登录一个用户并存为 "userInf"；测试补上的接口把收到的参数（"path" 为路径）记在 calls 里
 */
public class CommerceServer {

    public final ShopServer shop = new ShopServer(0);
    /**
     * A copy-on-write list, so the test can iterate it while handlers keep adding; it holds one
     * map per handled request.
     */
    public final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    /**
     * Set by start from the login reply and sent as the token of every seeding request.
     */
    public String token;

    public void start() throws Exception {
        // 每个测试用新的请求队列：上个测试结束时没送达的回复不会挡住同一网址的请求
        HttpUtils.HTTP = null;
        shop.start();
        System.setProperty(ServerAddress.PROPERTY, shop.getBaseUrl());
        // 与应用的默认登录同一台设备：旧接口按设备号找到的也是这个用户
        token = post("/diyapi/user/login", "deviceId=" + CommonUtils.getUid(RuntimeEnvironment.getApplication())).getAsJsonObject("data").get("token").getAsString();
        // Shaped like a successful login reply, with only the token and normalUser filled in.
        RespUserInfo user = new Gson().fromJson("{\"code\":200,\"data\":{\"token\":\"" + token + "\",\"normalUser\":true}}", RespUserInfo.class);
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", user, false);
    }

    public void stop() {
        System.clearProperty(ServerAddress.PROPERTY);
        shop.stop();
    }

    public void on(String path, Function<Map<String, String>, Object> reply) {
        shop.on(path, req -> {
            // The params are copied, so adding path leaves the request's own map alone; a request
            // parameter named path is overwritten by the real path.
            Map<String, String> call = new HashMap<>(req.params);
            call.put("path", req.path);
            calls.add(call);
            return reply.apply(call);
        });
    }

    /** 给用户加一个收货地址（广东省深圳市南山区），返回它的 id */
    public String address(String name) throws Exception {
        return post("/diyapi/user/address/add", "token=" + token + "&name=" + name + "&phone=13800000000"
                + "&province=440000&city=440300&county=440305&address=" + java.net.URLEncoder.encode("科技园1号", "UTF-8"))
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** 把这些 "商品id:规格id" 各一件放进购物车再预下单，返回订单 id */
    public String preorder(String... goodsStyles) throws Exception {
        // Collects cart ids with a trailing comma, e.g. 12,13, for two goods.
        String cartIds = "";
        for (String goodsStyle : goodsStyles) {
            // Each entry must be goodsId:styleId; one without a colon throws
            // ArrayIndexOutOfBoundsException.
            String data = "{\"goodsId\":\"" + goodsStyle.split(":")[0] + "\",\"goodsStyleId\":\"" + goodsStyle.split(":")[1]
                    + "\",\"token\":\"" + token + "\",\"num\":\"1\"}";
            cartIds += post("/diyapi/trade/cart/add", "data=" + java.net.URLEncoder.encode(data, "UTF-8"))
                    .getAsJsonObject("data").get("id").getAsString() + ",";
        }
        return post("/diyapi/trade/preorder", "cartIds=" + cartIds).getAsJsonObject("data").get("id").getAsString();
    }

    /** 提交预下单（待付款），返回订单 id */
    public String order(String addressId, String... goodsStyles) throws Exception {
        String id = preorder(goodsStyles);
        // The confirm reply is not checked; the order keeps the id from preorder.
        post("/diyapi/trade/preorder/confirm", "tradeOrderId=" + id + "&deliveryAddressId=" + addressId + "&payChannel=wx");
        return id;
    }

    /** 直接向服务器发表单（准备数据用），返回整个回复 */
    public JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(shop.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form is written as given, so callers must URL-encode any value that needs it.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = new byte[0];
        // getInputStream throws IOException for an HTTP error status, so a failed seeding step
        // fails the test here.
        try (java.io.InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) all.write(b);
            bytes = all.toByteArray();
        }
        // Throws unless the whole reply is a JSON object.
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // Gives up silently after ten seconds, leaving the caller's next assertion to report what
        // did not happen. Idling runs main-looper tasks such as delivered replies, and yield lets
        // background threads progress.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** 等到应用发出的请求都已答复、回复都已送达（打开界面时列表会加载不止一次） */
    public static void waitForReplies() {
        waitFor(() -> {
            try {
                java.lang.reflect.Field queue = HttpUtils.class.getDeclaredField("mRequestQueue");
                queue.setAccessible(true);
                java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                // Done when the queue was never created or Volley's set of in-flight requests is
                // empty; reflection failures fail the test as AssertionError.
                Object requests = HttpUtils.HTTP == null ? null : queue.get(HttpUtils.HTTP);
                return requests == null || ((java.util.Set<?>) current.get(requests)).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }
}
