// Backend stand-in for the app's servers (its RestEasy web services and the file paths beside
// them), for this machine only. One JDK HTTP(S) server answers every host the app names, on the
// ports its URLs use; a table maps "Service/method" to a handler that reads the request the app
// sends and answers from the Store; other paths serve stored files (/flex/images/...) and the
// profile server's GET /torvovel/{id}. Started by tools/backend.sh.
//
// Usage: java -cp target/backend/classes Backend --keystore F --storepass P [--https 443]
//        [--http 80,8080] [--seed stubs/backend/seed.json] [--data DIR] [--bind 127.0.0.1]
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;

public final class Backend {
    interface Handler { Object handle(Req r) throws Exception; }

    /** A reply other than a 200 JSON body. */
    static final class Resp {
        final int status; final String type; final byte[] body;
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Resp text(String s) { return new Resp(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Resp error(int status, String msg) {
            return new Resp(status, "application/json", Json.write(Json.obj("error", msg)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();
    static Store store;
    static Map<String, Object> seed;

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (int k = 0; k + 1 < args.length; k += 2) o.put(args[k].replaceFirst("^--", ""), args[k + 1]);
        String bind = o.getOrDefault("bind", "127.0.0.1");
        store = new Store(o.containsKey("data") ? Paths.get(o.get("data")) : null);
        seed = Json.obj();
        if (o.containsKey("seed")) seed = Json.map(Json.parse(Files.readString(Paths.get(o.get("seed")))));
        Accounts.register(ROUTES);
        Clinic.register(ROUTES);
        Records.register(ROUTES);
        Media.register(ROUTES);
        Billing.register(ROUTES);

        HttpHandler h = Backend::serve;
        List<HttpServer> servers = new ArrayList<>();
        if (o.containsKey("keystore")) {
            char[] pw = o.getOrDefault("storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(o.get("keystore")))) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            for (String p : o.getOrDefault("https", "443").split(",")) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress(bind, Integer.parseInt(p.trim())), 0);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                servers.add(s);
            }
        }
        for (String p : o.getOrDefault("http", "80,8080").split(",")) {
            if (!p.isBlank()) servers.add(HttpServer.create(new InetSocketAddress(bind, Integer.parseInt(p.trim())), 0));
        }
        for (HttpServer s : servers) {
            s.createContext("/", h);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
            System.out.println("listening on " + bind + ":" + s.getAddress().getPort() + (s instanceof HttpsServer ? " (https)" : ""));
        }
        System.out.println("routes: " + ROUTES.size());
    }

    /** The route key of a path: "/RestEasy/[v1/]Service/method" gives "Service/method". */
    static String routeKey(String path) {
        String p = path.replaceFirst("^/+", "");
        if (!p.startsWith("RestEasy/")) return null;
        p = p.substring("RestEasy/".length()).replaceFirst("^v1/", "");
        String[] seg = p.split("/");
        return seg.length >= 2 ? seg[0] + "/" + seg[1] : null;
    }

    private static void serve(HttpExchange x) throws IOException {
        Object out;
        String path = x.getRequestURI().getPath();
        try {
            Req r = new Req(x);
            String key = routeKey(path);
            Handler hd = key == null ? null : ROUTES.get(key);
            synchronized (Backend.class) { // one request at a time: the store's lists are plain ones
                if (hd != null) out = hd.handle(r);
                else if (path.startsWith("/torvovel/")) out = Accounts.profileById(path.substring("/torvovel/".length()));
                else if (path.equals("/token")) out = Clinic.ecgToken(r);
                else out = Media.staticFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = Resp.error(500, String.valueOf(e));
        }
        Resp resp;
        if (out instanceof Resp) resp = (Resp) out;
        else if (out instanceof byte[]) resp = new Resp(200, "application/octet-stream", (byte[]) out);
        else if (out instanceof String) resp = Resp.text((String) out);
        else resp = new Resp(200, "application/json", Json.write(out).getBytes(StandardCharsets.UTF_8));
        System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + resp.status);
        x.getResponseHeaders().set("Content-Type", resp.type);
        x.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = x.getResponseBody()) { os.write(resp.body); }
    }

    /** One request: its JSON body (or form fields, query and multipart parts). */
    static final class Req {
        final String method, path;
        final byte[] raw;
        final Object json;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath();
            raw = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            addForm(x.getRequestURI().getRawQuery());
            String text = new String(raw, StandardCharsets.UTF_8);
            Object j = null;
            if (ct.startsWith("multipart/")) Multipart.parse(ct, raw, params, parts);
            else {
                j = Json.tryParse(text);
                if (j == null && text.contains("=")) addForm(text);
            }
            // A form field that carries JSON (e.g. "json={...}") counts as the body.
            if (j == null) for (String v : params.values()) if ((j = Json.tryParse(v)) instanceof Map) break; else j = null;
            json = j;
        }

        private void addForm(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                if (e <= 0) continue;
                params.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
        }

        String text() { return new String(raw, StandardCharsets.UTF_8); }

        /** The body as an object (an empty map when it is not one). */
        Map<String, Object> body() { return json instanceof Map ? Json.map(json) : new LinkedHashMap<>(); }

        Object get(String k) {
            if (json instanceof Map && ((Map<?, ?>) json).containsKey(k)) return ((Map<?, ?>) json).get(k);
            return params.get(k);
        }

        String str(String k) { Object v = get(k); return v == null ? "" : Json.str(v); }

        long num(String k) { return Json.num(get(k)); }
    }
}
