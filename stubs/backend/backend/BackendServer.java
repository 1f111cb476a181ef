// Stands in for the app's REST backend (its Node API and the "360" store API): an in-memory HTTP server for tests and the start command.
package backend;

import static backend.J.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@code BackendServer.start(0)} listens on 127.0.0.1 and a free port; point the app's Hawk
 * setting "BaseURL" at {@link #baseUrl()}. Every reply is the app's envelope {"success", "msg", "data"}; a refused
 * call is HTTP 200 with success false and a readable msg; an unknown path is HTTP 404. State lives in memory and
 * starts from the seed files in backend/seed. Besides the app's paths it serves uploads (PUT/GET under files/),
 * placeholder images (img/), plain pages (pages/), the guide host's articles (wp-json/guide/v1/post/{id}) and the
 * back office (the public methods below).
 */
public final class BackendServer {
    /** One handler per path: returns the reply's data (null for none), or throws Fail. */
    interface Route {
        JsonElement handle(Call c);
    }

    /** One call: its path, its body as an object (a JSON array body comes under "items"), and the msg the reply carries. */
    static final class Call {
        final String path;
        final JsonObject b;
        String msg = "Success";

        Call(String path, JsonElement body) {
            this.path = path;
            b = body.isJsonObject() ? body.getAsJsonObject() : obj("items", body);
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    /** Daemon threads, so a server a test forgets to stop does not keep the JVM alive. */
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final String base;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final Catalog catalog;
    final Accounts accounts;
    final Devices devices;
    final Requests requests;
    final Plans plans;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalog = new Catalog(this);
        accounts = new Accounts(this);
        devices = new Devices(this);
        requests = new Requests(this);
        plans = new Plans(this);
        catalog.routes();
        accounts.routes();
        devices.routes();
        requests.routes();
        plans.routes();
        ownRoutes();
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        // the dispatcher thread takes its daemon flag from the thread that starts the server
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server on 127.0.0.1 and the given port (0 = a free one), with a fresh copy of the seed. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not listen on port " + port, e);
        }
    }

    /** Runs a server on its own (port from the first argument, default a free one) until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("Backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT/", the value for the app's BaseURL setting. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------- back office: what the backend's staff and the payment provider do ----------------

    /** Changes a value of the app config that Consumer/appConfig serves (e.g. "androidMinVersion"). */
    public synchronized void setConfig(String key, Object value) {
        catalog.config.add(key, new com.google.gson.Gson().toJsonTree(value));
    }

    /** The last OTP sent to this mobile number (and not yet used), or null. */
    public synchronized String lastOtp(String mobile) {
        return accounts.otps.get(mobile);
    }

    /** Moves a request on to a status of the seed's table (service.json "statuses"), adding a log. */
    public synchronized void advance(int csrId, String status) {
        advance(csrId, status, null);
    }

    public synchronized void advance(int csrId, String status, String remarks) {
        requests.advance(requests.get(csrId), status, remarks);
    }

    /**
     * Puts an estimate on a request and moves it to "Estimate generated" for the consumer to approve. Keys:
     * ServiceCharge, Tax, OnsiteCharges, Pickup_DropCharges, PremiumCharge, OtherCost, WarrantyConcession,
     * LoyaltyPointsAmount; any other key is a part, by its display name. Amounts are in rupees.
     */
    public synchronized void setEstimate(int csrId, Map<String, ? extends Number> amounts) {
        requests.setAmounts(requests.get(csrId), GSON.toJsonTree(amounts).getAsJsonObject(), true);
    }

    /** Puts the final bill on a request (keys as setEstimate): "Payment pending", or "Repair completed" when nothing is owed. */
    public synchronized void setInvoice(int csrId, Map<String, ? extends Number> amounts) {
        requests.setAmounts(requests.get(csrId), GSON.toJsonTree(amounts).getAsJsonObject(), false);
    }

    /** Plays the payment provider: a payment id for a payment process, for the app to report to postPaymentAction. */
    public synchronized String paymentId(String paymentProcessId) {
        return plans.issuePaymentId(paymentProcessId);
    }

    /** The same, for the payment process made last (the one the app is paying now). */
    public synchronized String paymentId() {
        return plans.issuePaymentId(plans.lastProcess);
    }

    /** The ids of all requests and claims, oldest first. */
    public synchronized List<Integer> requestIds() {
        return requests.ids();
    }

    public synchronized void notifyConsumer(int consumerId, String title, String message) {
        accounts.notifyConsumer(consumerId, title, message);
    }

    /** A copy of a request as stored (the raise body's keys, Status, and its own "_" keys such as _logs). */
    public synchronized JsonObject request(int csrId) {
        return requests.get(csrId).deepCopy();
    }

    /** A copy of a consumer as stored, or null. */
    public synchronized JsonObject consumer(int consumerId) {
        JsonObject c = accounts.consumers.get(consumerId);
        return c == null ? null : c.deepCopy();
    }

    /** Copies of what the app sent to one log, oldest first: "bootData" (captureBootData), "deviceEvents", "deviceTokens", "emails". */
    public synchronized List<JsonObject> logs(String kind) {
        List<JsonObject> copies = new java.util.ArrayList<>();
        for (JsonObject entry : accounts.logs.getOrDefault(kind, new java.util.ArrayList<>())) copies.add(entry.deepCopy());
        return copies;
    }

    /** The bytes uploaded to an address FileUpload/getUrl gave out, or null. */
    public synchronized byte[] file(String url) {
        return files.get(url.startsWith(base) ? "/" + url.substring(base.length()) : url);
    }

    private void ownRoutes() {
        on("FileUpload/getUrl", c -> {
            String key = str(c.b, "Key");
            if (key == null || key.trim().isEmpty()) throw new Fail("Key is missing");
            return tree(uploadUrl(key.trim()));
        });
    }

    // ---------------- plumbing shared by the parts ----------------

    void on(String path, Route r) {
        routes.put(path.toLowerCase(), r);
    }

    /** The next id of a kind; each kind counts from 1001. */
    int next(String kind) {
        return ids.merge(kind, 1, Integer::sum) + 1000;
    }

    /** A seed file, with "{base}" replaced by this server's address. */
    JsonObject seed(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed/" + name)) {
            if (in == null) throw new IllegalStateException("missing seed file backend/seed/" + name);
            return parse(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An upload address on this server. Its path holds "https://": the app treats only such links as remote files. */
    String uploadUrl(String key) {
        return base + "files/https://uploads/" + key.replaceAll("[^A-Za-z0-9._/-]", "_");
    }

    /** Stores bytes at an address made by uploadUrl, as if they had been uploaded. */
    synchronized void putFile(String url, byte[] data) {
        files.put("/" + url.substring(base.length()), data);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    if (method.equals("PUT") || method.equals("POST")) files.put(path, in);
                    data = method.equals("GET") ? files.get(path) : new byte[0];
                }
                if (data == null) reply(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, type(path), data);
                return;
            }
            if (path.startsWith("/img/")) {
                reply(ex, 200, "image/png", PNG);
                return;
            }
            if (path.startsWith("/pages/")) {
                String title = path.substring(7).replaceAll("[^A-Za-z0-9 _-]", " ");
                reply(ex, 200, "text/html", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            // the guide host's article path; that host reaches this server as its HTTP proxy (absolute-form request, routed by path)
            if (path.startsWith("/wp-json/guide/v1/post/")) {
                String page = catalog.guidePage(path.substring(23));
                if (page == null) reply(ex, 404, "text/plain", "no such post".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            // app paths are "Controller/method"; a base URL with a path of its own (e.g. .../api/) still finds them
            Route route = routes.get(path.substring(1).toLowerCase());
            if (route == null) route = routes.get(path.replaceAll("^.*/([^/]+/[^/]+)$", "$1").toLowerCase());
            if (route == null) {
                reply(ex, 404, "application/json", "{\"success\":false,\"msg\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                Call call = new Call(path.substring(1), parse(new String(in, StandardCharsets.UTF_8)));
                JsonElement data;
                synchronized (this) {
                    data = route.handle(call);
                }
                envelope.addProperty("success", true);
                envelope.addProperty("msg", call.msg);
                if (data != null) envelope.add("data", data);
            } catch (Fail f) {
                envelope.addProperty("success", false);
                envelope.addProperty("msg", f.getMessage());
                if (f.data != null) envelope.add("data", f.data);
            } catch (JsonParseException e) {
                envelope.addProperty("success", false);
                envelope.addProperty("msg", "The request body is not JSON");
            }
            reply(ex, 200, "application/json", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", ("backend stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String type(String path) {
        return path.matches("(?i).*\\.png$") ? "image/png" : path.matches("(?i).*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.contains("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
