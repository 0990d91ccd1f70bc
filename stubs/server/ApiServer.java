// Stand-in for the app's API server (not the real server): holds its state in memory, loaded from
// data.json beside it, and answers the endpoints that the app's pages call, each computed from the
// request and that state. Tests start it in-process on a free port (new ApiServer(0)).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    /** Billing: identity/buy answers unpaid unless a test's own call sets this. */
    public static boolean paid = false;

    private final HttpServer http;
    private final JSONObject data;
    private final JSONArray users;
    private final Map<String, JSONObject> sessions = new HashMap<>();

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        users = data.getJSONArray("users");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().getPath().substring(1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        JSONObject answer;
        synchronized (this) {
            answer = answer(url, sessions.get(exchange.getRequestHeaders().getFirst("token")), body);
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String url, JSONObject user, JSONObject body) {
        switch (url) {
            case "startup":
                return ok(user == null ? "openUnit://portal" : "openUnit://home", null).fluentPut("dp", dp(user));
            case "portal/login": {
                JSONObject found = find("mobile", body.getString("mobile"));
                if (found == null || !found.getString("password").equals(body.getString("password"))) {
                    return fail("手机号或密码错误");
                }
                return signIn(found);
            }
            case "portal/user_wx": {
                JSONObject found = find("openid", body.getString("openid"));
                if (found == null) {
                    found = newUser("", "").fluentPut("openid", body.getString("openid"));
                }
                return signIn(found.fluentPut("nickname", body.getString("nickname")));
            }
            case "portal/register":
                if (!"1".equals(path(data, "dp.c.other.register.has"))) return fail("注册暂未开放");
                if (find("mobile", body.getString("mobile")) != null) return fail("该手机号已注册");
                return signIn(newUser(body.getString("mobile"), body.getString("password")));
            case "portal/reset_password": {
                JSONObject found = find("mobile", body.getString("mobile"));
                if (found == null) return fail("该手机号未注册");
                found.put("password", body.getString("password"));
                JSONObject done = ok("", null);
                done.getJSONObject("rt").put("msg", "密码重置成功");
                return done;
            }
        }
        if (user == null) return fail("请先登录");
        JSONObject wallet = user.getJSONObject("wallet");
        switch (url) {
            case "user_wallet/check_code": {
                JSONObject code = null;
                for (Object c : data.getJSONArray("codes")) {
                    if (((JSONObject) c).getString("code").equals(body.getString("code"))) code = (JSONObject) c;
                }
                if (code == null) return fail("充值码无效");
                if (code.getBooleanValue("used")) return fail("充值码已被使用");
                code.put("used", true);
                wallet.put("balance", wallet.getBigDecimal("balance").add(code.getBigDecimal("amount")));
                wallet.getJSONArray("records").add(0, new JSONObject().fluentPut("type", "balance")
                        .fluentPut("title", "充值卡充值").fluentPut("amount", "+" + code.getString("amount"))
                        .fluentPut("time", LocalDate.now().toString()));
                return ok("", code).fluentPut("dp", unitDp("user_wallet", walletUnit(user)));
            }
            case "user_wallet/detail": {
                JSONArray records = new JSONArray();
                for (Object r : wallet.getJSONArray("records")) {
                    if (((JSONObject) r).getString("type").equals(body.getString("type"))) records.add(r);
                }
                return ok("", records);
            }
            case "progress/getReport":
                return ok("", new JSONObject().fluentPut("exercise", user.getString("exercise")));
            case "progress/getContinue":
                return ok("", user.getJSONObject("last"));
            case "share/point_unlock":
                user.getJSONArray("unlocked").add(body.getString("no"));
                return ok("", null).fluentPut("dp", new JSONObject().fluentPut("p", new JSONObject().fluentPut("point", points(user))));
            case "identity/buy": {
                if (!paid) return fail("支付未完成");
                JSONObject plan = null;
                for (Object i : data.getJSONArray("identitys")) {
                    JSONObject identity = (JSONObject) i;
                    if (identity.getString("no").equals(body.getString("no"))) {
                        for (Object c : identity.getJSONArray("case_list")) {
                            if (((JSONObject) c).getString("name").equals(body.getString("case"))) plan = (JSONObject) c;
                        }
                    }
                }
                if (plan == null) return fail("套餐不存在");
                user.getJSONObject("identities").put(body.getString("no"), LocalDate.now().plusDays(plan.getIntValue("days")).toString());
                return ok("", null).fluentPut("dp", unitDp("identity", identityUnit(user)));
            }
        }
        return fail("未知接口 " + url);
    }

    private JSONObject signIn(JSONObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return ok("openUnit://home", null).fluentPut("dp", dp(user)).fluentPut("token", token);
    }

    private JSONObject newUser(String mobile, String password) {
        JSONObject user = JSON.parseObject(data.getJSONObject("new_user").toJSONString())
                .fluentPut("mobile", mobile).fluentPut("password", password);
        users.add(user);
        return user;
    }

    private JSONObject find(String key, String value) {
        for (Object u : users) {
            if (value != null && !value.isEmpty() && value.equals(((JSONObject) u).getString(key))) return (JSONObject) u;
        }
        return null;
    }

    /** The whole c/p/u tree for the caller: the shared parts with the caller's own filled in. */
    private JSONObject dp(JSONObject user) {
        JSONObject dp = JSON.parseObject(data.getJSONObject("dp").toJSONString());
        JSONObject profile = new JSONObject();
        if (user != null) {
            profile.fluentPut("mobile", user.getString("mobile")).fluentPut("nickname", user.getString("nickname"))
                    .fluentPut("subject", user.getString("subject"));
        }
        dp.getJSONObject("p").fluentPut("user", new JSONObject().fluentPut("profile", profile)
                .fluentPut("subject_group", user == null ? new JSONArray() : user.getJSONArray("subject_group")));
        dp.getJSONObject("p").put("point", points(user));
        dp.getJSONObject("u").put("user_wallet", walletUnit(user));
        dp.getJSONObject("u").put("identity", identityUnit(user));
        return dp;
    }

    /** Each subject's points; one that needs a share stays locked until the caller unlocks it. */
    private JSONObject points(JSONObject user) {
        JSONObject points = JSON.parseObject(data.getJSONObject("points").toJSONString());
        for (String subject : points.keySet()) {
            for (Object p : points.getJSONArray(subject)) {
                JSONObject point = (JSONObject) p;
                if (user != null && user.getJSONArray("unlocked").contains(point.getString("key"))) point.put("lock", "0");
            }
        }
        return points;
    }

    private JSONObject walletUnit(JSONObject user) {
        JSONObject unit = JSON.parseObject(data.getJSONObject("wallet_unit").toJSONString());
        JSONObject wallet = user == null ? new JSONObject() : user.getJSONObject("wallet");
        if (wallet.containsKey("balance")) unit.getJSONObject("balance").put("amount", wallet.getBigDecimal("balance").setScale(2).toPlainString());
        else unit.remove("balance");
        if (wallet.containsKey("integration")) unit.getJSONObject("integration").put("amount", wallet.getString("integration"));
        else unit.remove("integration");
        return unit;
    }

    private JSONObject identityUnit(JSONObject user) {
        JSONArray identitys = JSON.parseArray(data.getJSONArray("identitys").toJSONString());
        for (Object i : identitys) {
            JSONObject identity = (JSONObject) i;
            String expiry = user == null ? null : user.getJSONObject("identities").getString(identity.getString("no"));
            identity.fluentPut("isOwn", expiry != null).fluentPut("expiry", expiry == null ? "" : expiry);
        }
        return new JSONObject().fluentPut("identitys", identitys);
    }

    private static JSONObject unitDp(String unit, JSONObject value) {
        return new JSONObject().fluentPut("u", new JSONObject().fluentPut(unit, value));
    }

    private static Object path(JSONObject json, String path) {
        Object v = json;
        for (String key : path.split("\\.")) v = v instanceof JSONObject ? ((JSONObject) v).get(key) : null;
        return v;
    }

    private static JSONObject ok(String cmd, Object result) {
        JSONObject d = new JSONObject().fluentPut("cmd", cmd).fluentPut("data", result == null ? new JSONObject() : result);
        return new JSONObject().fluentPut("rt", new JSONObject().fluentPut("s", 1).fluentPut("d", d));
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("rt", new JSONObject().fluentPut("s", 0).fluentPut("msg", msg));
    }
}
