// SDK server stand-in: java stubs/server/SdkServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SdkServer implements HttpHandler {
    public final Map<String, Map<String, String>> forms = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> uids = new HashMap<>();
    public final HttpServer server;
    private int orders;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        System.out.println(path + " " + body);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
        }
        forms.put(path, form);
        String data = "", token = form.get("token");
        if (path.equals("/login")) {
            uids.putIfAbsent(token, String.valueOf(uids.size() + 1));
            data = "\"uid\":\"" + uids.get(token) + "\",\"token\":\"" + token + "\"";
        } else if (path.equals("/pay")) {
            data = "\"order_id\":\"" + ++orders + "\",\"money\":\"" + form.get("money")
                    + "\",\"callback_url\":\"http://localhost:" + server.getAddress().getPort() + "/notify\"";
        }
        byte[] answer = ("{\"code\":0,\"msg\":\"ok\",\"data\":{" + data + "}}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
