// Stand-in for the app's REST backend: the answer a handler gives.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** One answer. */
final class Res {
    static final Gson GSON = new Gson();
    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Res(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Res json(int status, JsonElement e) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Res ok(JsonElement e) { return json(200, e); }

    /** The users-api envelope: {"success":true,"data":...}. */
    static Res single(JsonElement data) { return ok(J.obj("success", true, "data", data)); }

    static Res list(Collection<JsonObject> items) { return single(J.arr(items)); }

    static Res done() { return ok(J.obj("success", true)); }

    /** An HTTP error with the JSON error body the app parses (ErrorResponse). */
    static Res error(int status, String code, String message) {
        return json(status, J.obj("success", false, "errorCode", code, "code", code, "message", message));
    }

    /** A refusal inside a 200 answer, as the purchase calls read it from the body. */
    static Res refused(String code, String message) { return error(200, code, message); }
}
