/*
 * Part of the stand-in backend (see StandInBackend): an error answer, sent as
 * {"errno": errno, "error": message}.
 */
package standin.backend;

public class BackendException extends Exception {
    public final int errno;

    public BackendException(int errno, String message) {
        super(message);
        this.errno = errno;
    }
}
