/*
 * Stand-in for the property back end (elevators, homes, visitor access), a server that commands
 * machines and is not rebuilt here: a plain HTTP server on 127.0.0.1 at the port that the setting
 * "jdddlife.backend.port" names (the build reserves a free one; "jdddlife.backend" points the app at
 * it). It answers the app's form POSTs from a data file (stubs/backend.json, or the file that the
 * setting "jdddlife.backend.data" names); an answer given there as text, or under "fixed" for a
 * path, is sent as it is. Signed
 * requests must carry the right "sign" header (the data file's "signKeys"); projects are searched
 * by name, nearest first; homes are confirmed for the owner's mobile, or authenticated with
 * uploaded images; visitor access needs a known user and a start before its end.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStandIn implements HttpHandler {
    private static BackendStandIn running;

    /** The paths served since the last start(), in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    /** The params of the last request (headers as "@sign" and "@token"). */
    public volatile Map<String, String> lastParams;
    private JSONObject data;

    private BackendStandIn(int port) throws IOException {
        CloudStandIn.serve(port, this);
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
        String body = CloudStandIn.body(exchange);
        Object answer;
        try {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = type.startsWith("multipart/")
                    ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : form(body);
            params.put("@sign", String.valueOf(exchange.getRequestHeaders().getFirst("sign")));
            params.put("@token", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            lastParams = params;
            synchronized (this) {
                answer = answer(path, params);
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

    /** The form fields of a multipart body; the files' names go under "@files", comma-separated. */
    private static Map<String, String> multipart(String body, String boundary) {
        Map<String, String> params = new HashMap<>();
        StringBuilder files = new StringBuilder();
        Pattern header = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = header.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            if (name.group(3) != null) {
                files.append(files.length() == 0 ? "" : ",").append(name.group(3));
            } else {
                params.put(name.group(1), part.substring(split + 4).trim());
            }
        }
        params.put("@files", files.toString());
        return params;
    }

    /** Upper-case MD5 of the non-empty params sorted by name, "k1=v1&...&key=SECRET". */
    private boolean signed(String path, Map<String, String> params) throws JSONException {
        JSONObject keys = data.getJSONObject("signKeys");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (!param.getKey().startsWith("@") && !param.getValue().isEmpty()) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        text.append("key=").append(keys.optString(path, keys.getString("default")));
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02X", b));
            }
            return md5.toString().equals(params.get("@sign"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean missing(Map<String, String> params, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value == null || value.isEmpty() || value.equals("null")) {
                return true;
            }
        }
        return false;
    }

    private Object answer(String path, Map<String, String> params) throws JSONException {
        Object fixed = data.has("fixed") ? data.getJSONObject("fixed").opt(path) : null;
        if (fixed != null) {
            return fixed;
        }
        JSONArray signedPaths = data.getJSONArray("signed");
        for (int i = 0; i < signedPaths.length(); i++) {
            if (signedPaths.getString(i).equals(path) && !signed(path, params)) {
                return failure("签名错误");
            }
        }
        switch (path) {
            case "/house/queryHouseByCondition":
                return projects(params.get("condition"), params.get("longitude"));
            case "/house/getBuildingList":
                return options(project(params.get("houseId")), "buildings");
            case "/house/getUnitList":
                return options(find(project(params.get("houseId")), params.get("buildingId")), "units");
            case "/house/getFloorList":
                return options(find(project(params.get("houseId")), params.get("unintId")), "floors");
            case "/house/getHomeList":
                return options(find(project(params.get("houseId")), params.get("floorId")), "rooms");
            case "/house/confirmRoom":
                JSONObject room = find(project(params.get("houseId")), params.get("propertyId"));
                if (missing(params, "userId", "mobile") || room == null) {
                    return failure("房屋信息不全");
                }
                return room.getString("owner").equals(params.get("mobile")) ? success("确认成功") : failure("该房屋未登记您的手机号，请上传证明认证");
            case "/house/authentication":
                boolean known = find(project(params.get("houseId")), params.get("propertyId")) != null;
                return missing(params, "userId", "userName", "images") || !known ? failure("认证信息不全") : success("认证已提交");
            case "/file/uploadImages":
                if (missing(params, "@files", "tableId")) {
                    return failure("未收到照片");
                }
                JSONArray urls = new JSONArray();
                for (String file : params.get("@files").split(",")) {
                    urls.put(System.getProperty("jdddlife.backend") + "/files/" + params.get("tableId") + "/" + file);
                }
                return success(urls);
            case "/market/updateMarketIntegralSurvey":
                return missing(params, "@token", "userId", "ruleType") ? failure("请先登录") : success("已更新");
            case "/smart/doorNew2/createVisitorAuth":
                return visitorAuth(params);
            case "/jd/app/queryJdLadderRoomByApp":
                return ladderRoom(params);
            case "/jd/app/queryJdLadderDeviceListByCallLadder":
                return elevators(params);
            default:
                return failure("unknown path " + path);
        }
    }

    /** Projects whose name holds the condition, nearest to "lng,lat" first. */
    private Object projects(String condition, String longitude) throws JSONException {
        final double lng = Double.parseDouble(longitude.split(",")[0]);
        final double lat = Double.parseDouble(longitude.split(",")[1]);
        List<JSONObject> found = new ArrayList<>();
        JSONArray projects = data.getJSONArray("projects");
        for (int i = 0; i < projects.length(); i++) {
            if (projects.getJSONObject(i).getString("houseName").contains(String.valueOf(condition))) {
                found.add(projects.getJSONObject(i));
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        JSONArray result = new JSONArray();
        for (JSONObject project : found) {
            result.put(new JSONObject().put("wyId", project.getString("wyId")).put("houseId", project.getString("houseId"))
                    .put("houseName", project.getString("houseName")).put("address", project.getString("address")));
        }
        return success(result);
    }

    private static double distance(JSONObject project, double lat, double lng) {
        return Math.hypot(project.optDouble("lat") - lat, project.optDouble("lng") - lng);
    }

    private JSONObject project(String houseId) throws JSONException {
        JSONArray projects = data.getJSONArray("projects");
        for (int i = 0; i < projects.length(); i++) {
            if (projects.getJSONObject(i).getString("houseId").equals(houseId)) {
                return projects.getJSONObject(i);
            }
        }
        return null;
    }

    /** The object with this id anywhere under node. */
    private static JSONObject find(Object node, String id) {
        if (node instanceof JSONObject) {
            if (String.valueOf(id).equals(((JSONObject) node).optString("id"))) {
                return (JSONObject) node;
            }
            for (java.util.Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                JSONObject found = find(((JSONObject) node).opt(keys.next()), id);
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                JSONObject found = find(((JSONArray) node).opt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The children of a level as options {id, name}. */
    private static Object options(JSONObject level, String children) throws JSONException {
        JSONArray list = level == null ? null : level.optJSONArray(children);
        if (list == null) {
            return failure("未找到");
        }
        JSONArray options = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            options.put(new JSONObject().put("id", list.getJSONObject(i).getString("id")).put("name", list.getJSONObject(i).getString("name")));
        }
        return success(options);
    }

    /** A known user (name and mobile) lets a visitor in for up to 12 hours from now on. */
    private Object visitorAuth(Map<String, String> params) throws JSONException {
        JSONObject users = data.getJSONObject("users");
        if (missing(params, "houseId", "propertyId", "userName", "mobile") || !params.get("userName").equals(users.optString(params.get("mobile")))) {
            return failure("用户信息有误");
        }
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long start = format.parse(params.get("startTime")).getTime();
            long end = format.parse(params.get("endTime")).getTime();
            return end <= start || end - start > 12 * 3600 * 1000L ? failure("授权时间有误") : success("授权成功");
        } catch (java.text.ParseException | NullPointerException e) {
            return failure("授权时间有误");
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
