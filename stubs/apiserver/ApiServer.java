// Stand-in for the app's API servers, which can't be had here: a small HTTP server on this machine
// that serves topics, topic feeds, the version config and subscriptions from stubs/api-data.json,
// in pages with "next" links, and gives each new subscription a new id. Requests must carry an
// "Authorization: Token ..." header (HTTP drops the space after an empty token). While a test has set
// down, it answers every request with 503. The app is pointed at it by the system property api.server.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern ITEMS = Pattern.compile("/topics/(\\d+)/items/?");

    private final HttpServer server;
    private final String url;
    private final int pageSize;
    private final JsonArray topics;
    private final JsonArray items;
    public JsonObject config;
    public final List<Map<String, String>> subscriptions = new ArrayList<>();
    public volatile String lastAuthorization;
    public volatile boolean down;

    public ApiServer(String dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text.replace("{base}", url)).getAsJsonObject();
        pageSize = data.get("page_size").getAsInt();
        topics = data.getAsJsonArray("topics");
        items = data.getAsJsonArray("items");
        config = data.getAsJsonObject("config");
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Matcher itemsPath = ITEMS.matcher(path);
            if (path.startsWith("/images/")) {
                send(exchange, 200, Files.readAllBytes(Paths.get("src/main/res/drawable/default_ml.png")), "image/png");
                return;
            }
            lastAuthorization = auth;
            if (down) {
                send(exchange, 503, "{\"detail\":\"Service unavailable.\"}", "application/json");
            } else if (auth == null || !auth.startsWith("Token")) {
                send(exchange, 401, "{\"detail\":\"Authentication credentials were not provided.\"}", "application/json");
            } else if (path.matches("/topics/?")) {
                sendPage(exchange, topics, query, path);
            } else if (itemsPath.matches()) {
                JsonArray topicItems = new JsonArray();
                for (JsonElement item : items) {
                    if (item.getAsJsonObject().get("topic").getAsString().equals(itemsPath.group(1))) {
                        topicItems.add(item);
                    }
                }
                sendPage(exchange, topicItems, query, path);
            } else if (path.matches("/config/?")) {
                JsonObject body = new JsonObject();
                JsonArray results = new JsonArray();
                results.add(config);
                body.add("results", results);
                send(exchange, 200, body.toString(), "application/json");
            } else if (path.matches("/subscriptions/?") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject profile = new JsonObject();
                synchronized (subscriptions) {
                    subscriptions.add(form);
                    profile.addProperty("id", subscriptions.size());
                }
                profile.addProperty("name", form.get("name"));
                profile.addProperty("phone_number", form.get("phone_number"));
                send(exchange, 201, profile.toString(), "application/json");
            } else {
                send(exchange, 404, "{\"detail\":\"Not found.\"}", "application/json");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, new Gson().toJson(Map.of("detail", String.valueOf(e.getMessage()))), "application/json");
        }
    }

    private void sendPage(HttpExchange exchange, JsonArray all, Map<String, String> query, String path) throws IOException {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = (page - 1) * pageSize;
        if (page < 1 || (from >= all.size() && page > 1)) {
            send(exchange, 404, "{\"detail\":\"Invalid page.\"}", "application/json");
            return;
        }
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            results.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("next", from + pageSize < all.size() ? url + path + "?page=" + (page + 1) : null);
        body.add("results", results);
        send(exchange, 200, new Gson().newBuilder().serializeNulls().create().toJson(body), "application/json");
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
