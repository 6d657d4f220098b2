/*
 * Part of the stand-in backend (see StandInBackend): one request as an endpoint sees it. The
 * query string and a form-encoded body are merged into params; any other body is kept as sent,
 * read as text (JSON bodies: body()) or as the parts of a multipart body (parts(), part(name)).
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    private final byte[] bytes;
    private final String body;

    /** One part of a multipart body: its name, its file name (null for a plain field) and its bytes. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String type;
        public final byte[] bytes;

        Part(String name, String fileName, String type, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private Request(String method, String path, byte[] bytes) {
        this.method = method;
        this.path = path;
        this.bytes = bytes;
        this.body = new String(bytes, StandardCharsets.UTF_8);
    }

    static Request read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), bytes.toByteArray());
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        request.parse(exchange.getRequestURI().getRawQuery());
        String type = request.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            request.parse(request.body);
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

    /** The address at which the stand-in itself serves path (a path with its query), at the host the app called. */
    public String address(String path) {
        return "http://" + headers.get("host") + path;
    }

    public String body() {
        return body;
    }

    /** The parts of a multipart body, in their order; none for another body. */
    public List<Part> parts() {
        List<Part> parts = new ArrayList<>();
        String type = headers.get("content-type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        // ISO-8859-1 keeps one char a byte, so the parts' bytes come back as sent.
        String raw = new String(bytes, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher contentType = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(head);
            parts.add(new Part(name.find() ? name.group(1) : null, fileName.find() ? fileName.group(1) : null,
                    contentType.find() ? contentType.group(1) : null,
                    part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    /** The first part of a multipart body of that name, or null. */
    public Part part(String name) {
        for (Part part : parts()) {
            if (name.equals(part.name)) {
                return part;
            }
        }
        return null;
    }
}
