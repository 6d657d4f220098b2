/*
 * Part of the stand-in backend (see StandInBackend): the files that the app uploads. Each file
 * part that an upload endpoint keeps becomes a record of "files" (name, type, bytes) and is
 * answered by its address, http://<host>/files/<id>/<name>, which the stand-in serves: as it is,
 * and with the size that the app adds to a picture's address to ask for it in a size
 * (".<width>x<height>.jpg", the height left out or not, as UriUtil.getImageUrl and the image
 * views add it), which answers the file as kept.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class Uploads {
    static final String PATH = "/files/";
    private static final Pattern SIZE = Pattern.compile("\\.\\d+x\\d*\\.jpg$");

    private Uploads() {
    }

    /**
     * Keeps every file part of the request; each answered as its id, name, size and url (the
     * bytes stay in "files"). An error answer when the request has none.
     */
    public static List<Map<String, Object>> keepAll(Request request, Store store) throws BackendException {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Request.Part part : request.parts()) {
            if (part.fileName == null) {
                continue;
            }
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("name", part.fileName);
            file.put("type", part.type);
            file.put("bytes", part.bytes);
            store.add("files", file);
            try {
                file.put("url", new URI("http", request.headers.get("host"), PATH + file.get("id") + "/" + part.fileName, null, null).toASCIIString());
            } catch (URISyntaxException e) {
                throw new BackendException(20001, "bad file name: " + part.fileName);
            }
            Map<String, Object> answer = attachment(file);
            answer.put("size", part.bytes.length);
            kept.add(answer);
        }
        if (kept.isEmpty()) {
            throw new BackendException(20001, "missing parameter: file");
        }
        return kept;
    }

    /** Keeps the request's file (the first, if it has more). */
    public static Map<String, Object> keep(Request request, Store store) throws BackendException {
        return keepAll(request, store).get(0);
    }

    /** The plug-in's picture uploads: the file kept, answered as UploadImgResultInfo reads it. */
    public static Object uploadImage(Request request, Store store) throws BackendException {
        Map<String, Object> answer = keep(request, store);
        answer.put("flag", true);
        answer.put("status", 1);
        return answer;
    }

    /** The kept files of these ids, each as its id, name and url (an attachment as the app reads one). */
    public static List<Map<String, Object>> attachments(Store store, Iterable<?> ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object id : ids == null ? new ArrayList<>() : ids) {
            Map<String, Object> file = store.find("files", "id", String.valueOf(id));
            if (file != null) {
                found.add(attachment(file));
            }
        }
        return found;
    }

    private static Map<String, Object> attachment(Map<String, Object> file) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String field : new String[]{"id", "name", "url"}) {
            answer.put(field, file.get(field));
        }
        return answer;
    }

    /** Answers a request under PATH with the kept file it names, or 404; false for any other request. */
    static boolean serve(HttpExchange exchange, Request request, Store store) throws IOException {
        if (!request.path.startsWith(PATH)) {
            return false;
        }
        String[] idAndName = request.path.substring(PATH.length()).split("/", 2);
        Map<String, Object> file;
        synchronized (store) {
            file = store.find("files", "id", idAndName[0]);
        }
        if (file == null || idAndName.length < 2 || !(idAndName[1].equals(file.get("name"))
                || SIZE.matcher(idAndName[1]).replaceFirst("").equals(file.get("name")))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return true;
        }
        byte[] bytes = (byte[]) file.get("bytes");
        exchange.getResponseHeaders().set("Content-Type", file.get("type") == null ? "application/octet-stream" : (String) file.get("type"));
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }
}
