// Stands in for the app's REST backend (part of BackendServer): a refused call.
package backend;

import com.google.gson.JsonElement;

/** A refused call: HTTP 200 with success false, this message, and (where the app reads it anyway) data. */
final class Fail extends RuntimeException {
    final JsonElement data;

    Fail(String msg) {
        this(msg, null);
    }

    Fail(String msg, JsonElement data) {
        super(msg, null, false, false);
        this.data = data;
    }
}
