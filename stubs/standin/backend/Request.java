/*
 * Part of the stand-in backend (see StandInBackend): one request as an endpoint sees it. The
 * query string and a form-encoded body are merged into params; any other body is kept as text
 * (JSON bodies: body()).
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    private final String body;

    private Request(String method, String path, String body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    static Request read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        request.parse(exchange.getRequestURI().getRawQuery());
        String type = request.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            request.parse(body);
        }
        return request;
    }

    private void parse(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The named parameter; an error answer (errno 20001) when it is missing or empty. */
    public String required(String name) throws BackendException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new BackendException(20001, "missing parameter: " + name);
        }
        return value;
    }

    public String body() {
        return body;
    }
}
