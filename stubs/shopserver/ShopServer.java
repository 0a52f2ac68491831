/*
 * Stand-in for the shop's backend (api.shop.example and the other shop hosts): a small HTTP server on
 * 127.0.0.1 with real state (users, carts, orders, addresses, coupons, works) and a catalogue read from
 * stubs/shopserver/catalogue.json. Every reply is computed from the request, the state and the catalogue.
 * The app is pointed at it with -Dshop.server=http://127.0.0.1:<port>.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopServer {

    /** The catalogue file, relative to the working directory (the project root under Maven). */
    public static final String CATALOGUE_FILE = "stubs/shopserver/catalogue.json";

    /** An endpoint: computes the reply's "data" from the request (and the server's state). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** Thrown by a handler for an error the app shows: {"code":-1,"message":msg,"data":msg}. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** A reply sent as it is, without the envelope: a web page or a file. */
    static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new Gson();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final JsonObject catalogue;
    private final int requestedPort;
    private HttpServer http;

    // state
    final Map<String, User> usersByDevice = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<Integer, TradeOrder> orders = new LinkedHashMap<>();
    /** Uploaded files by their path under /files/ (e.g. "uploads/10001-a.png"). */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** The last SMS code sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** How often each keyword was searched. */
    final Map<String, Integer> searches = new HashMap<>();
    /** The works wall: the catalogue's works, then the designs users saved. */
    final List<WorksApi.Work> works = new ArrayList<>();
    private int nextId = 10001;

    public ShopServer(int port) {
        requestedPort = port;
        catalogue = loadCatalogue();
        UserApi.register(this);
        StartApi.register(this);
        PageApi.register(this);
        FileApi.register(this);
        GoodsApi.register(this);
        CartApi.register(this);
        OldCartApi.register(this);
        OrderApi.register(this);
        OldOrderApi.register(this);
        CouponApi.register(this);
        AddressApi.register(this);
        WorksApi.register(this);
        SearchApi.register(this);
        BrandApi.register(this);
        ServiceApi.register(this);
        DesignApi.register(this);
    }

    /**
     * Registers an endpoint by its path without host, e.g. "/diyapi/user/login". A path ending in "/"
     * takes every path under it that has no endpoint of its own (e.g. "/files/").
     */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        // not under the server's lock: a request being served may be waiting for it
        HttpServer running;
        synchronized (this) {
            running = http;
            http = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The live catalogue; tests may change it (e.g. the start screen data) before the app asks. */
    public JsonObject getCatalogue() {
        return catalogue;
    }

    /** Sets the start screen data of platform android: the advertised goods and the video path or URL. */
    public synchronized void setStartData(int goodsId, String mediaUrl) {
        JsonObject start = new JsonObject();
        start.addProperty("goodsId", goodsId);
        start.addProperty("mediaUrl", mediaUrl);
        catalogue.getAsJsonObject("start").add("android", start);
    }

    /** The user's cart lines as the cart list sends them (empty for an unknown token). */
    public synchronized JsonArray getCart(String token) {
        User u = usersByToken.get(token);
        return u == null ? new JsonArray() : GSON.toJsonTree(u.cart).getAsJsonArray();
    }

    /** The order (or preorder) with this id as trade/preorder sends its tradeOrder, or null. */
    public synchronized JsonObject getOrder(int id) {
        TradeOrder o = orders.get(id);
        return o == null ? null : GSON.toJsonTree(o).getAsJsonObject();
    }

    /** Keeps an uploaded file under /files/uploads/ and gives its path there (without "/files/"). */
    String upload(Request.Upload file) {
        String name = file.fileName.substring(Math.max(file.fileName.lastIndexOf('/'), file.fileName.lastIndexOf('\\')) + 1);
        String path = "uploads/" + newId() + "-" + name.replaceAll("[^A-Za-z0-9.-]", "-");
        uploads.put(path, file.bytes);
        return path;
    }

    /** The SMS code last sent to this phone (by user/login/code or user/bind/mobile), or null. */
    public synchronized String getSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The payment of a confirmed order waiting for it has arrived (for tests: there is no real payment). */
    public synchronized void setPaid(int tradeOrderId) {
        TradeOrder o = orders.get(tradeOrderId);
        if (o == null || !o.confirmed || o.status != 0) {
            throw new IllegalStateException("no order " + tradeOrderId + " waiting for payment");
        }
        o.status = 1;
    }

    /** The seller has sent a paid order with this express company and number (for tests). */
    public synchronized void setSent(int tradeOrderId, String expressCompany, String expressNo) {
        TradeOrder o = orders.get(tradeOrderId);
        if (o == null || o.status != 1) {
            throw new IllegalStateException("no paid order " + tradeOrderId + " to send");
        }
        o.expressCompany = expressCompany;
        o.expressNo = expressNo;
        o.status = 2;
    }

    /** The goods of the catalogue with this id, or null. */
    JsonObject goods(long id) {
        for (JsonElement g : catalogue.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("id").getAsLong() == id) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** The merchant of the catalogue with this id. */
    JsonObject merchant(long id) {
        for (JsonElement m : catalogue.getAsJsonArray("merchants")) {
            if (m.getAsJsonObject().get("id").getAsLong() == id) {
                return m.getAsJsonObject();
            }
        }
        throw new Fail("商家不存在");
    }

    /** A catalogue path ("/files/x") as a URL on this server; full URLs and "" stay as they are. */
    String url(String path) {
        return path.startsWith("/") ? getBaseUrl() + path : path;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    int newId() {
        return nextId++;
    }

    /** The user owning this token; fails as the app expects when there is none. */
    User user(String token) {
        User u = token == null ? null : usersByToken.get(token);
        if (u == null) {
            throw new Fail("用户未登录");
        }
        return u;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Handler h = handler(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", "no endpoint " + path);
                return;
            }
            JsonObject reply = new JsonObject();
            try {
                Request req = Request.read(ex);
                Object out;
                JsonElement data;
                synchronized (this) {
                    out = h.handle(req);
                    data = out instanceof Raw ? null : GSON.toJsonTree(out);
                }
                if (out instanceof Raw) {
                    Raw raw = (Raw) out;
                    send(ex, raw.status, raw.type, raw.bytes);
                    return;
                }
                reply.addProperty("code", 200);
                reply.addProperty("message", "成功");
                reply.add("data", data);
            } catch (Fail f) {
                reply.addProperty("code", -1);
                reply.addProperty("message", f.getMessage());
                reply.addProperty("data", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The endpoint of this path, else that of the longest registered "/"-ended path above it. */
    private Handler handler(String path) {
        if (handlers.containsKey(path)) {
            return handlers.get(path);
        }
        String best = null;
        for (String p : handlers.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : handlers.get(best);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject loadCatalogue() {
        try (Reader r = Files.newBufferedReader(Paths.get(CATALOGUE_FILE), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + Paths.get(CATALOGUE_FILE).toAbsolutePath(), e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server by hand: port from args[0], default 8090. */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println("Shop server on " + server.getBaseUrl() + " (run the app with -Dshop.server="
                + server.getBaseUrl() + ")");
    }
}
