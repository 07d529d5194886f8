/*
 * Stand-in for the property back end (elevators, homes, visitor access), a server that commands
 * machines and is not rebuilt here: a plain HTTP server on 127.0.0.1 at the port that the setting
 * "jdddlife.backend.port" names (the build reserves a free one; "jdddlife.backend" points the app at
 * it). It answers the app's form POSTs from a data file (stubs/backend.json, or the file that the
 * setting "jdddlife.backend.data" names); an answer given there as text is sent as it is.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendStandIn implements HttpHandler {
    private static BackendStandIn running;

    /** The paths served since the last start(), in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    private JSONObject data;

    private BackendStandIn(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server once and (re)loads its data, so each caller begins from the data file. */
    public static synchronized BackendStandIn start() throws IOException, JSONException {
        if (running == null) {
            running = new BackendStandIn(Integer.getInteger("jdddlife.backend.port", 0));
        }
        running.served.clear();
        String file = System.getProperty("jdddlife.backend.data", "stubs/backend.json");
        running.data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        return running;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        served.add(path);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
        }
        Object answer;
        try {
            synchronized (this) {
                answer = answer(path, form(body.toString("UTF-8")));
            }
        } catch (JSONException e) {
            answer = "{\"state\":false,\"msg\":\"bad data file\"}";
        }
        byte[] reply = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private Object answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/jd/app/queryJdLadderRoomByApp":
                return ladderRoom(params);
            case "/jd/app/queryJdLadderDeviceListByCallLadder":
                return elevators(params);
            default:
                return failure("unknown path " + path);
        }
    }

    /** The ladder room of the home asked for: its property, house, unit and property manager must all match. */
    private Object ladderRoom(Map<String, String> params) throws JSONException {
        Object home = data.getJSONObject("ladderRooms").opt(String.valueOf(params.get("propertyIds")));
        if (home instanceof JSONObject) {
            JSONObject room = (JSONObject) home;
            for (String key : new String[]{"wyId", "houseId", "unitId"}) {
                if (!room.getString(key).equals(params.get(key))) {
                    return failure("未查询到该房屋的梯控信息");
                }
            }
            return success(room.getJSONObject("data"));
        }
        return home == null ? failure("未查询到该房屋的梯控信息") : home;
    }

    /** The elevators of a ladder room that answer a call between two different floors. */
    private Object elevators(Map<String, String> params) throws JSONException {
        String from = params.get("strartingFloorName");
        String to = params.get("gotoFloorName");
        Object elevators = data.getJSONObject("elevators").opt(String.valueOf(params.get("ladderRoomId")));
        if (from == null || from.isEmpty() || from.equals(to)) {
            return failure("楼层有误");
        }
        return elevators == null ? failure("未查询到电梯") : success(elevators);
    }

    static JSONObject success(Object data) throws JSONException {
        return new JSONObject().put("state", true).put("msg", "成功").put("data", data);
    }

    static JSONObject failure(String msg) throws JSONException {
        return new JSONObject().put("state", false).put("msg", msg);
    }
}
