package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the merchant back-end, which these machines don't have: the calls of
 * api/ApiInterface that the app makes, over HTTP on 127.0.0.1, with its state in memory, seeded
 * from backend/seed.json. Answers are {status, message, data} (and error with a 422).
 */
public class MerchantBackend {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> db;
    private final Map<String, Map<String, String>> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    private MerchantBackend(int port) throws IOException {
        try (InputStream in = MerchantBackend.class.getResourceAsStream("/backend/seed.json")) {
            db = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, answer(false, e.toString(), null));
            } finally {
                exchange.close();
            }
        });
    }

    /** Starts it on the port given, 0 for a free one. */
    public static MerchantBackend start(int port) throws IOException {
        MerchantBackend backend = new MerchantBackend(port);
        backend.server.start();
        return backend;
    }

    /** The base URL to set as the app's api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();

        if (method.equals("GET") && path.startsWith("/upload/")) {
            byte[] file = files.get(path.substring("/upload/".length()));
            if (file == null) {
                send(exchange, 404, answer(false, "File tidak ditemukan", null));
            } else {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
            }
            return;
        }
        if (method.equals("POST") && path.equals("/api/store/auth")) {
            Map<String, String> login = json(body);
            Map<String, String> user = find("users", "email", login.get("email"));
            boolean ok = user != null && user.get("password").equals(login.get("password"));
            send(exchange, 200, ok ? loggedIn(user) : answer(false, "Email atau Password salah", null));
            return;
        }
        if (method.equals("POST") && path.equals("/api/store/auth/phone")) {
            Map<String, String> user = find("users", "phone", json(body).get("phone_number"));
            send(exchange, 200, user != null ? loggedIn(user)
                    : answer(false, "Nomor Telepon belum terdaftar", null));
            return;
        }

        Map<String, String> user = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            send(exchange, 401, answer(false, "Unauthorized", null));
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        String route = method + " " + path;
        if (route.equals("POST /api/store/auth/password")) {
            user.put("password", json(body).get("password"));
            send(exchange, 200, answer(true, "Password berhasil diubah", null));
        } else if (route.equals("GET /api/store/mystore")) {
            send(exchange, 200, answer(true, "", select("stores", "id_user", user.get("id"))));
        } else if (route.equals("POST /api/store/mystore/image")) {
            Map<String, Object> parts = multipart(exchange, body);
            Map<String, String> store = ownedStore(user, (String) parts.get("id_store"));
            if (store == null || !(parts.get("fileToUpload[]") instanceof byte[])) {
                send(exchange, 404, answer(false, "Toko tidak ditemukan", null));
                return;
            }
            store.put("img_store", saveFile("store", (byte[]) parts.get("fileToUpload[]")));
            send(exchange, 200, answer(true, store.get("img_store"), null));
        } else if (method.equals("GET") && path.startsWith("/api/store/myitem/")) {
            Map<String, String> store = ownedStore(user, path.substring("/api/store/myitem/".length()));
            send(exchange, store == null ? 404 : 200, store == null ? answer(false, "Toko tidak ditemukan", null)
                    : answer(true, "", select("items", "id_store", store.get("id"))));
        } else if (route.equals("POST /api/store/myitem")) {
            save(exchange, user, "items", json(body), "Data Barang berhasil disimpan",
                    "name", "price", "description", "category");
        } else if (route.equals("DELETE /api/store/myitem")) {
            Map<String, String> item = find("items", "id", form(body).get("id"));
            boolean ok = item != null && ownedStore(user, item.get("id_store")) != null && db.get("items").remove(item);
            send(exchange, ok ? 200 : 404, answer(ok, ok ? "Data Barang berhasil dihapus" : "Barang tidak ditemukan", null));
        } else if (method.equals("GET") && path.startsWith("/api/store/myitemimage/")) {
            Map<String, String> item = ownedItem(user, path.substring("/api/store/myitemimage/".length()));
            send(exchange, item == null ? 404 : 200, item == null ? answer(false, "Barang tidak ditemukan", null)
                    : answer(true, "", select("images", "id_item", item.get("id"))));
        } else if (route.equals("POST /api/store/myitemimage")) {
            Map<String, Object> parts = multipart(exchange, body);
            Map<String, String> item = ownedItem(user, (String) parts.get("id_item"));
            if (item == null || !(parts.get("fileToUpload[]") instanceof byte[])) {
                send(exchange, 404, answer(false, "Barang tidak ditemukan", null));
                return;
            }
            Map<String, String> image = new LinkedHashMap<>();
            image.put("id", String.valueOf(nextId++));
            image.put("id_item", item.get("id"));
            image.put("image", saveFile("item", (byte[]) parts.get("fileToUpload[]")));
            db.get("images").add(image);
            send(exchange, 200, answer(true, "Foto Barang berhasil diunggah", null));
        } else if (route.equals("DELETE /api/store/myitemimage")) {
            Map<String, String> image = find("images", "id", form(body).get("id"));
            boolean ok = image != null && ownedItem(user, image.get("id_item")) != null && db.get("images").remove(image);
            send(exchange, ok ? 200 : 404, answer(ok, ok ? "Foto Barang berhasil dihapus" : "Foto tidak ditemukan", null));
        } else if (route.equals("GET /api/store/mystore/open")) {
            Map<String, String> store = ownedStore(user, form(query == null ? new byte[0]
                    : query.getBytes(StandardCharsets.UTF_8)).get("id_store"));
            send(exchange, store == null ? 404 : 200, store == null ? answer(false, "Toko tidak ditemukan", null)
                    : answer(true, "", select("open", "id_store", store.get("id"))));
        } else if (route.equals("POST /api/store/mystore/open")) {
            Map<String, String> open = json(body);
            open.put("time_open", clock(open.get("time_open")));
            open.put("time_close", clock(open.get("time_close")));
            save(exchange, user, "open", open, "Jam Buka berhasil disimpan", "day", "time_open", "time_close");
        } else if (route.equals("DELETE /api/store/mystore/open")) {
            Map<String, String> open = find("open", "id", form(body).get("id"));
            boolean ok = open != null && ownedStore(user, open.get("id_store")) != null && db.get("open").remove(open);
            send(exchange, ok ? 200 : 404, answer(ok, ok ? "Jam Buka berhasil dihapus" : "Jam Buka tidak ditemukan", null));
        } else {
            send(exchange, 404, answer(false, "Not found: " + route, null));
        }
    }

    /** Creates the record, or updates the one whose id is given, once its fields are filled. */
    private void save(HttpExchange exchange, Map<String, String> user, String table, Map<String, String> record,
                      String message, String... required) throws IOException {
        List<Map<String, String>> errors = new ArrayList<>();
        for (String field : required) {
            if (record.get(field) == null || record.get(field).isEmpty()) {
                Map<String, String> error = new LinkedHashMap<>();
                error.put("field", field);
                error.put("code", "required");
                error.put("message", field + " wajib diisi");
                errors.add(error);
            }
        }
        if (!errors.isEmpty()) {
            Map<String, Object> answer = answer(false, "Data tidak valid", null);
            answer.put("error", errors);
            send(exchange, 422, answer);
            return;
        }
        Map<String, String> existing = record.get("id") == null ? null : find(table, "id", record.get("id"));
        if (ownedStore(user, record.get("id_store")) == null
                || (existing != null && !existing.get("id_store").equals(record.get("id_store")))) {
            send(exchange, 404, answer(false, "Toko tidak ditemukan", null));
            return;
        }
        if (existing != null) {
            existing.putAll(record);
        } else {
            record.put("id", String.valueOf(nextId++));
            db.get(table).add(record);
        }
        send(exchange, 200, answer(true, message, null));
    }

    private Map<String, Object> loggedIn(Map<String, String> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("remember_token", token);
        tokens.put(token, user);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("remember_token", token);
        data.put("password", md5(user.get("password")));
        data.put("owner_name", user.get("owner_name"));
        data.put("email", user.get("email"));
        data.put("wa_contact", user.get("wa_contact"));
        return answer(true, "Login berhasil", data);
    }

    private Map<String, String> ownedStore(Map<String, String> user, String id) {
        Map<String, String> store = find("stores", "id", id);
        return store != null && store.get("id_user").equals(user.get("id")) ? store : null;
    }

    private Map<String, String> ownedItem(Map<String, String> user, String id) {
        Map<String, String> item = find("items", "id", id);
        return item != null && ownedStore(user, item.get("id_store")) != null ? item : null;
    }

    private Map<String, String> find(String table, String key, Object value) {
        for (Map<String, String> row : db.get(table)) {
            if (row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, String>> select(String table, String key, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : db.get(table)) {
            if (row.get(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private String saveFile(String prefix, byte[] content) {
        String name = prefix + "_" + (nextId++) + ".jpg";
        files.put(name, content);
        return name;
    }

    /** "8:5" or "08:05:00" as "08:05:00". */
    private static String clock(String time) {
        if (time == null || !time.matches("\\d{1,2}:\\d{1,2}(:\\d{1,2})?")) {
            return null;
        }
        String[] parts = (time + ":0").split(":");
        return String.format("%02d:%02d:%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2]));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object's values as text: true/false as "1"/"0", a whole number without ".0". */
    private static Map<String, String> json(byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<?, ?> map = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    value = (Boolean) value ? "1" : "0";
                } else if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                    value = ((Double) value).longValue();
                }
                fields.put((String) entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        return fields;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The parts of a multipart/form-data body: file parts as bytes, the others as text. */
    private static Map<String, Object> multipart(HttpExchange exchange, byte[] body) {
        Map<String, Object> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, headers.contains("filename=\"") ? content.toByteArray()
                        : new String(content.toByteArray(), StandardCharsets.UTF_8));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, Object> answer(boolean status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static void send(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
