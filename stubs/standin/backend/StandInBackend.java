/*
 * Stand-in for the app's own servers (agent API, mobile API, IM), which can't be had here: a
 * small HTTP server on this machine (the JDK's HttpServer on 127.0.0.1) with an in-memory
 * store. Each *Endpoints class registers the endpoints of its area, each answering from what earlier
 * calls stored; nothing is canned. Answers use the servers' envelope
 * {"errno": 0, "error": "", "data": ...}; an endpoint throws BackendException for an error
 * answer; a server with an envelope of its own (the crash log server) answers through
 * onOwnEnvelope; uploaded files are kept and served back (Uploads). Tests and the start command
 * start it and point the app's base-URL settings at baseUrl().
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInBackend {

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Set<String> ownEnvelope = ConcurrentHashMap.newKeySet();
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    /** Answers requests to {@code path} (as the app sends it, e.g. "/folio/common/ping.json"). */
    public StandInBackend on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    /** An endpoint whose answer is the whole body, for a server with its own envelope. */
    public StandInBackend onOwnEnvelope(String path, Endpoint endpoint) {
        ownEnvelope.add(path);
        return on(path, endpoint);
    }

    public Store store() {
        return store;
    }

    public StandInBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** "http://127.0.0.1:port/", ending with "/" like the app's base URLs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = Request.read(exchange);
        if (Uploads.serve(exchange, request, store)) {
            return;
        }
        Endpoint endpoint = endpoints.get(request.path);
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object answer = envelope;
        if (endpoint == null) {
            status = 404;
            envelope.put("errno", 404);
            envelope.put("error", "no such endpoint: " + request.path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = endpoint.handle(request, store);
                }
                envelope.put("errno", 0);
                envelope.put("error", "");
                envelope.put("data", data);
                if (ownEnvelope.contains(request.path)) {
                    answer = data;
                }
            } catch (BackendException e) {
                envelope.put("errno", e.errno);
                envelope.put("error", e.getMessage());
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
