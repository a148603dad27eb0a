/*
 * Replacement for the SDK's own servers (the hosts of api.host), which can't be had here: a small
 * JDK HTTP server that answers every request the SDK's jobs make, computing each answer from the
 * catalogue file beside it (catalogue.json) and the request's parameters. The SDK reaches it
 * through the JVM's proxy setting (http.proxyHost/http.proxyPort), so the code's host names stay;
 * the URLs it hands out name its own loopback address and port. It records every request it gets,
 * so a check can read what the SDK sent.
 */
package stubs.server;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ReplacementServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        /** The Range header, or null. */
        public final String range;

        Request(String method, String host, String path, Map<String, String> params, String range) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.range = range;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    private final HttpServer server;
    private final JSONObject catalogue;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** What changes while an activity runs: its status and its online count. */
    private final Map<String, Integer> activityStatus = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Integer> onlineCount = new ConcurrentHashMap<String, Integer>();

    private ReplacementServer(HttpServer server, JSONObject catalogue) {
        this.server = server;
        this.catalogue = catalogue;
    }

    /**
     * Starts on a free loopback port and makes this JVM's HTTP traffic go through it.
     */
    public static ReplacementServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ReplacementServer replacement = new ReplacementServer(httpServer, readCatalogue());
        httpServer.createContext("/", replacement::handle);
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "replacement-server");
            thread.setDaemon(true);
            return thread;
        }));
        httpServer.start();
        System.setProperty("http.proxyHost", replacement.address());
        System.setProperty("http.proxyPort", String.valueOf(replacement.port()));
        return replacement;
    }

    public void stop() {
        server.stop(0);
    }

    public String address() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base of the URLs this server hands out. */
    public String base() {
        return "http://" + address() + ":" + port();
    }

    /** An activity's status from now on: 0 not started, 1 live, 2 interrupted, 3 ended. */
    public void setActivityStatus(String activityId, int status) {
        activityStatus.put(activityId, status);
    }

    /** An activity's online head count from now on. */
    public void setOnlineCount(String activityId, int count) {
        onlineCount.put(activityId, count);
    }

    /** The requests received so far on the given path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<Request>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private static JSONObject readCatalogue() throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("catalogue.json")) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad catalogue", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> params = parseForm(uri.getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0 && !"application/octet-stream".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String path = uri.getPath();
            if (path.equals("/sdk/epl")) {
                // The client form-encodes the report's values once more before posting them.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    param.setValue(URLDecoder.decode(param.getValue(), "UTF-8"));
                }
            }
            requests.add(new Request(exchange.getRequestMethod(), host, path, params,
                    exchange.getRequestHeaders().getFirst("Range")));
            if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
                return;
            }
            String answer = answer(path, params);
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The JSON answer for a path, or null when nothing is served there. */
    private String answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/gpc.php":
                return gpc(params).toString();
            case "/v2/mms/play":
                return saasPlay(params).toString();
            case "/m3u8api/":
                return combineAds(params).toString();
            case "/v3/rtmp/rtmplive/playInfo":
                // The live reply travels base64-encoded in "value".
                return new JSONObject().put("value", Base64.encodeToString(
                        liveAuth(params).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).toString();
            case "/liveVideo/getLvInfoForPlayer":
                return activityAuth(params).toString();
            case "/rtmp/getActivityStatus":
                return activityStatus(params).toString();
            case "/rtmp/getOnlineUserCount":
                return onlineUserCount(params).toString();
            case "/env/":
            case "/cloud_pl/":
            case "/er/":
            case "/3/cdn/":
            case "/sdk/epl":
                // Reports: recorded above; the client reads no answer but the HTTP status.
                return "{}";
            default:
                if (path.startsWith("/live/")) {
                    return gslb(path.substring("/live/".length()), params).toString();
                }
                if (path.startsWith("/vod/")) {
                    return vodDispatch(path.substring("/vod/".length())).toString();
                }
                return null;
        }
    }

    // ---- VOD (GPC /gpc.php) ----

    private JSONObject gpc(Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject video = find("videos", "vu", params.get("vu"));
        if (video == null || !video.getString("uu").equals(params.get("uu"))) {
            reply.put("code", 10003);
            reply.put("message", "video not found: " + params.get("vu"));
            reply.put("total", 0);
            return reply;
        }
        JSONObject media = new JSONObject();
        JSONArray definitions = video.getJSONArray("media");
        for (int i = 0; i < definitions.length(); i++) {
            JSONObject definition = definitions.getJSONObject(i);
            String url = vodUrl(video, definition.getString("vtype"));
            JSONObject playUrl = new JSONObject()
                    .put("vtype", definition.getString("vtype"))
                    .put("definition", definition.getString("definition"))
                    .put("main_url", Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            media.put(definition.getString("key"), new JSONObject().put("play_url", playUrl));
        }
        JSONObject videoInfo = new JSONObject()
                .put("video_id", video.getString("vu"))
                .put("video_name", video.getString("name"))
                .put("video_duration", String.valueOf(video.getInt("duration")))
                .put("isdownload", video.getString("download"))
                .put("pa", video.getString("pa"))
                .put("needbuy", video.getInt("needbuy"))
                .put("tryLookTime", video.getInt("tryLookTime"))
                .put("user_id", video.getString("userId"))
                .put("default_play", video.getString("default"))
                .put("media", media);
        JSONObject userInfo = new JSONObject()
                .put("user_id", video.getString("userId"))
                .put("ark", video.getString("ark"));
        JSONObject playerInfo = new JSONObject()
                .put("auto_play", "1")
                .put("is_use_water", false);
        reply.put("code", 0);
        reply.put("message", "");
        reply.put("total", 1);
        reply.put("data", new JSONObject()
                .put("video_info", videoInfo)
                .put("user_info", userInfo)
                .put("player_info", playerInfo));
        return reply;
    }

    // ---- VOD media: the dispatch of a play URL, and the file it names ----

    /** A catalogue video's play URL for one rate: its dispatch on this server. */
    private String vodUrl(JSONObject video, String vtype) throws JSONException {
        return base() + "/vod/" + video.getString("vu") + "/" + vtype + ".mp4?uu=" + video.getString("uu");
    }

    /** The definition of a catalogue video that "vu/vtype.mp4" names, or null. */
    private JSONObject findMedia(String name) throws JSONException {
        String[] parts = name.split("/");
        JSONObject video = parts.length == 2 ? find("videos", "vu", parts[0]) : null;
        if (video == null) {
            return null;
        }
        JSONArray definitions = video.getJSONArray("media");
        for (int i = 0; i < definitions.length(); i++) {
            if ((definitions.getJSONObject(i).getString("vtype") + ".mp4").equals(parts[1])) {
                return definitions.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject vodDispatch(String name) throws JSONException {
        if (findMedia(name) == null) {
            return new JSONObject().put("ercode", "404").put("erinfo", "no such media").put("nodelist", new JSONArray());
        }
        return new JSONObject().put("ercode", "0").put("erinfo", "")
                .put("nodelist", new JSONArray().put(new JSONObject().put("name", "node-1")
                        .put("location", base() + "/media/" + name)));
    }

    /**
     * The bytes of a catalogue file ("vu/vtype.mp4"): its size from the catalogue, its content
     * from its name; null when the catalogue has no such file.
     */
    public byte[] mediaBytes(String name) throws JSONException {
        JSONObject media = findMedia(name);
        if (media == null) {
            return null;
        }
        byte[] bytes = new byte[media.getInt("size")];
        int seed = name.hashCode();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed + i * 31 + (i >> 8));
        }
        return bytes;
    }

    /**
     * Serves a file, honouring "Range: bytes=N-", paced at about 200 KB/s as a slow link would,
     * so a transfer can be stopped midway.
     */
    private void serveMedia(HttpExchange exchange, String name) throws IOException, JSONException {
        byte[] bytes = mediaBytes(name);
        if (bytes == null) {
            send(exchange, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            if (start >= bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, bytes.length - start);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int offset = start; offset < bytes.length; offset += 4096) {
                out.write(bytes, offset, Math.min(4096, bytes.length - offset));
                out.flush();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- CP VOD (SAAS /v2/mms/play): the same catalogue in the SaaS layout ----

    private JSONObject saasPlay(Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject().put("timestamp", (int) (System.currentTimeMillis() / 1000));
        JSONObject video = find("videos", "vu", params.get("vu"));
        if (video == null || !video.getString("uu").equals(params.get("uu"))) {
            return reply.put("code", 10003).put("message", "video not found: " + params.get("vu"));
        }
        JSONArray medialist = new JSONArray();
        JSONArray definitions = video.getJSONArray("media");
        String defaultVtype = null;
        for (int i = 0; i < definitions.length(); i++) {
            JSONObject definition = definitions.getJSONObject(i);
            String vtype = definition.getString("vtype");
            String url = vodUrl(video, vtype);
            medialist.put(new JSONObject().put("vtype", vtype)
                    .put("definition", definition.getString("definition"))
                    .put("urllist", new JSONArray().put(new JSONObject().put("url", url))));
            if (definition.getString("key").equals(video.getString("default"))) {
                defaultVtype = vtype;
            }
        }
        JSONObject videoInfo = new JSONObject()
                .put("vid", video.getString("vu"))
                .put("name", video.getString("name"))
                .put("duration", String.valueOf(video.getInt("duration")))
                .put("ark", video.getString("ark"))
                .put("cid", "100")
                .put("businessline", params.get("p"))
                .put("defaultvtype", defaultVtype)
                .put("isdownload", video.getString("download"))
                .put("pa", video.getString("pa"))
                .put("medialist", medialist)
                .put("pic", new JSONObject());
        JSONObject playerInfo = new JSONObject()
                .put("logo", new JSONObject())
                .put("watermark", new JSONArray())
                .put("onoff", new JSONObject());
        return reply.put("code", 0).put("message", "")
                .put("data", new JSONObject()
                        .put("videoinfo", videoInfo)
                        .put("playerinfo", playerInfo)
                        .put("userinfo", new JSONObject().put("userid", video.getString("userId"))));
    }

    // ---- ad combine (MARK /m3u8api/) ----

    /**
     * Combines the ad URLs of "ahl" ("|"-separated) into one stream: "ahs" holds 1 for each URL
     * it can serve (an http URL) and 0 otherwise, "muri" the combined stream on this server.
     */
    private JSONObject combineAds(Map<String, String> params) throws JSONException {
        StringBuilder ahs = new StringBuilder();
        int kept = 0;
        String ahl = params.get("ahl");
        for (String url : ahl == null ? new String[0] : ahl.split("\\|")) {
            boolean served = url.startsWith("http://");
            ahs.append(ahs.length() > 0 ? "," : "").append(served ? 1 : 0);
            kept += served ? 1 : 0;
        }
        JSONObject reply = new JSONObject().put("ahs", ahs.toString())
                .put("vs", params.containsKey("vl") ? "1" : "0")
                .put("ats", params.containsKey("atl") ? "1" : "0");
        return kept == 0 ? reply : reply.put("muri", base() + "/ad/combined.m3u8?ads=" + kept);
    }

    // ---- live (LIVE /v3/rtmp/rtmplive/playInfo, and the GSLB dispatch of its stream URLs) ----

    /** The live named by liveId, or else the live that holds streamId; null when none. */
    private JSONObject findLive(Map<String, String> params) throws JSONException {
        if (params.get("liveId") != null) {
            return find("lives", "liveId", params.get("liveId"));
        }
        JSONArray lives = catalogue.getJSONArray("lives");
        for (int i = 0; i < lives.length(); i++) {
            JSONArray streams = lives.getJSONObject(i).getJSONArray("streams");
            for (int j = 0; j < streams.length(); j++) {
                if (streams.getJSONObject(j).getString("streamId").equals(params.get("streamId"))) {
                    return lives.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private JSONObject liveAuth(Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject().put("timestamp", System.currentTimeMillis() / 1000);
        JSONObject live = findLive(params);
        if (live == null) {
            return reply.put("errCode", "404").put("errMsg", "no such live").put("streams", new JSONArray());
        }
        return reply.put("errCode", "").put("errMsg", "")
                .put("liveId", live.getString("liveId"))
                .put("playType", live.getInt("playType"))
                .put("streams", streams(live));
    }

    /** A live's streams as the client reads them; each URL is this server's dispatch URL. */
    private JSONArray streams(JSONObject live) throws JSONException {
        JSONArray streams = new JSONArray();
        JSONArray entries = live.getJSONArray("streams");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            streams.put(new JSONObject(entry.toString())
                    .put("streamState", 1)
                    .put("streamUrl", base() + "/live/" + entry.getString("streamId") + "?stream=" + entry.getString("streamId")));
        }
        return streams;
    }

    /** The GSLB answer for a stream: one node whose location plays it in the asked scheme. */
    private JSONObject gslb(String streamId, Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject().put("curtime", System.currentTimeMillis() / 1000);
        if (findLive(Collections.singletonMap("streamId", streamId)) == null) {
            return reply.put("ercode", "404").put("erinfo", "no such stream").put("nodelist", new JSONArray());
        }
        String location = base() + "/" + params.get("scheme") + "/" + streamId + "." + params.get("ext")
                + "?liveid=" + params.get("liveid");
        return reply.put("ercode", "0").put("erinfo", "")
                .put("nodelist", new JSONArray().put(new JSONObject().put("name", "node-1").put("location", location)));
    }

    // ---- activities (ACTION, ACTION_PLAY_CONTROL and ONLINE_PEOPLE) ----

    /** An activity's auth reply; one without cameras (lives) has no play info. */
    private JSONObject activityAuth(Map<String, String> params) throws JSONException {
        JSONObject activity = find("activities", "activityId", params.get("lvId"));
        if (activity == null) {
            return new JSONObject().put("errCode", "404").put("errMsg", "no such activity");
        }
        String id = activity.getString("activityId");
        JSONArray lives = new JSONArray();
        JSONArray entries = activity.getJSONArray("lives");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            lives.put(new JSONObject(entry.toString())
                    .put("playTypes", activity.getString("playTypes"))
                    .put("streams", streams(find("lives", "liveId", entry.getString("liveId")))));
        }
        JSONObject lvInfo = new JSONObject()
                .put("lvId", id)
                .put("lvName", activity.getString("name"))
                .put("lvState", statusOf(activity))
                .put("beginTime", String.valueOf(System.currentTimeMillis() - 3600000))
                .put("customerId", activity.getString("customerId"));
        JSONObject playInfo = new JSONObject()
                .put("ark", activity.getString("ark"))
                .put("needFullView", activity.getString("needFullView"))
                .put("needTimeShift", activity.getInt("needTimeShift"))
                .put("playTypes", activity.getString("playTypes"))
                .put("lives", lives);
        JSONObject config = new JSONObject().put("personNumStatus", activity.getInt("personNumStatus"));
        return new JSONObject().put("errCode", "").put("errMsg", "")
                .put("sspAd", activity.opt("sspAd"))
                .put("data", new JSONObject()
                        .put("timestamp", System.currentTimeMillis() / 1000)
                        .put("lvInfo", lvInfo)
                        .put("actionPlayInfo", lives.length() == 0 ? null : playInfo)
                        .put("actionLiveConfig", config));
    }

    private int statusOf(JSONObject activity) throws JSONException {
        Integer status = activityStatus.get(activity.getString("activityId"));
        return status != null ? status : activity.getInt("state");
    }

    private JSONObject activityStatus(Map<String, String> params) throws JSONException {
        JSONObject activity = find("activities", "activityId", params.get("activityId"));
        if (activity == null) {
            return new JSONObject().put("errCode", "404").put("errMsg", "no such activity");
        }
        return new JSONObject().put("errCode", "").put("errMsg", "")
                .put("activityId", activity.getString("activityId"))
                .put("status", String.valueOf(statusOf(activity)));
    }

    private JSONObject onlineUserCount(Map<String, String> params) throws JSONException {
        JSONObject activity = find("activities", "activityId", params.get("id"));
        if (activity == null) {
            return new JSONObject().put("count", "");
        }
        Integer count = onlineCount.get(activity.getString("activityId"));
        return new JSONObject()
                .put("count", String.valueOf(count != null ? count : activity.getInt("online")))
                .put("nowTime", System.currentTimeMillis());
    }

    // ---- helpers ----

    /** The catalogue entry of the given list whose key has the value, or null. */
    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray entries = catalogue.getJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString(key).equals(value)) {
                return entries.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
