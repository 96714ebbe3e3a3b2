// Stand-in for the app's backend (the PHP endpoints at ApiConfig.baseUrl): in-memory, for runs and tests on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    private final Gson gson = new Gson();
    private final List<Map<String, String>> accounts = new ArrayList<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer(port);
        // The dispatcher thread inherits daemon status from the starting thread, so the JVM can exit.
        Thread starter = new Thread(b.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        String body;
        synchronized (this) {
            body = answer(path.substring(path.lastIndexOf('/') + 1), q);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String endpoint, Map<String, String> q) {
        String email = q.getOrDefault("email", ""), password = q.getOrDefault("password", "");
        String imei = q.getOrDefault("imei", "");
        switch (endpoint) {
            case "register.php":
                if (find("email", email) != null) return envelope(300, "البريد الإلكتروني مسجل مسبقاً", null);
                Map<String, String> acc = new LinkedHashMap<>();
                acc.put("id", String.valueOf(accounts.size() + 1));
                acc.put("password", password);
                acc.put("email", email);
                acc.put("imei", imei);
                acc.put("payed", "no");
                accounts.add(acc);
                return envelope(200, "تم التسجيل بنجاح", acc);
            case "login.php":
                if (!email.isEmpty()) {
                    Map<String, String> a = find("email", email);
                    if (a != null && a.get("password").equals(password)) return envelope(200, "تم تسجيل الدخول بنجاح", a);
                    return envelope(401, "البريد الإلكتروني أو كلمة المرور غير صحيحة", null);
                }
                Map<String, String> byImei = imei.isEmpty() ? null : find("imei", imei);
                if (byImei != null) return envelope(200, "تم تسجيل الدخول بنجاح", byImei);
                return envelope(404, "الجهاز غير مسجل", null);
            case "forgotpassword.php":
                if (find("email", email) != null) return envelope(200, "تم إرسال كلمة المرور إلى بريدك الإلكتروني", null);
                return envelope(404, "البريد الإلكتروني غير موجود", null);
            case "setpayed.php":
                Map<String, String> p = find("id", q.getOrDefault("id", ""));
                if (p == null) return envelope(404, "الحساب غير موجود", null);
                p.put("payed", "yes");
                return envelope(200, "تم تفعيل الاشتراك", p);
            default:
                return envelope(404, "not found", null);
        }
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> a : accounts) if (a.get(key).equals(value)) return a;
        return null;
    }

    private String envelope(int status, String message, Map<String, String> account) {
        List<Map<String, String>> data = account == null
                ? Collections.<Map<String, String>>emptyList() : Collections.singletonList(account);
        JsonObject o = new JsonObject();
        o.addProperty("status_code", status);
        o.addProperty("success", status == 200 ? "true" : "false");
        o.addProperty("message", message);
        o.addProperty("data", gson.toJson(data));
        return gson.toJson(o);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
