package calypso.Network;

import java.util.Vector;

/** Receives the answer to a request sent through a RequestConnection. */
public interface RequestListener {
    /** The reply records (empty when the server could not be reached). */
    void handleResponse(Vector response);

    /** The reply records of a reply the server marked with an error code. */
    void onResponseCode(Vector response, int code);
}
