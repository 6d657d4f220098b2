/*
 * Stand-in for the recording server of the shared libraries' voice playback (part A1): a call's
 * recording, which the call records name by its URL, is the record of "voice_records" that the
 * URL's id names. The app downloads its answer and caches it as the recording's file.
 */
package standin.backend;

public final class A1Endpoints {

    private A1Endpoints() {
    }

    public static void register(StandInBackend backend) {
        backend.on("/voice/record.json", (request, store) -> {
            Object record = store.find("voice_records", "id", request.required("id"));
            if (record == null) {
                throw new BackendException(404, "no such recording");
            }
            return record;
        });
    }
}
