// Stand-in for the parking operator's HTTP service: one request as a handler sees it.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The params of one call, the store, and the user its "u"/"t" name (null when not logged in). */
final class Call {
    final Map<String, String> params;
    final Store store;
    private Store.User user;

    Call(Map<String, String> params, Store store) {
        this.params = params;
        this.store = store;
        this.user = store.session(params.get("u"), params.get("t"));
    }

    /** The param, or "" when absent. */
    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The param; a missing or empty one fails the call with msg. */
    String required(String name, String msg) {
        String v = param(name);
        if (v.isEmpty()) {
            throw new ApiError(0, msg);
        }
        return v;
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    BigDecimal money(String name) {
        try {
            return new BigDecimal(param(name));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "金额格式错误");
        }
    }

    Store.User user() {
        return user;
    }

    /** The calling user; without a valid session the call fails with "请先登录". */
    Store.User requireUser() {
        if (user == null) {
            throw new ApiError(0, "请先登录");
        }
        return user;
    }

    /** Starts a new session for u; the answer carries its t and u. */
    void login(Store.User u) {
        store.newSession(u);
        user = u;
    }

    void logout() {
        if (user != null) {
            user.token = null;
        }
        user = null;
    }

    /** An object from key, value pairs; values go through Gson (null values are left out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) {
                o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : ParkServer.GSON.toJsonTree(v));
            }
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** The page that pageindex (from 1) and pagesize (default 20) name. */
    <T> List<T> page(List<T> all) {
        int size = Math.max(1, intParam("pagesize", 20));
        int from = (Math.max(1, intParam("pageindex", 1)) - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    static String format(long ms, String pattern) {
        return ms <= 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Fails the call: the answer carries state and msg. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int state;

        ApiError(int state, String msg) {
            super(msg);
            this.state = state;
        }
    }
}
