/*
 * Stand-in for the servers of the shared libraries: the recording server of voice
 * playback (a call's recording, which the call records name by its URL, is the record of
 * "voice_records" that the URL's id names; the app downloads its answer and caches it as the
 * recording's file), the crash library's log upload (each uploaded file is kept in "crash_logs")
 * and the statistics server that traffic monitoring posts to (each posted event is kept in
 * "dig_events").
 */
package standin.backend;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LibraryEndpoints {

    private LibraryEndpoints() {
    }

    public static void register(StandInBackend backend) {
        backend.on("/voice/record.json", (request, store) -> {
            Object record = store.find("voice_records", "id", request.required("id"));
            if (record == null) {
                throw new BackendException(404, "no such recording");
            }
            return record;
        });
        // The log upload: CrashHandlerSdk.sLogUploadUrl with the device's uuid appended; the log
        // server answers {errorCode, errorMsg}.
        backend.onOwnEnvelope("/crash/log/upload.json", (request, store) -> {
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(request.body());
            if (!file.find()) {
                throw new BackendException(20001, "no file");
            }
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("uuid", request.required("uuid"));
            log.put("fileName", file.group(1));
            store.add("crash_logs", log);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", 0);
            answer.put("errorMsg", "");
            return answer;
        });
        // Traffic monitoring's statistics: DigApiClient.sServerBaseUrl + the service name.
        backend.on("/appsdk.gif", (request, store) -> {
            for (Object event : (List<?>) new Gson().fromJson(request.body(), Map.class).get("data")) {
                store.add("dig_events", new LinkedHashMap<>((Map<String, Object>) event));
            }
            return null;
        });
    }
}
