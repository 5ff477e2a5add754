// Stand-in for the marketplace API (https://marketplace.example/api/v1), which can't be had here: a small
// HTTP server on 127.0.0.1 serving the app's three calls from JSON data it holds (marketplace.json beside
// this file) and changes. It checks no payment. Run alone:
// mvn -B -q compile exec:java -Dexec.mainClass=marketplace.MarketplaceServer -Dexec.args=8080
package marketplace;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class MarketplaceServer {

    private final JsonObject data;
    private final HttpServer server;

    public MarketplaceServer(int port, String json) throws IOException {
        data = JsonParser.parseString(json).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : "stubs/marketplace/marketplace.json")), StandardCharsets.UTF_8);
        System.out.println("Marketplace stand-in on http://127.0.0.1:" + new MarketplaceServer(Integer.parseInt(args[0]), json).port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // The product held under that id, null when none
    public synchronized JsonObject product(int id) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsInt() == id) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/v1/".length()).split("/");
        String method = exchange.getRequestMethod();
        JsonObject sponsors = data.getAsJsonObject("sponsors");
        JsonObject answer;
        if (method.equals("GET") && path.length == 2 && path[0].equals("sponsor")) {
            answer = sponsors.has(path[1]) ? result(sponsors.get(path[1])) : failure("Unknown language: " + path[1]);
        } else if (method.equals("GET") && path.length == 1 && path[0].equals("about")) {
            JsonObject about = new JsonObject();
            about.add("terms", data.get("terms"));
            answer = data.has("terms") ? result(about) : failure("No terms yet");
        } else if (method.equals("POST") && path.length == 3 && path[0].equals("product") && path[1].equals("sponsor")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!data.getAsJsonArray("tokens").contains(new JsonPrimitive(String.valueOf(query.get("api_token"))))) {
                send(exchange, 401, failure("Unknown api_token"));
                return;
            }
            answer = sponsor(query, sponsors.has(path[2]) ? sponsors.getAsJsonArray(path[2]) : new JsonArray());
        } else {
            send(exchange, 404, failure("Not found"));
            return;
        }
        send(exchange, 200, answer);
    }

    private JsonObject sponsor(Map<String, String> query, JsonArray offers) {
        JsonObject product = product(number(query.get("id_product")));
        if (product == null) {
            return failure("Unknown product");
        }
        for (JsonElement offer : offers) {
            if (offer.getAsJsonObject().get("id").getAsInt() == number(query.get("id_sponsor"))) {
                product.addProperty("sponsored", true);
                product.addProperty("id_sponsor", number(query.get("id_sponsor")));
                product.addProperty("id_transaction", query.get("id_transaction"));
                JsonObject answer = result(product);
                answer.addProperty("message", "Product sponsored: " + offer.getAsJsonObject().get("name").getAsString());
                return answer;
            }
        }
        return failure("Unknown sponsor offer");
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    private static JsonObject result(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.add("data", value);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
