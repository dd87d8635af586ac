// Stand-in for the app's REST backend: media upload and download (MMS, greetings, voicemail, photos) and the
// analytics upload (Maelstrom "events").
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/** Media live under unguessable ids; the URL handed back is the download URL on this server. */
final class MediaHandler {
    private final Store st;

    MediaHandler(StandInServer s) {
        st = s.store;
        s.on("PUT", "v1/media", true, this::upload);
        s.on("GET", "v1/media/**", false, this::download);
        s.on("POST", "events", false, this::analytics);
    }

    static String store(Store st, byte[] bytes, String type) {
        String id = st.newId();
        st.media.put(id, bytes);
        st.mediaTypes.put(id, type == null ? "application/octet-stream" : type);
        return st.baseUrl + "v1/media/" + id;
    }

    /** Takes the multipart part "upload" and answers {"file": url}. */
    private Res upload(Req r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return Res.error(400, "100100", "A multipart upload is required");
        byte[] delim = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(r.body, delim, 0); start >= 0; ) {
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(r.body, delim, headEnd < 0 ? r.body.length : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(r.body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            if (head.contains("name=\"upload\"")) {
                String partType = null;
                for (String line : head.split("\r\n")) if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
                byte[] data = Arrays.copyOfRange(r.body, headEnd + 4, next - 2); // the CRLF before the delimiter is not data
                return Res.ok(J.obj("file", store(st, data, partType)));
            }
            start = next;
        }
        return Res.error(400, "100100", "The upload part is missing");
    }

    private Res download(Req r) {
        if (st.mediaUnreachable) return Res.error(503, "100503", "Media store unavailable");
        byte[] data = st.media.get(r.p(0));
        return data == null ? Res.error(404, "2200201", "No such media") : new Res(200, st.mediaTypes.get(r.p(0)), data);
    }

    /** Analytics batches, sent with HTTP Basic credentials of the analytics client. */
    private Res analytics(Req r) {
        String auth = r.header("Authorization");
        String pair = auth != null && auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8) : "";
        int colon = pair.indexOf(':');
        if (colon <= 0 || colon == pair.length() - 1) return Res.error(401, "100401", "Analytics credentials required");
        if (!r.json().isJsonArray()) return Res.error(400, "100100", "A list of events is required");
        for (JsonElement e : r.json().getAsJsonArray()) {
            JsonObject event = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : J.obj("value", e);
            event.addProperty("receivedFrom", pair.substring(0, colon));
            st.analytics.add(event);
        }
        return Res.ok(J.obj("received", r.json().getAsJsonArray().size()));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
