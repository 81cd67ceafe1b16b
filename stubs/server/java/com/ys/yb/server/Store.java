package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's state: the seed file stubs/server/seed.json (directory: system property
 * server.dir), read into one JSON object of tables, plus sessions, SMS codes and uploads.
 * Endpoints run one at a time on the server's thread.
 */
public final class Store {

    public static final Path DIR = Paths.get(System.getProperty("server.dir", "stubs/server"));
    /** Tables by name ("users", "goods", ...) and single objects ("notice", "app_version"). */
    public static JsonObject db;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static Path uploads;
    private static int uploadCount;

    public static synchronized void load() throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        codes.clear();
    }

    /** A table; an absent one is made empty. */
    public static JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The rows of a table whose field equals value (all rows when field is null). */
    public static List<JsonObject> list(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (field == null || s(e.getAsJsonObject(), field).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static JsonObject find(String table, String field, String value) {
        List<JsonObject> l = list(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** One more than the highest numeric id in the table. */
    public static String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject o : list(table, null, null)) {
            max = Math.max(max, (long) d(o, idField));
        }
        return String.valueOf(max + 1);
    }

    /** Unix time in seconds. */
    public static long now() {
        return new Date().getTime() / 1000;
    }

    /** A field as text, "" when absent or null. */
    public static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number, 0 when absent or not numeric. */
    public static double d(JsonObject o, String field) {
        try {
            return Double.parseDouble(s(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount as the app shows it: "12.50". */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A stored path ("/public/upload/goods/p1.png") as the absolute URL goods images use. */
    public static String img(String path) {
        return "http://www.shop.example" + path;
    }

    public static JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    public static JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    public static JsonObject userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    public static JsonObject goods(String id) {
        return find("goods", "goods_id", id);
    }

    public static JsonObject shop(String id) {
        return find("shops", "id", id);
    }

    /** The user as answers show it: without passwords. */
    public static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("paypwd");
        return o;
    }

    /** Opens a session: a new token, last_login now; answers the user with both (login's data). */
    public static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "user_id"));
        u.addProperty("last_login", String.valueOf(now()));
        JsonObject o = publicUser(u);
        o.addProperty("token", token);
        return o;
    }

    public static void logout(String token) {
        tokens.remove(token);
    }

    /** A new SMS code for the phone; it replaces the one before. */
    public static String newCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        return code;
    }

    /** The phone's newest SMS code (the one the log shows), or null. */
    public static String code(String mobile) {
        return codes.get(mobile);
    }

    /** Whether code is the phone's newest code; a matching code is used up. */
    public static boolean takeCode(String mobile, String code) {
        boolean ok = !code.isEmpty() && code.equals(codes.get(mobile));
        if (ok) {
            codes.remove(mobile);
        }
        return ok;
    }

    /** Stores an upload; answers its path, e.g. /public/upload/head_pic/20240101/u3.jpg. */
    public static String saveUpload(String dir, Req.Upload f) throws IOException {
        if (uploads == null) {
            uploads = Files.createTempDirectory("shop-uploads");
        }
        String ext = f.filename.replaceAll("^.*\\.", "").toLowerCase(Locale.US);
        String name = "u" + now() + "_" + (++uploadCount) + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
        Files.write(uploads.resolve(name), f.data);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return "/public/upload/" + dir.replaceAll("[^A-Za-z0-9_]", "") + "/" + day + "/" + name;
    }

    /** A file by its name: an upload, else a seed image; null when there is none. */
    public static Path file(String name) {
        if (name.isEmpty()) {
            return null;
        }
        if (uploads != null && Files.isRegularFile(uploads.resolve(name))) {
            return uploads.resolve(name);
        }
        Path p = DIR.resolve("images").resolve(name);
        return Files.isRegularFile(p) ? p : null;
    }
}
