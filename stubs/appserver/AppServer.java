// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the form posts the app
// sends under AppConfig.baseUrl from the state loaded from a JSON data file (binds, orders, banners,
// unread count, alias, nickname, favicon, flash timings, serials bound to other accounts, the newest app
// version for /api/app/checkUpdate.json). Strings in
// the data file that start with "/" are addresses on this server; /img/<any> answers a small PNG.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public class AppServer {
    /** Every request received, as "path?form-body". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> accessKeys = new HashMap<>();

    private AppServer(int port, String dataFilePath) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (Reader in = new FileReader(dataFilePath, StandardCharsets.UTF_8)) {
            data = absolute(JsonParser.parseReader(in), "http://127.0.0.1:" + port()).getAsJsonObject();
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static AppServer start(int port, String dataFilePath) {
        try {
            return new AppServer(port, dataFilePath);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        AppServer s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("http://127.0.0.1:" + s.port());
    }

    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + "?" + body);
        Map<String, String> p = new HashMap<>();
        for (String kv : body.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        if (path.startsWith("/img/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            send(ex, "image/png", png.toByteArray());
            return;
        }
        JsonObject r = new JsonObject();
        String sn = p.getOrDefault("sn", "");
        JsonArray binds = data.getAsJsonArray("binds");
        JsonArray orders = data.getAsJsonArray("orders");
        switch (path) {
            case "/api/ordersandbinds/list.json": {
                JsonObject d = new JsonObject();
                d.add("binds", binds);
                d.add("orders", orders);
                reply(r, "0", d);
                break;
            }
            case "/api/msg/getNewsSum.json": reply(r, "1", data.get("unread")); break;
            case "/api/msg/getAlias.json": reply(r, "1", data.get("alias")); break;
            case "/api/banner/list.json": reply(r, "0", data.get("banners")); break;
            case "/center/user.json": {
                JsonObject d = new JsonObject();
                d.add("nickName", data.get("nickName"));
                d.add("favicon", data.get("favicon"));
                reply(r, "0", d);
                break;
            }
            case "/api/order/cancel.json":
            case "/api/order/delete.json": {
                int i = find(orders, sn, p.get("id"));
                if (i < 0) {
                    r.addProperty("code", "-1");
                    r.addProperty("msg", "订单不存在");
                } else {
                    // A cancelled order gets the data file's cancelled code.
                    if (path.endsWith("cancel.json")) orders.get(i).getAsJsonObject().add("code", data.get("cancelledCode"));
                    else orders.remove(i);
                    r.addProperty("code", "1");
                }
                break;
            }
            case "/api/time/sync.json": reply(r, "0", data.get("timings")); break;
            case "/api/app/checkUpdate.json": {
                JsonObject u = data.getAsJsonObject("update");
                if (u != null && Integer.parseInt(p.getOrDefault("curVersion", "0")) < u.get("versionCode").getAsInt()) {
                    JsonObject d = new JsonObject();
                    d.add("url", u.get("url"));
                    d.add("fileName", u.get("fileName"));
                    reply(r, "1", d);
                } else {
                    r.addProperty("code", "0");
                }
                break;
            }
            case "/api/device/active.json":
                if (data.getAsJsonArray("foreignBinds").contains(new JsonPrimitive(sn))) {
                    r.addProperty("code", "2");
                    r.addProperty("msg", "该设备已被其他账号绑定");
                } else if (sn.isEmpty() || p.getOrDefault("pin", "").isEmpty()) {
                    r.addProperty("code", "1");
                    r.addProperty("msg", "激活失败");
                } else {
                    if (find(binds, sn, null) < 0) {
                        long id = 0;
                        for (JsonElement b : binds) id = Math.max(id, b.getAsJsonObject().get("id").getAsLong());
                        JsonObject bind = data.getAsJsonObject("newBind").deepCopy();
                        bind.addProperty("id", id + 1);
                        bind.addProperty("sn", sn);
                        binds.add(bind);
                    }
                    accessKeys.put(sn, UUID.randomUUID().toString());
                    JsonObject d = new JsonObject();
                    d.addProperty("accessKey", accessKeys.get(sn));
                    reply(r, "0", d);
                }
                break;
            case "/api/device/checkAccessKey.json":
                r.addProperty("code", p.get("accessKey").equals(accessKeys.get(sn)) ? "0" : "1");
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        send(ex, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(JsonObject r, String code, JsonElement d) {
        r.addProperty("code", code);
        r.add("data", d);
    }

    /** Index of the entry with this sn (and id, when given), or -1. */
    private static int find(JsonArray a, String sn, String id) {
        for (int i = 0; i < a.size(); i++) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (sn.equals(o.get("sn").getAsString()) && (id == null || id.equals(o.get("id").getAsString()))) return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
