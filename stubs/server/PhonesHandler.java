// Stand-in for the app's REST backend: the numbers of an account and their settings (name, tones, voicemail
// greeting, forwarding, routing, auto-reply rules, Dropbox sync, restore, delete).
package server;

import com.google.gson.JsonObject;

final class PhonesHandler {
    /** What the app may change on its numbers with PUT users-api/phones/{id}. */
    private static final String[] SETTINGS = {"name", "voicemail", "forwardTo", "sendToVoicemail", "forwardCallerId",
            "bridgeTo", "vibrates", "textTone", "ringTone", "textVibrate", "ringVibrate", "dropboxEnabled", "slackEnabled"};

    private final Store st;

    PhonesHandler(StandInServer s) {
        st = s.store;
        s.on("GET", "users-api/phones", true, r -> Res.list(st.owned(st.phones, r.acc.id)));
        s.on("PUT", "users-api/phones/{id}", true, this::save);
        s.on("DELETE", "users-api/phones/{id}", true, this::delete);
        s.on("GET", "users-api/phones/{id}/canRestore", true, this::canRestore);
        s.on("POST", "users-api/phones/{id}/voicemail", true, this::saveGreeting);
        s.on("DELETE", "users-api/phones/{id}/voicemail", true, this::deleteGreeting);
        s.on("POST", "users-api/phones/dropbox/syncAll", true, this::dropboxSync);
        s.on("GET", "users-api/phones/replyrules", true, r -> Res.list(st.owned(st.rules, r.acc.id)));
        s.on("POST", "users-api/phones/{numberId}/replyrules", true, this::createRule);
        s.on("PUT", "users-api/phones/replyrules/{ruleId}", true, this::updateRule);
        s.on("POST", "v1/users/phones/{numberId}/replyrules", true, this::deleteRules);
        s.on("GET", "users-api/addresses", true, r -> Res.list(st.owned(st.addresses, r.acc.id)));
        s.on("POST", "users-api/addresses", true, r -> saveAddress(r, null));
        s.on("PUT", "users-api/addresses", true, r -> saveAddress(r, J.s(r.obj().getAsJsonObject("address"), "id")));
        s.on("GET", "tel-api/phones/{id}/address", true, this::phoneAddress);
        s.on("PUT", "tel-api/phones/{id}/address", true, this::linkAddress);
    }

    // ---- addresses of regulated numbers ----

    private static final String[] ADDRESS = {"name", "customerName", "addressLine1", "addressLine2", "city", "region", "postalCode", "country", "documents"};

    /** Creates an address of the account (id null) or updates one of its own; a changed address is checked anew. */
    private Res saveAddress(Req r, String id) {
        JsonObject sent = r.obj().getAsJsonObject("address");
        if (sent == null || J.empty(J.s(sent, "addressLine1")) || J.empty(J.s(sent, "city")) || J.empty(J.s(sent, "country")))
            return Res.refused("2100701", "Street, city and country are required");
        JsonObject address = id == null ? J.obj("id", st.newId(), "acc", r.acc.id) : st.ownedById(st.addresses, r.acc.id, id);
        if (address == null) return Res.error(404, "2100702", "No such address");
        for (String k : ADDRESS) if (sent.has(k)) address.add(k, sent.get(k));
        J.put(address, "verifiedStatus", "pending");
        st.addresses.put(J.s(address, "id"), address);
        return Res.single(address);
    }

    /** The address a number uses, with what its number group asks for. */
    private Res phoneAddress(Req r) {
        JsonObject phone = mine(r, r.p(0));
        if (phone == null) return Res.error(404, "2100501", "No such number");
        JsonObject sale = Catalog.inventoryEntry(J.s(phone, "number"), J.s(phone, "group"));
        JsonObject requirements = J.obj("addressRequirement", sale == null ? null : J.s(sale, "addressRequirement"),
                "addressRequirementDescription", sale == null ? null : J.s(sale, "addressRequirementDescription"),
                "addressDocumentsRequired", sale != null && J.b(sale, "addressDocumentsRequired"),
                "addressDocumentsDescription", sale == null ? null : J.s(sale, "addressDocumentsDescription"));
        String[] g = Catalog.group(J.s(phone, "group"));
        return Res.single(J.obj("phone", J.s(phone, "number"), "address", st.ownedById(st.addresses, r.acc.id, J.s(phone, "addressId")),
                "numberGroup", g == null ? null : Catalog.groupJson(g, st.inventory), "requirements", requirements));
    }

    /** Puts one of the account's addresses on one of its numbers. */
    private Res linkAddress(Req r) {
        JsonObject phone = mine(r, r.p(0)), address = st.ownedById(st.addresses, r.acc.id, J.s(r.obj(), "addressId"));
        if (phone == null) return Res.error(404, "2100501", "No such number");
        if (address == null) return Res.refused("2100702", "No such address");
        J.put(phone, "addressId", J.s(address, "id"));
        J.put(phone, "updatedAt", st.tick());
        return Res.done();
    }

    private JsonObject mine(Req r, String id) {
        return st.ownedById(st.phones, r.acc.id, id);
    }

    /** Answers both saveNumber (SimpleResponse) and updatePhone (the saved number). */
    private Res save(Req r) {
        JsonObject phone = mine(r, r.p(0)), sent = r.obj();
        if (phone == null) return Res.error(404, "2100501", "No such number");
        if (J.s(sent, "forwardTo") != null && !J.empty(J.s(sent, "forwardTo")) && !J.b(phone, "isCallForwardingSupported"))
            return Res.refused("2100504", "This number cannot forward calls");
        for (String k : SETTINGS) if (sent.has(k)) phone.add(k, sent.get(k));
        J.put(phone, "updatedAt", st.tick());
        return Res.single(phone);
    }

    /** Gives a number up: it leaves the account and its subscription line frees. */
    private Res delete(Req r) {
        JsonObject phone = mine(r, r.p(0));
        if (phone == null) return Res.error(404, "2100501", "No such number");
        JsonObject sub = st.subscriptions.get(J.s(phone, "subscriptionId"));
        if (sub != null) sub.getAsJsonArray("phoneIds").remove(new com.google.gson.JsonPrimitive(J.s(phone, "id")));
        st.releaseNumber(phone);
        return Res.done();
    }

    /** A lapsed number can come back until it is released. */
    private Res canRestore(Req r) {
        JsonObject phone = mine(r, r.p(0));
        long now = System.currentTimeMillis();
        boolean restorable = phone != null && J.l(phone, "expiresAt") <= now && J.l(phone, "releasesAt") > now;
        return Res.ok(J.obj("success", phone != null, "restorable", restorable));
    }

    private Res saveGreeting(Req r) {
        JsonObject phone = mine(r, r.p(0));
        String url = J.s(r.obj(), "voicemailUrl");
        if (phone == null) return Res.error(404, "2100501", "No such number");
        if (J.empty(url)) return Res.error(400, "100100", "A greeting URL is required");
        J.put(phone, "voicemail", url);
        J.put(phone, "updatedAt", st.tick());
        return Res.single(new com.google.gson.JsonPrimitive(url));
    }

    private Res deleteGreeting(Req r) {
        JsonObject phone = mine(r, r.p(0));
        if (phone == null) return Res.error(404, "2100501", "No such number");
        phone.remove("voicemail");
        J.put(phone, "updatedAt", st.tick());
        return Res.done();
    }

    /** Marks every Dropbox-enabled number as synced; needs a Dropbox integration. */
    private Res dropboxSync(Req r) {
        boolean linked = st.owned(st.integrations, r.acc.id).stream().anyMatch(i -> "dropbox".equalsIgnoreCase(J.s(i, "name")) && J.b(i, "status"));
        if (!linked) return Res.refused("2100801", "Dropbox is not connected");
        for (JsonObject p : st.owned(st.phones, r.acc.id)) {
            if (!J.b(p, "dropboxEnabled")) continue;
            J.put(p, "dropboxLastSyncAt", System.currentTimeMillis());
            J.put(p, "dropboxSyncStatus", "synced");
            J.put(p, "updatedAt", st.tick());
        }
        return Res.done();
    }

    private Res createRule(Req r) {
        JsonObject phone = mine(r, r.p(0)), b = r.obj();
        if (phone == null) return Res.refused("2100501", "No such number");
        if (J.empty(J.s(b, "reply"))) return Res.refused("100100", "A reply text is required");
        JsonObject rule = J.obj("id", st.newId(), "acc", r.acc.id, "phone", J.s(phone, "id"), "rule", J.s(b, "rule"),
                "reply", J.s(b, "reply"), "status", J.b(b, "status"));
        st.rules.put(J.s(rule, "id"), rule);
        return Res.single(rule);
    }

    private Res updateRule(Req r) {
        JsonObject rule = st.ownedById(st.rules, r.acc.id, r.p(0)), b = r.obj();
        if (rule == null) return Res.refused("2100901", "No such rule");
        for (String k : new String[] {"rule", "reply", "status"}) if (b.has(k)) rule.add(k, b.get(k));
        return Res.single(rule);
    }

    private Res deleteRules(Req r) {
        JsonObject phone = mine(r, r.p(0));
        if (phone == null) return Res.error(404, "2100501", "No such number");
        for (String id : J.strings(r.obj(), "replyIDs")) {
            JsonObject rule = st.ownedById(st.rules, r.acc.id, id);
            if (rule != null && J.s(phone, "id").equals(J.s(rule, "phone"))) st.rules.remove(id);
        }
        return Res.done();
    }
}
