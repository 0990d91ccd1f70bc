// Stand-in for the app framework Pdu (not the framework's own code): a JSON data pool, a command
// runner for openUnit:// and postApi:// commands, and a small JSON POST call to the API server.
package cn.net.liantigou.pdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.api.ApiCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Pdu {
    public static Context context;
    public static String client;
    public static String unitsPackage;
    public static final DataPool dp = new DataPool();
    public static final Cmd cmd = new Cmd();
    public static final Api api = new Api();

    /** Starts the framework with an empty data pool; the session token is kept. */
    public static void init(Context c, String clientVersion, String packageUnits) {
        dp.root = new JSONObject();
        context = c;
        client = clientVersion;
        unitsPackage = packageUnits;
    }

    /** One JSON tree (c config, p shared and user data, u unit data) read by dotted paths. */
    public static class DataPool {
        private JSONObject root = new JSONObject();

        public String get(String path) {
            return getJsonData(root, path);
        }

        public JSONArray getJsonArray(String path) {
            Object v = find(root, path);
            if (v instanceof JSONArray) return (JSONArray) v;
            if (v instanceof String && ((String) v).trim().startsWith("[")) return JSON.parseArray((String) v);
            return new JSONArray();
        }

        public String getJsonData(JSONObject json, String path) {
            Object v = find(json, path);
            if (v == null) return "";
            return v instanceof String ? (String) v : JSON.toJSONString(v);
        }

        public void set(String path, Object value) {
            JSONObject node = root;
            String[] keys = path.split("\\.");
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof JSONObject)) node.put(keys[i], new JSONObject());
                node = node.getJSONObject(keys[i]);
            }
            node.put(keys[keys.length - 1], value);
        }

        /** Merges a response's dp part into the pool: objects key by key, other values replaced. */
        public void merge(JSONObject from) {
            merge(root, from);
        }

        private static void merge(JSONObject into, JSONObject from) {
            for (String k : from.keySet()) {
                Object v = from.get(k);
                if (v instanceof JSONObject && into.get(k) instanceof JSONObject) {
                    merge(into.getJSONObject(k), (JSONObject) v);
                } else {
                    into.put(k, v);
                }
            }
        }

        private static Object find(JSONObject json, String path) {
            Object v = json;
            if (path == null) return null;
            for (String key : path.split("\\.")) {
                if (!(v instanceof JSONObject)) return null;
                v = ((JSONObject) v).get(key);
            }
            return v;
        }
    }

    /** Runs openUnit://<unit>?k=v and postApi://<json> commands. */
    public static class Cmd {
        public void run(Context ctx, String command) {
            if (command == null || command.isEmpty()) return;
            if (command.startsWith("postApi://")) {
                try {
                    ctx.getClass().getMethod("postApi", Activity.class, String.class)
                            .invoke(ctx, ctx, command.substring("postApi://".length()));
                } catch (Exception e) {
                    Log.w("Pdu", "postApi not handled: " + command, e);
                }
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command)).setPackage(ctx.getPackageName());
            if (ctx.getPackageManager().resolveActivity(intent, 0) == null) {
                Log.w("Pdu", "no page for " + command);
                return;
            }
            if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /** POSTs a JSON body to <server>/<url> off the main thread and answers on the main thread. */
    public static class Api {
        /** The API server's address; a setting (system property pdu.server) that defaults to this machine. */
        public String server = System.getProperty("pdu.server", "http://127.0.0.1:8360");
        public String token = "";
        private final Handler main = new Handler(Looper.getMainLooper());

        public void post(String url, String body, ApiCallBack callBack) {
            new Thread(() -> {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(server + "/" + url).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json");
                    c.setRequestProperty("token", token);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        in.transferTo(buf);
                    }
                    String text = buf.toString(StandardCharsets.UTF_8);
                    main.post(() -> {
                        JSONObject res = JSON.parseObject(text);
                        boolean updated = res.get("dp") instanceof JSONObject;
                        if (updated) dp.merge(res.getJSONObject("dp"));
                        if (res.containsKey("token")) token = res.getString("token");
                        callBack.onResponse(text, updated);
                    });
                } catch (Exception e) {
                    main.post(() -> callBack.onError(String.valueOf(e.getMessage())));
                }
            }).start();
        }
    }
}
