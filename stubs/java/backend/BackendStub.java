/*
 * A stand-in for the app's backend (API server, SMS gateway, upload server and file host), which can't be had
 * here. It is a small working server: users, SMS codes and uploaded files live in memory, and the seed data is
 * read from data.json beside this file. The app reaches it through the JVM's http proxy, so requests are
 * dispatched by path and method only, never by host.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStub {
    static final String DIR = "stubs/java/backend/";
    static final String[] USER_FIELDS = {"nickname", "realname", "userPic", "birthday", "email", "strAddress",
            "nSignature", "province", "city", "area", "address"};
    static final String[] UPDATABLE = {"nickname", "realname", "userPic", "sex", "birthday", "province", "city",
            "area", "address", "strAddress", "nSignature"};

    public static JSONObject data;
    static HttpServer server;
    static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Map<String, String> uploadNames = new ConcurrentHashMap<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int nextId = 1000;

    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
            JSONArray seed = orEmpty(data.optJSONArray("users"));
            for (int i = 0; i < seed.length(); i++) {
                JSONObject s = seed.getJSONObject(i);
                JSONObject user = newUser(s.optString("userMobile"), s.optString("password"));
                for (String field : USER_FIELDS) {
                    user.put(field, s.optString(field, ""));
                }
                user.put("sex", s.optInt("sex", 2));
            }
        } catch (JSONException e) {
            throw new IOException("bad data.json: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendStub::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static String codeFor(String mobile) {
        return mobile == null ? null : codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8088));
    }

    static synchronized JSONObject newUser(String mobile, String password) throws JSONException {
        String id = String.valueOf(nextId++);
        JSONObject user = new JSONObject().put("userId", id).put("tokenId", newToken()).put("userMobile", mobile);
        for (String field : USER_FIELDS) {
            user.put(field, "");
        }
        user.put("sex", 2).put("password", password);
        users.put(id, user);
        return user;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!exchange.getRequestMethod().equals("POST")) {
                serveFile(exchange, path);
            } else if (path.equals("/uploadFile/upload")) {
                sendJson(exchange, upload(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            } else {
                sendJson(exchange, api(parseForm(new String(body, StandardCharsets.UTF_8))));
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            String reply = "{\"status\":10098,\"info\":\"server error: " + e.getClass().getSimpleName() + "\",\"data\":{}}";
            send(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static JSONObject api(Map<String, String> form) throws JSONException {
        String mobile = form.getOrDefault("userMobile", "");
        String method = form.getOrDefault("method", "");
        boolean codeOk = codes.containsKey(mobile) && codes.get(mobile).equals(form.get("mobileCode"));
        if (method.matches(".*\\.(validSMS|regUser|resetUserPwd)") && !codeOk) {
            return fail(10002, "wrong verification code");
        }
        JSONObject user = users.get(form.getOrDefault("userId", ""));
        if (user != null && !user.optString("tokenId").equals(form.get("tokenId"))) {
            user = null;
        }
        if (method.matches(".*\\.(updateUserInfo|updatePassword|getNoticeList)") && user == null) {
            return fail(10006, "please log in again");
        }
        switch (method) {
            case "UserAccountOutService.getTime":
                return ok(new JSONObject().put("time", String.valueOf(System.currentTimeMillis() / 1000)));
            case "UserAccountOutService.sendSMS":
                if (mobile.isEmpty()) {
                    return fail(10001, "please enter a mobile number");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return ok(new JSONObject().put("userMobile", mobile));
            case "UserAccountOutService.validSMS":
                return ok(new JSONObject().put("userMobile", mobile));
            case "UserAccountOutService.regUser":
                if (findByMobile(mobile) != null) {
                    return fail(10003, "this mobile is already registered");
                }
                return ok(publicUser(newUser(mobile, form.getOrDefault("password", ""))));
            case "UserAccountOutService.resetUserPwd":
                user = findByMobile(mobile);
                if (user == null) {
                    return fail(10004, "this mobile is not registered");
                }
                return ok(publicUser(user.put("password", form.getOrDefault("password", ""))));
            case "UserAccountOutService.login":
                user = findByMobile(form.getOrDefault("username", ""));
                if (user == null || !user.optString("password").equals(form.get("password"))) {
                    return fail(10005, "wrong mobile or password");
                }
                return ok(publicUser(user));
            case "UserAccountOutService.updateUserInfo":
                for (String field : UPDATABLE) {
                    String value = form.get(field);
                    if (value != null && field.equals("sex")) {
                        user.put(field, value.trim().matches("-?\\d{1,9}") ? Integer.parseInt(value.trim()) : 2);
                    } else if (value != null) {
                        user.put(field, value);
                    }
                }
                return ok(publicUser(user));
            case "UserAccountOutService.updatePassword":
                if (!user.optString("password").equals(form.get("o_password"))) {
                    return fail(10008, "wrong old password");
                }
                user.put("password", form.getOrDefault("n_password", "")).put("tokenId", newToken());
                return ok(new JSONObject().put("tokenId", user.optString("tokenId")));
            case "UserAccountOutService.appBenInfo":
                JSONObject versions = data.optJSONObject("versions");
                JSONObject version = versions == null ? null : versions.optJSONObject(form.getOrDefault("c_group_id", ""));
                return version == null ? fail(10009, "unknown app group") : ok(version);
            case "GuidePageOutService.getGuidePage":
                JSONObject ad = data.optJSONObject("ad");
                return ad == null ? fail(10010, "no guide page") : ok(ad);
            case "RegionOutService.getRegionIsHot":
                return ok(new JSONObject().put("datalist", orEmpty(data.optJSONArray("hotCities"))));
            case "RegionOutService.getPcq":
                JSONObject cities = data.optJSONObject("cities") == null ? new JSONObject() : data.optJSONObject("cities");
                String timeUnix = cities.optString("timeUnix", "");
                boolean current = timeUnix.equals(form.get("timeUnix"));
                JSONObject entry = new JSONObject().put("timeUnix", timeUnix);
                for (String list : new String[] {"CityList", "areaList", "provinceList"}) {
                    entry.put(list, current ? new JSONArray() : orEmpty(cities.optJSONArray(list)));
                }
                return ok(new JSONObject().put("datalist", new JSONArray().put(entry)));
            case "NoticeOutService.getNoticeList":
                JSONArray all = orEmpty(data.optJSONArray("notices"));
                JSONArray mine = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject notice = all.optJSONObject(i);
                    if (notice != null && notice.optString("userMobile").equals(user.optString("userMobile"))) {
                        mine.put(notice);
                    }
                }
                return ok(new JSONObject().put("datalist", mine));
            default:
                return fail(10099, "unknown method");
        }
    }

    static JSONObject findByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (!mobile.isEmpty() && user.optString("userMobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    static JSONObject publicUser(JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        return copy;
    }

    static JSONArray orEmpty(JSONArray array) {
        return array == null ? new JSONArray() : array;
    }

    static JSONObject ok(JSONObject payload) throws JSONException {
        return new JSONObject().put("status", 10000).put("info", "ok").put("data", payload);
    }

    static JSONObject fail(int status, String info) throws JSONException {
        return new JSONObject().put("status", status).put("info", info).put("data", new JSONObject());
    }

    static JSONObject upload(String contentType, byte[] body) throws JSONException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fail(10011, "not a multipart upload");
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(body, delimiter, 0); pos >= 0; ) {
            int start = pos + delimiter.length + 2;  // past the CRLF after the boundary
            int headersEnd = indexOf(body, blank, start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String filename = param(headers, "filename");
            if ("uploadFile".equals(param(headers, "name")) && filename != null) {
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String id = newToken().substring(0, 12);
                String name = filename.substring(filename.replace('\\', '/').lastIndexOf('/') + 1)
                        .replaceAll("[^A-Za-z0-9._-]", "_");
                name = name.isEmpty() || name.startsWith(".") ? "file" : name;
                uploads.put(id, content);
                uploadNames.put(id, name);
                return ok(new JSONObject().put("url", "http://files.app.example/uploads/" + id + "/" + name));
            }
            pos = next;
        }
        return fail(10012, "no file in the upload");
    }

    static String param(String headers, String key) {
        String flat = " " + headers.replace(";", "; ");
        int at = flat.indexOf(" " + key + "=\"");
        int end = at < 0 ? -1 : flat.indexOf('"', at + key.length() + 3);
        return end < 0 ? null : flat.substring(at + key.length() + 3, end);
    }

    static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void serveFile(HttpExchange exchange, String path) throws IOException {
        JSONObject ad = data.optJSONObject("ad");
        String adFile = ad == null ? "" : ad.optString("cImg", "").replaceAll(".*/", "");
        String[] parts = path.split("/");
        Path file = Paths.get(DIR, adFile);
        if (!adFile.isEmpty() && parts.length > 0 && parts[parts.length - 1].equals(adFile) && Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else if (parts.length == 4 && parts[1].equals("uploads") && parts[3].equals(uploadNames.get(parts[2]))) {
            String type = URLConnection.guessContentTypeFromName(parts[3]);
            send(exchange, 200, type == null ? "application/octet-stream" : type, uploads.get(parts[2]));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    static void sendJson(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
