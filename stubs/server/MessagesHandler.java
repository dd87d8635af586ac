// Stand-in for the app's REST backend: messages, calls and voicemail events, the sync streams, read marks and
// deletes, and contacts.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stream pages hold StreamSyncObject JSON strings. "items" and "contacts" run oldest first from
 * the cursor (changes after it); "phones?orderby=desc" runs newest first (texts before it, 0 = now).
 */
final class MessagesHandler {
    static final int PAGE = 100;
    private final Store st;

    MessagesHandler(StandInServer s) {
        st = s.store;
        s.on("POST", "tel-api/sms/send", true, this::send);
        s.on("GET", "v1/users/{acc}/items", true, r -> stream(r, Map.of("EVENT", st.events, "CONTACT", st.contacts), e -> true));
        s.on("GET", "v1/users/{acc}/phones", true, r -> stream(r, Map.of("EVENT", st.events), e -> "Sms".equals(J.s(e, "type"))));
        s.on("GET", "v1/users/{acc}/contacts", true, r -> stream(r, Map.of("CONTACT", st.contacts), c -> true));
        s.on("PUT", "v1/users/{acc}/items/markread", true, this::markRead);
        s.on("PUT", "v1/users/{acc}/items/{eventId}/markread", true, this::markRead);
        s.on("DELETE", "v1/users/{acc}/items", true, this::delete);
        s.on("DELETE", "v1/users/{acc}/items/{itemId}", true, this::delete);
        s.on("POST", "users-api/contact/{id}", true, this::saveContact);
        s.on("DELETE", "users-api/contact/{id}", true, this::deleteContact);
    }

    private static boolean notMine(Req r) {
        return !r.acc.id.equals(r.p(0));
    }

    private Res send(Req r) {
        JsonObject b = r.obj();
        JsonObject phone = st.phoneByNumber(J.s(b, "number"));
        String to = J.s(b, "otherNumber"), text = J.s(b, "text"), url = J.s(b, "attachment");
        if (phone == null || !r.acc.id.equals(J.s(phone, "acc"))) return Res.error(400, "2100601", "This number is not yours");
        if (!Store.active(phone)) return Res.error(400, "2100602", "This number has expired");
        if (!J.b(phone, "hasText") || (url != null && !J.b(phone, "hasMMS"))) return Res.error(400, "2100603", "This number cannot send this message");
        if (J.empty(to) || (J.empty(text) && J.empty(url))) return Res.error(400, "100100", "Recipient and text or media are required");
        JsonObject sent = st.event(phone, "Sms", "Outgoing", to, text, url, J.s(b, "mediaType"), 0, "sent");
        JsonObject target = st.phoneByNumber(to);
        if (target != null && Store.active(target)) deliver(target, J.s(phone, "number"), text, url, J.s(b, "mediaType"));
        return Res.single(sent);
    }

    private boolean blocked(JsonObject phone, String from) {
        return st.owned(st.blocked, J.s(phone, "acc")).stream().anyMatch(b -> from.equals(J.s(b, "number")));
    }

    /** The app's push service reads the data keys with the "data." prefix (data.type, data.id, ...). */
    private void push(JsonObject phone, JsonObject event) {
        st.pushTokens.forEach((token, acc) -> {
            if (acc.equals(J.s(phone, "acc"))) st.pushes.add(J.obj("token", token, "data", J.obj("data.type", J.s(event, "type"),
                    "data.id", J.s(event, "id"), "data.number", J.s(event, "number"), "data.otherNumber", J.s(event, "otherNumber"),
                    "data.text", J.s(event, "text"))));
        });
    }

    /** A text arriving at a number: dropped if the sender is blocked, answered by the number's active auto-reply rules. */
    JsonObject deliver(JsonObject phone, String from, String text, String url, String mediaType) {
        if (blocked(phone, from)) return null;
        JsonObject in = st.event(phone, "Sms", "Incoming", from, text, url, mediaType, 0, "received");
        push(phone, in);
        for (JsonObject rule : st.owned(st.rules, J.s(phone, "acc"))) {
            if (J.s(phone, "id").equals(J.s(rule, "phone")) && J.b(rule, "status")) {
                st.event(phone, "Sms", "Outgoing", from, J.s(rule, "reply"), null, null, 0, "sent");
            }
        }
        return in;
    }

    /** A call arriving at a number: routed by the number's forwarding and voicemail settings. */
    JsonObject call(JsonObject phone, String from, int seconds) {
        if (blocked(phone, from) || !Store.active(phone)) return null;
        String state = J.b(phone, "sendToVoicemail") ? "voicemail"
                : !J.empty(J.s(phone, "forwardTo")) ? "forwarded:" + J.s(phone, "forwardTo")
                : seconds > 0 ? "completed" : "missed";
        JsonObject e = st.event(phone, "Call", "Incoming", from, null, null, null, state.equals("completed") ? seconds : 0, state);
        push(phone, e);
        return e;
    }

    JsonObject voicemail(JsonObject phone, String from, byte[] audio, String mediaType) {
        if (blocked(phone, from)) return null;
        String url = MediaHandler.store(st, audio, mediaType);
        JsonObject e = st.event(phone, "VoiceMail", "Incoming", from, null, url, mediaType, Math.max(1, audio.length / 8000), "received");
        push(phone, e);
        return e;
    }

    /** tables: stream type -> table; "items" carries events and contacts alike, on the one clock. */
    private Res stream(Req r, Map<String, Map<String, JsonObject>> tables, Predicate<JsonObject> filter) {
        if (notMine(r)) return Res.error(403, "100105", "Not your account");
        long cursor = r.q("timestamp") == null ? 0 : Long.parseLong(r.q("timestamp"));
        boolean desc = "desc".equals(r.q("orderby"));
        Comparator<JsonObject> order = Comparator.comparingLong(o -> J.l(o, "updatedAt"));
        List<JsonObject> page = tables.values().stream().flatMap(t -> t.values().stream()).filter(o -> r.acc.id.equals(J.s(o, "acc")) && filter.test(o))
                .filter(o -> desc ? J.l(o, "deletedAt") == 0 && (cursor == 0 || J.l(o, "updatedAt") < cursor) : J.l(o, "updatedAt") > cursor)
                .sorted(desc ? order.reversed() : order).limit(PAGE).collect(Collectors.toList());
        List<String> data = new ArrayList<>();
        for (JsonObject o : page) {
            String type = tables.keySet().stream().filter(k -> tables.get(k).get(J.s(o, "id")) == o).findFirst().get();
            String action = J.l(o, "deletedAt") > 0 ? "DELETE" : J.l(o, "createdAt") == J.l(o, "updatedAt") ? "INSERT" : "UPDATE";
            data.add(J.obj("profileId", J.s(o, "phone"), "action", action, "type", type, "userId", r.acc.id,
                    "groupId", groupId(o), "itemId", J.s(o, "id"), "data", o, "timestamp", J.l(o, "updatedAt")).toString());
        }
        long next = page.isEmpty() ? cursor : J.l(page.get(page.size() - 1), "updatedAt");
        return Res.ok(J.obj("count", page.size(), "data", data, "nextSyncTS", next));
    }

    /** The key the app names a thread by: SHA-256 hex of "phone id/type/other number". */
    static String groupId(JsonObject e) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(
                    (J.s(e, "phone") + "/" + J.s(e, "type") + "/" + J.s(e, "otherNumber")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException x) {
            throw new IllegalStateException(x);
        }
    }

    /** The events a request names: by id (path or body) or by number and conversation (query). */
    private List<JsonObject> named(Req r) {
        List<String> ids = r.params.size() > 1 ? List.of(r.p(1)) : J.strings(r.obj(), "itemIds");
        String profile = r.q("profileId"), group = r.q("groupId");
        return st.owned(st.events, r.acc.id).stream().filter(e -> ids.contains(J.s(e, "id"))
                || (group != null && (group.equals(J.s(e, "conversationId")) || group.equals(groupId(e)))
                    && (profile == null || profile.equals(J.s(e, "phone")))))
                .collect(Collectors.toList());
    }

    private Res markRead(Req r) {
        if (notMine(r)) return Res.error(403, "100105", "Not your account");
        for (JsonObject e : named(r)) {
            if (J.b(e, "isRead")) continue;
            J.put(e, "isRead", true);
            J.put(e, "updatedAt", st.tick());
        }
        return Res.done();
    }

    private Res delete(Req r) {
        if (notMine(r)) return Res.error(403, "100105", "Not your account");
        List<JsonObject> gone = named(r);
        if (r.params.size() > 1 && gone.isEmpty()) return deleteContact(r.acc.id, r.p(1), "2100604", "No such item");
        for (JsonObject e : gone) {
            long now = st.tick();
            J.put(e, "deletedAt", now);
            J.put(e, "updatedAt", now);
        }
        return r.params.size() > 1 ? Res.ok(new JsonPrimitive(r.p(1))) : Res.done();
    }

    /** Creates (empty id) or updates a contact of the address book. */
    private Res saveContact(Req r) {
        JsonObject sent = r.obj().has("contact") ? r.obj().getAsJsonObject("contact") : new JsonObject();
        if (J.empty(J.s(sent, "name"))) return Res.error(400, "100100", "A contact needs a name");
        long now = st.tick();
        JsonObject c = J.empty(r.p(0)) ? null : st.ownedById(st.contacts, r.acc.id, r.p(0));
        if (c == null && !J.empty(r.p(0))) return Res.error(404, "2100605", "No such contact");
        if (c == null) {
            c = J.obj("id", st.objectId(), "acc", r.acc.id, "createdAt", now, "deletedAt", 0);
            st.contacts.put(J.s(c, "id"), c);
        }
        for (String k : new String[] {"name", "photo", "numbers"}) if (sent.has(k)) c.add(k, sent.get(k));
        J.put(c, "updatedAt", now);
        return Res.single(J.obj("id", J.s(c, "id"), "name", J.s(c, "name"), "photo", J.s(c, "photo"),
                "numbers", c.has("numbers") ? c.get("numbers") : null));
    }

    private Res deleteContact(Req r) {
        return deleteContact(r.acc.id, r.p(0), "2100605", "No such contact");
    }

    /** A contact is an item of the account's stream too, so the stream's delete reaches it as well. */
    private Res deleteContact(String acc, String id, String code, String message) {
        JsonObject c = st.ownedById(st.contacts, acc, id);
        if (c == null) return Res.error(404, code, message);
        long now = st.tick();
        J.put(c, "deletedAt", now);
        J.put(c, "updatedAt", now);
        return Res.ok(new JsonPrimitive(id));
    }
}
