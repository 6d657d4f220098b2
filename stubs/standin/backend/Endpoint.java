/*
 * Part of the stand-in backend (see StandInBackend): one endpoint of the app's servers.
 */
package standin.backend;

public interface Endpoint {
    /** Returns the answer's "data"; throws BackendException for an error answer. */
    Object handle(Request request, Store store) throws BackendException;
}
