/*
 * Stand-in for the JD smart cloud, a server that commands devices and is not rebuilt here: a plain
 * HTTP server on 127.0.0.1, on a free port. It answers each path that the SDK calls from a data
 * file (stubs/cloud.json, or the file that the setting "jdsmart.cloud.data" names), keeps what
 * control and scene requests change, serves the data file's "files" for downloads, and always
 * refuses app validation. Card, device, gateway and scene calls, like the open API's house calls,
 * answer only for the access token of one of the data file's "users". It listens on the port that the setting "jdsmart.cloud.port" names (the
 * build reserves a free one); the settings "jdsmart.server" = 3 and "jdsmart.server3" point the SDK
 * at it before the app starts, since URLConstant reads them once.
 */
package standin;

import android.net.Uri;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStandIn implements HttpHandler {
    private static final String CARDS = "/c/service/listCards";
    private static final String SCENES = "/c/service/integration/v1/getSceneList_v3";
    private static final String USER_PATHS = "/c/service/(listCards|controlCard)|/f/service/(listAllUserDevices|controlDevice|batchBind)"
            + "|/c/service/integration/v1/(?!getProduct).*";
    private static CloudStandIn running;
    /** The requests that the stand-ins have received, and those not answered yet (the start waits for them). */
    public static final AtomicInteger RECEIVED = new AtomicInteger();
    public static final AtomicInteger PENDING = new AtomicInteger();
    private static final Filter COUNT = new Filter() {
        @Override
        public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
            RECEIVED.incrementAndGet();
            PENDING.incrementAndGet();
            try {
                chain.doFilter(exchange);
            } finally {
                PENDING.decrementAndGet();
            }
        }

        @Override
        public String description() {
            return "counts the requests";
        }
    };

    public final String address;
    /** The requests served (path and query) since the last start(), in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    private JSONObject data;

    private CloudStandIn(int port) throws IOException {
        HttpServer server = serve(port, this);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A stand-in's server on 127.0.0.1 at this port (0: a free one), its requests counted. */
    static HttpServer serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler).getFilters().add(COUNT);
        server.start();
        return server;
    }

    /**
     * Starts the server once and (re)loads its data, so each caller begins from the data file.
     */
    public static synchronized CloudStandIn start() throws IOException, JSONException {
        if (running == null) {
            running = new CloudStandIn(Integer.getInteger("jdsmart.cloud.port", 0));
        }
        String file = System.getProperty("jdsmart.cloud.data", "stubs/cloud.json");
        running.served.clear();
        running.data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        return running;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int code = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            served.add(exchange.getRequestURI().toString());
            if (path.startsWith("/files/")) {
                String file = data.getJSONObject("files").optString(path.substring(7), null);
                code = file == null ? 404 : 200;
                reply = (file == null ? "no such file" : file).getBytes(StandardCharsets.UTF_8);
            } else {
                JSONObject params = params(exchange);
                synchronized (this) {
                    JSONObject user = user(exchange.getRequestHeaders().getFirst("accesstoken"));
                    reply = answer(path, params, user).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The request's body as UTF-8 text (both stand-ins read their requests with it). */
    static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
        }
        return body.toString("UTF-8");
    }

    /**
     * The request's parameters: the JSON body, the query's "json", and the other query values.
     */
    private static JSONObject params(HttpExchange exchange) throws IOException, JSONException {
        String text = body(exchange).trim();
        JSONObject params = text.startsWith("{") ? new JSONObject(text) : new JSONObject().put("body", text);
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals("json")) {
                JSONObject json = new JSONObject(uri.getQueryParameter(name));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.get(key));
                }
            } else {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /** The data file's user who holds this access token, or null. */
    private JSONObject user(String token) throws JSONException {
        JSONObject users = data.getJSONObject("users");
        for (Iterator<String> pins = users.keys(); pins.hasNext(); ) {
            JSONObject user = users.getJSONObject(pins.next());
            if (user.getString("access_token").equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** Card, device, gateway and scene calls answer only for a user's token, as the house calls do. */
    private JSONObject answer(String path, JSONObject params, JSONObject user) throws JSONException {
        if (user == null && path.matches(USER_PATHS)) {
            return refusal("invalid token");
        }
        switch (path) {
            case "/validate/validateApp":
                return refusal("app not validated");
            case "/c/service/controlCard":
                return change(find(list(CARDS, "cards"), "feed_id", params.optString("feed_id")), params);
            case "/c/service/integration/v1/addScene_v2":
                return saveScene(params);
            case "/c/service/integration/v1/deleteScene_v1":
                return deleteScene(params.optString("scene_id"));
            case "/c/service/integration/v1/activeScene_v1":
                return change(scene(params), new JSONObject().put("status", 1));
            case "/c/service/integration/v1/cancelScene_v1":
                return change(scene(params), new JSONObject().put("status", 0));
            case "/c/service/integration/v1/enableLogic_v2":
                return change(scene(params), new JSONObject().put("enable", 1));
            case "/c/service/integration/v1/disableLogic_v2":
                return change(scene(params), new JSONObject().put("enable", 0));
            case "/c/service/integration/v1/getSceneStatus":
                JSONObject scene = scene(params);
                return scene == null ? refusal("no such scene") : success(new JSONObject().put("status", scene.optInt("status")));
            case "/c/service/integration/v1/checkSceneName_v1":
                return success(new JSONObject().put("exist", find(list(SCENES, null), "scene_name", params.optString("scene_name")) != null));
            case "/endpoint":
                return openApi(params, user);
            case "/f/service/controlDevice":
                return scan(params);
            case "/f/service/batchBind":
                return bind(params);
            default:
                return stored(path, params);
        }
    }

    /**
     * The data file's answer for a path: either the answer itself, or {"by": name, "answers": {...}}
     * that picks the answer by the request's value of that parameter.
     */
    private JSONObject stored(String path, JSONObject params) throws JSONException {
        JSONObject entry = data.getJSONObject("paths").optJSONObject(path);
        if (entry != null && entry.has("by")) {
            String value = params.optString(entry.getString("by"));
            entry = entry.getJSONObject("answers").optJSONObject(value);
            return entry == null ? refusal("unknown " + value) : entry;
        }
        return entry == null ? refusal("unknown path " + path) : entry;
    }

    private JSONArray list(String path, String field) throws JSONException {
        Object result = data.getJSONObject("paths").getJSONObject(path).get("result");
        return field == null ? (JSONArray) result : ((JSONObject) result).getJSONArray(field);
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    private JSONObject scene(JSONObject params) throws JSONException {
        return find(list(SCENES, null), "scene_id", params.optString("scene_id"));
    }

    /** Copies the changes into the item and answers with it. */
    private static JSONObject change(JSONObject item, JSONObject changes) throws JSONException {
        if (item == null) {
            return refusal("not found");
        }
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            item.put(key, changes.get(key));
        }
        return success(item);
    }

    /** A scene with a known scene_id is modified; otherwise a new one is added under a new id. */
    private JSONObject saveScene(JSONObject params) throws JSONException {
        JSONArray scenes = list(SCENES, null);
        JSONObject scene = scene(params);
        String name = params.optString("scene_name");
        JSONObject sameName = find(scenes, "scene_name", name);
        if (name.isEmpty() || (sameName != null && sameName != scene)) {
            return refusal(name.isEmpty() ? "scene_name missing" : "scene name exists");
        }
        if (scene == null) {
            int next = 1;
            for (int i = 0; i < scenes.length(); i++) {
                next = Math.max(next, scenes.getJSONObject(i).optInt("scene_id") + 1);
            }
            scene = new JSONObject().put("status", 0).put("enable", 1);
            scenes.put(scene);
            params.put("scene_id", String.valueOf(next));
        }
        return change(scene, params);
    }

    private JSONObject deleteScene(String sceneId) throws JSONException {
        JSONArray scenes = list(SCENES, null);
        for (int i = 0; i < scenes.length(); i++) {
            if (sceneId.equals(scenes.getJSONObject(i).optString("scene_id"))) {
                scenes.remove(i);
                return success(new JSONObject().put("scene_id", sceneId));
            }
        }
        return refusal("no such scene");
    }

    /**
     * The open API's user calls: sign-in gives the user of the pin (in the data file's "users") an
     * access token; the other calls answer for the user whose token the request carries.
     */
    private JSONObject openApi(JSONObject params, JSONObject user) throws JSONException {
        JSONObject users = data.getJSONObject("users");
        switch (params.optString("method")) {
            case "jdsmart.user.oauthAfterLogin":
                user = users.optJSONObject(params.optString("pin"));
                if (user == null || params.optString("token").isEmpty()) {
                    return refusal("sign-in refused");
                }
                return success(new JSONObject().put("accessToken", user.getString("access_token")).put("user_nick", user.getString("nick")));
            case "jdsmart.house.getHousesAndRooms":
                return user == null ? refusal("invalid token") : success(user.getJSONArray("houses"));
            case "jdsmart.house.getRoomsByHouseForAlphaApp":
                JSONObject house = user == null ? null : find(user.getJSONArray("houses"), "house_id", params.optString("house_id"));
                return house == null ? refusal("no such house") : success(house);
            case "jdsmart.user.getUserEnvironmentInfo":
                return user == null ? refusal("invalid token") : success(user.opt("environment"));
            default:
                return stored("/endpoint", params);
        }
    }

    /**
     * The gateway answers a scan command (cmd 2) with the sub-devices the data file gives it.
     */
    private JSONObject scan(JSONObject params) throws JSONException {
        JSONObject gateway = data.getJSONObject("gateways").optJSONObject(params.optString("productuuid"));
        if (gateway == null || params.optInt("cmd") != 2) {
            return refusal("no such gateway or command");
        }
        return success(new JSONObject().put("app_rand", appRand(params)).put("sub_devices", gateway.getJSONArray("sub_devices")));
    }

    /** A bind succeeds for the sub-devices that the gateway's "bind" gives a feed id. */
    private JSONObject bind(JSONObject params) throws JSONException {
        JSONObject gateway = data.getJSONObject("gateways").optJSONObject(params.optString("productuuid"));
        JSONObject device = params.optJSONObject("device");
        String feedId = gateway == null || device == null ? null : gateway.getJSONObject("bind").optString(device.optString("device_id"), null);
        if (feedId == null) {
            return refusal("bind refused");
        }
        return success(new JSONObject().put("feed_id", feedId).put("app_rand", appRand(params)));
    }

    private static String appRand(JSONObject params) {
        JSONObject idt = params.optJSONObject("idt");
        return idt == null ? "" : idt.optString("app_rand");
    }

    private static JSONObject success(Object result) throws JSONException {
        return new JSONObject().put("status", "0").put("result", result);
    }

    private static JSONObject refusal(String error) throws JSONException {
        return new JSONObject().put("status", "-1").put("error", error);
    }
}
