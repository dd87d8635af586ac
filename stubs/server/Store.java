// Stand-in for the app's REST backend: the in-memory state behind its handlers (accounts, sessions, numbers, events, store).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    static final long DAY = 24L * 3600 * 1000;
    /** The revision of the terms of service in force; an account that accepted them holds it. */
    static final int TOS_REVISION = 1;

    static final class Account {
        String id, username, password, socialKey, verificationCode;
        boolean verified, acceptedTOS, marketing, marketingUnanswered, trialUsed, freeNumberUsed;
        double balance;
        long createdAt, updatedAt;

        JsonObject json() {
            return J.obj("id", id, "username", username, "balance", balance, "acceptedTOS", acceptedTOS ? TOS_REVISION : 0,
                    "createdAt", createdAt, "timestamp", updatedAt, "freePhoneAvailable", !freeNumberUsed,
                    "hasMarketing", marketing, "hasOfferAvailable", false);
        }
    }

    final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private long clock;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Open sessions: session id to account id. A refresh opens a new one and spends the old one's refresh token;
     *  the old access token lives until it expires, as requests already sent with it are still on their way. */
    final Map<String, String> sessions = new HashMap<>();
    final Set<String> spentRefresh = new HashSet<>();
    final Map<String, String> resetTokens = new HashMap<>();      // reset token -> account id
    final Map<String, String> resetMailbox = new HashMap<>();     // username -> last reset token sent
    final Map<String, String> acceptedTokens = new HashMap<>();   // paid purchase token -> product id ("" = any)
    final Map<String, JsonObject> redeemed = new HashMap<>();     // transaction id -> {purchaseType, acc}
    final List<JsonObject> inventory = new ArrayList<>();        // numbers for sale
    final Map<String, JsonObject> phones = new LinkedHashMap<>(), events = new LinkedHashMap<>(),
            contacts = new LinkedHashMap<>(), rules = new LinkedHashMap<>(), integrations = new LinkedHashMap<>(),
            subscriptions = new LinkedHashMap<>(), blocked = new LinkedHashMap<>(),
            sipDevices = new LinkedHashMap<>(), addresses = new LinkedHashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, String> mediaTypes = new HashMap<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>(); // push token -> account id
    final List<JsonObject> pushes = new ArrayList<>(), analytics = new ArrayList<>();
    /** The options the backend sets for the app, the same for every account (users-api/options, which adds the caller's own). */
    final JsonObject appOptions = J.obj("com.alleren.tos.revision", TOS_REVISION, "com.alleren.zendesk.jwt", false,
            "com.alleren.support.faqs.show", true, "com.alleren.support.mytickets.show", true,
            "com.alleren.support.livechat.show", true, "com.alleren.nonmms.attachment", false,
            "com.alleren.nonmms.attachment.dailog", false, "com.alleren.callforward.prompt", true,
            "com.alleren.appboy.tracking.purchases", false, "com.alleren.mms.size", 500 * 1024,
            "com.alleren.stream.ts.offset", 0);
    String baseUrl;
    boolean requireEmailVerification = true;
    /** While set, media downloads fail (a test's own call). */
    boolean mediaUnreachable;
    long accessLifetime = 3600_000L, refreshLifetime = 30 * DAY;
    /** How far the clock its tokens are stamped and checked by runs ahead of the device's (a test's own call). */
    long tokenClockAhead;

    Store() {
        random.nextBytes(secret);
        Catalog.fillInventory(inventory);
    }

    /** A strictly increasing clock, so stream cursors never skip a change. */
    long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    String newId() { return UUID.randomUUID().toString(); }
    /** A 24-hex-digit id, the form the app takes for a contact the server already holds. */
    String objectId() { return newId().replace("-", "").substring(0, 24); }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    Account byUsername(String username) {
        if (username == null) return null;
        for (Account a : accounts.values()) if (username.equalsIgnoreCase(a.username)) return a;
        return null;
    }

    /** The live (not deleted) entities of one account in one table. */
    List<JsonObject> owned(Map<String, JsonObject> table, String accId) {
        return table.values().stream().filter(o -> accId.equals(J.s(o, "acc")) && J.l(o, "deletedAt") == 0)
                .collect(Collectors.toList());
    }

    JsonObject ownedById(Map<String, JsonObject> table, String accId, String id) {
        JsonObject o = table.get(id);
        return o != null && accId.equals(J.s(o, "acc")) && J.l(o, "deletedAt") == 0 ? o : null;
    }

    /** The number held by any account, or null. */
    JsonObject phoneByNumber(String number) {
        for (JsonObject p : phones.values()) if (J.l(p, "deletedAt") == 0 && p.get("number").getAsString().equals(number)) return p;
        return null;
    }

    JsonObject inventoryNumber(String number) {
        for (JsonObject n : inventory) if (n.get("number").getAsString().equals(number)) return n;
        return null;
    }

    /** Makes a number of the inventory into a number of the account. */
    JsonObject takeNumber(Account a, JsonObject n, String label, long expiresAt, String packageName, String subscriptionId) {
        inventory.remove(n);
        long now = tick();
        boolean regulated = J.b(n, "requiresVerification");
        JsonObject p = J.obj("id", newId(), "acc", a.id, "type", "twilio", "name", J.empty(label) ? J.s(n, "location") : label,
                "number", J.s(n, "number"), "countryCode", J.s(n, "country"), "hasText", J.b(n, "hasSMS"),
                "hasVoice", J.b(n, "hasVoice"), "hasMMS", J.b(n, "hasMMS"), "expiresAt", expiresAt,
                "releasesAt", expiresAt + 30 * DAY, "status", true, "onDemand", false,
                "isSubscription", subscriptionId != null, "subscriptionId", subscriptionId, "balance", 0.0,
                "priceVoice", 0.0, "priceText", 0.0, "restoreFee", 0.0, "restoreFeeActiveAt", expiresAt + 15 * DAY,
                "numberPackageName", packageName, "numberTypeIcon", J.s(n, "icon"), "isCallForwardingSupported", true,
                "isRalriVioSupported", false, "requiresVerification", regulated,
                "verificationStatus", regulated ? "not-started" : "success", "sendToVoicemail", false,
                "forwardCallerId", false, "dropboxEnabled", false, "slackEnabled", false, "group", J.s(n, "group"),
                "createdAt", now, "updatedAt", now);
        phones.put(J.s(p, "id"), p);
        return p;
    }

    /** Ends a number of an account: it leaves the account and goes back on sale. */
    void releaseNumber(JsonObject p) {
        p.addProperty("deletedAt", tick());
        JsonObject n = Catalog.inventoryEntry(J.s(p, "number"), J.s(p, "group"));
        if (n != null) inventory.add(n);
    }

    static boolean active(JsonObject phone) {
        return J.l(phone, "deletedAt") == 0 && J.l(phone, "expiresAt") > System.currentTimeMillis();
    }

    /** A call, message or voicemail of a number. */
    JsonObject event(JsonObject phone, String type, String direction, String other, String text, String url,
                     String mediaType, int duration, String state) {
        long now = tick();
        boolean outgoing = "Outgoing".equals(direction);
        JsonObject e = J.obj("id", newId(), "acc", J.s(phone, "acc"), "type", type, "direction", direction,
                "number", J.s(phone, "number"), "otherNumber", other, "phone", J.s(phone, "id"), "conversationId", other,
                "text", text, "url", url, "mediaType", mediaType, "duration", duration, "isRead", outgoing,
                "status", true, "state", state, "timestamp", now, "createdAt", now, "updatedAt", now, "deletedAt", 0);
        events.put(J.s(e, "id"), e);
        return e;
    }

    // ---- tokens: JWTs (HS256 with this server's own key) carrying iat and exp, which the app reads ----

    JsonObject issueTokens(Account a) {
        String sid = newId();
        sessions.put(sid, a.id);
        long now = System.currentTimeMillis() + tokenClockAhead;
        return J.obj("accessToken", jwt(a, sid, "access", now, now + accessLifetime),
                "refreshToken", jwt(a, sid, "refresh", now, now + refreshLifetime));
    }

    private String jwt(Account a, String sid, String type, long now, long exp) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject claims = J.obj("sub", a.id, "username", a.username, "sid", sid, "typ", type, "jti", newId(),
                "iat", now / 1000, "exp", exp / 1000);
        String body = b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64.encodeToString(sign(head + "." + body));
    }

    /** The claims of a token signed here, of the given type, unexpired and of an open session; else null. */
    JsonObject verify(String token, String type) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] sig = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(sig, sign(parts[0] + "." + parts[1]))) return null;
            JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean live = type.equals(J.s(c, "typ")) && J.l(c, "exp") * 1000 > System.currentTimeMillis() + tokenClockAhead
                    && J.s(c, "sub").equals(sessions.get(J.s(c, "sid"))) && accounts.containsKey(J.s(c, "sub"))
                    && !(type.equals("refresh") && spentRefresh.contains(J.s(c, "sid")));
            return live ? c : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends every session of an account. */
    void endSessions(String accId) {
        sessions.values().removeIf(accId::equals);
    }
}
