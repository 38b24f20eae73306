// Stand-in for the parking operator's HTTP service: a small in-memory server on loopback (JDK HttpServer + Gson).
package parkservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parking service stand-in. Every call is a form POST to "api" carrying "method"; the answer is one
 * JSON object with the ResBase fields (state, msg, sign, v, t, u, ts) plus what the method's entity reads.
 * State lives in {@link Store}, seeded from stubs/server/seed.json.
 */
public class ParkServer {
    /** App key appended to the body before hashing the response sign ("" in this app). */
    static final String APP_KEY = "";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();

    /** One API method: reads the call, changes or reads the store, returns the fields of the answer. */
    public interface Handler {
        JsonObject handle(Call call);
    }

    private ParkServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        StartApi.register(handlers);
        LoginApi.register(handlers);
        ParkApi.register(handlers);
        PayApi.register(handlers);
        RecordsApi.register(handlers);
        ChargeApi.register(handlers);
        MineApi.register(handlers);
        NearApi.register(handlers);
        InvoiceApi.register(handlers);
        ReserveApi.register(handlers);
        ServeApi.register(handlers);
        http.createContext("/", this::serve);
    }

    public static ParkServer start(int port) {
        return start(port, null);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from seedPath (null = the default seed.json). */
    public static ParkServer start(int port, String seedPath) {
        try {
            Store store = Store.load(seedPath != null ? new File(seedPath) : defaultSeed());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ParkServer server = new ParkServer(http, store);
            http.start();
            store.baseUrl = server.url();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The service's state, for tests that prepare or inspect it. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ParkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("parking service at " + server.url());
    }

    /** Property parkservice.seed, else stubs/server/seed.json found from the working directory upwards. */
    static File defaultSeed() {
        String prop = System.getProperty("parkservice.seed");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found above " + System.getProperty("user.dir"));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().endsWith("/api")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> params = new TreeMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            if ("getInvoicePdf".equals(params.get("method"))) {
                byte[] pdf;
                synchronized (store) {
                    pdf = InvoiceApi.pdf(store, params);
                }
                if (pdf == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "application/pdf");
                ex.sendResponseHeaders(200, pdf.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(pdf);
                }
                return;
            }
            if ("getCarLifePhoto".equals(params.get("method"))) {
                byte[] photo;
                synchronized (store) {
                    photo = ServeApi.photo(store, params);
                }
                if (photo == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, photo.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(photo);
                }
                return;
            }
            if ("getHeadImage".equals(params.get("method"))) {
                byte[] image;
                synchronized (store) {
                    image = MineApi.headImage(store, params);
                }
                if (image == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", MineApi.imageType(image));
                ex.sendResponseHeaders(200, image.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(image);
                }
                return;
            }
            byte[] body = answer(params).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    /** Runs one call and returns the signed response text. */
    String answer(Map<String, String> params) {
        JsonObject res = new JsonObject();
        res.addProperty("sign", "");
        res.addProperty("state", 1);
        res.addProperty("msg", "");
        res.addProperty("v", "");
        res.addProperty("t", "");
        res.addProperty("u", "");
        synchronized (store) {
            Call call = new Call(params, store);
            String method = params.get("method");
            Handler handler = method == null ? null : handlers.get(method);
            try {
                if (handler == null) {
                    throw new Call.ApiError(0, "unknown method");
                }
                JsonObject fields = handler.handle(call);
                if (fields != null) {
                    for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                        res.add(e.getKey(), e.getValue());
                    }
                }
            } catch (Call.ApiError e) {
                res.addProperty("state", e.state);
                res.addProperty("msg", e.getMessage());
            }
            // The session the call ends with (a login replaces it) goes back as t/u.
            if (call.user() != null) {
                res.addProperty("t", call.user().token);
                res.addProperty("u", call.user().id);
            }
        }
        res.addProperty("ts", Store.now());
        return sign(GSON.toJson(res));
    }

    /** Fills the empty "sign" (the first member) with md5(body with empty sign + app key). */
    static String sign(String unsigned) {
        String empty = "\"sign\":\"\"";
        int at = unsigned.indexOf(empty);
        String hex = md5Hex(unsigned + APP_KEY);
        return unsigned.substring(0, at) + "\"sign\":\"" + hex + "\"" + unsigned.substring(at + empty.length());
    }

    static String md5Hex(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
