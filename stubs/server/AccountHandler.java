// Stand-in for the app's REST backend: the account, its settings, blocked numbers, integrations,
// devices (push tokens, SIP credentials, sign-out), diagnostics and identity checks.
package server;

import com.google.gson.JsonObject;

import java.util.List;

final class AccountHandler {
    private final Store st;

    AccountHandler(StandInServer s) {
        st = s.store;
        s.on("GET", "users-api/", true, this::account);
        s.on("GET", "users-api/options", false, this::options); // read at every start, signed in or not
        s.on("POST", "users-api/marketing/notifications", true, r -> marketing(r, true));
        s.on("DELETE", "users-api/marketing/notifications", true, r -> marketing(r, false));
        s.on("DELETE", "users-api/accounts/{id}", true, this::deleteAccount);
        s.on("GET", "users-api/integrations", true, r -> Res.list(st.owned(st.integrations, r.acc.id)));
        s.on("POST", "users-api/integrations", true, this::saveIntegration);
        s.on("GET", "users-api/numbers/blocked", true, r -> Res.list(st.owned(st.blocked, r.acc.id)));
        s.on("POST", "users-api/numbers/{number}/block", true, this::block);
        s.on("POST", "users-api/numbers/{number}/unblock", true, r -> unblock(r, List.of(r.p(0))));
        s.on("POST", "v1/users/numbers/unblock", true, r -> unblock(r, J.strings(r.obj(), "numbers")));
        s.on("PUT", "registration/v1/registration/devices/{deviceId}/tokens", true, this::savePushToken);
        s.on("DELETE", "registration/v1/registration/devices/{deviceId}/tokens", true, this::signOut);
        s.on("POST", "c/dorvezo/credentials", true, this::sipCredentials);
        s.on("DELETE", "c/dorvezo/credentials/{deviceId}", true, this::deleteSipCredentials);
        s.on("POST", "users-api/diagnostics/notification", true, this::pushTest);
        s.on("POST", "v1/store/inquiries", true, this::inquiry);
    }

    /** The signed-in account; the sign-up flow records the terms accepted. */
    private Res account(Req r) {
        if ("signup".equals(r.q("flow")) && "true".equals(r.q("acceptedTOS"))) {
            r.acc.acceptedTOS = true;
            r.acc.updatedAt = st.tick();
        }
        return Res.single(r.acc.json());
    }

    /** The app's options; a signed-in account that was asked for its marketing consent and has not answered is prompted. */
    private Res options(Req r) {
        JsonObject options = st.appOptions.deepCopy();
        J.put(options, "com.alleren.promptForMarketing", r.acc != null && r.acc.marketingUnanswered);
        return Res.single(options);
    }

    private Res marketing(Req r, boolean on) {
        r.acc.marketing = on;
        r.acc.marketingUnanswered = false;
        r.acc.updatedAt = st.tick();
        return Res.done();
    }

    private Res deleteAccount(Req r) {
        if (!r.acc.id.equals(r.p(0))) return Res.error(403, "100105", "Not your account");
        String password = J.s(r.obj(), "password");
        if (password != null && !password.equals(r.acc.password)) return Res.error(401, "100101", "Wrong password");
        for (JsonObject p : st.owned(st.phones, r.acc.id)) st.releaseNumber(p);
        st.pushTokens.values().removeIf(r.acc.id::equals);
        st.endSessions(r.acc.id);
        st.accounts.remove(r.acc.id);
        return Res.done();
    }

    private Res saveIntegration(Req r) {
        JsonObject b = r.obj();
        String name = J.s(b, "name");
        if (J.empty(name) || J.empty(J.s(b, "oauthToken"))) return Res.error(400, "100100", "Integration name and token are required");
        JsonObject i = st.owned(st.integrations, r.acc.id).stream().filter(x -> name.equals(J.s(x, "name"))).findFirst().orElse(null);
        long now = st.tick();
        if (i == null) {
            i = J.obj("id", st.newId(), "acc", r.acc.id, "name", name, "description", name, "createdAt", now);
            st.integrations.put(J.s(i, "id"), i);
        }
        J.put(i, "oAuthToken", J.s(b, "oauthToken"));
        J.put(i, "status", true);
        J.put(i, "updatedAt", now);
        // Linking Dropbox turns it on for every number of the account (the app marks them so itself on success).
        if ("dropbox".equalsIgnoreCase(name)) for (JsonObject p : st.owned(st.phones, r.acc.id)) J.put(p, "dropboxEnabled", true);
        return Res.single(i);
    }

    private Res block(Req r) {
        String number = r.p(0);
        JsonObject existing = st.owned(st.blocked, r.acc.id).stream().filter(x -> number.equals(J.s(x, "number"))).findFirst().orElse(null);
        if (existing != null) return Res.single(existing);
        JsonObject b = J.obj("id", st.newId(), "acc", r.acc.id, "number", number, "createdAt", st.tick());
        st.blocked.put(J.s(b, "id"), b);
        return Res.single(b);
    }

    private Res unblock(Req r, List<String> numbers) {
        JsonObject last = null;
        for (JsonObject b : st.owned(st.blocked, r.acc.id)) {
            if (!numbers.contains(J.s(b, "number"))) continue;
            st.blocked.remove(J.s(b, "id"));
            last = b;
        }
        return last == null ? Res.refused("2100701", "This number is not blocked") : Res.single(last);
    }

    private Res savePushToken(Req r) {
        String token = J.s(r.obj(), "gcmToken");
        if (J.empty(token)) return Res.error(400, "100100", "A push token is required");
        st.pushTokens.put(token, r.acc.id);
        return Res.ok(new JsonObject());
    }

    /** Sign-out of a device: its push token is dropped and the session of the calling token ends. */
    private Res signOut(Req r) {
        String token = J.s(r.obj(), "gcmToken");
        if (token != null) st.pushTokens.remove(token);
        st.pushTokens.remove(r.p(0));
        st.sessions.remove(r.sessionId);
        return Res.ok(new JsonObject());
    }

    private Res sipCredentials(Req r) {
        String deviceId = J.s(r.obj(), "deviceId");
        if (J.empty(deviceId)) deviceId = st.newId();
        JsonObject c = st.sipDevices.get(deviceId);
        if (c == null || !r.acc.id.equals(J.s(c, "acc"))) {
            String user = r.acc.id.substring(0, 8) + "-" + st.code(6);
            JsonObject relay = J.obj("host", "127.0.0.1", "port", 3478, "username", user, "password", st.newId());
            c = J.obj("acc", r.acc.id, "sipRegistrationCredentials", J.obj("host", "127.0.0.1", "port", 5060, "transport", "udp",
                            "username", user, "password", st.newId()),
                    "turnCredentials", relay, "stunCredentials", relay.deepCopy(),
                    "sipisCredentials", J.obj("host", "127.0.0.1", "registrationServer", "127.0.0.1", "hostPrefixLength", 0),
                    "useSipis", false, "codecOrder", "opus,pcmu,pcma", "codecOrder3G", "opus,pcmu", "codecOrderWebrtc", "opus",
                    "ttl", 86400, "deviceId", deviceId);
            st.sipDevices.put(deviceId, c);
        }
        return Res.ok(c);
    }

    private Res deleteSipCredentials(Req r) {
        JsonObject c = st.sipDevices.get(r.p(0));
        if (c == null || !r.acc.id.equals(J.s(c, "acc"))) return Res.error(404, "100404", "No credentials for this device");
        st.sipDevices.remove(r.p(0));
        return Res.ok(new JsonObject());
    }

    /** Sends a test push with the given uuid to every device of the account. */
    private Res pushTest(Req r) {
        boolean sent = false;
        for (var e : st.pushTokens.entrySet()) {
            if (!r.acc.id.equals(e.getValue())) continue;
            st.pushes.add(J.obj("token", e.getKey(), "data", J.obj("data.type", "Diagnostic", "data.uuid", J.s(r.obj(), "uuid"))));
            sent = true;
        }
        return sent ? Res.done() : Res.refused("2200101", "No device of this account is registered for push");
    }

    /** Opens an identity check for a regulated number. */
    private Res inquiry(Req r) {
        JsonObject phone = st.ownedById(st.phones, r.acc.id, J.s(r.obj(), "phoneId"));
        if (phone == null) return Res.refused("2100501", "No such number");
        if (!J.b(phone, "requiresVerification")) return Res.refused("2100502", "This number needs no verification");
        String id = "inq_" + st.newId();
        J.put(phone, "inquiryId", id);
        J.put(phone, "verificationStatus", "in-progress");
        J.put(phone, "updatedAt", st.tick());
        return Res.single(J.obj("inquiryId", id));
    }
}
