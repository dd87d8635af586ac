// Stand-in for the app's REST backend: number inventory and search, trial numbers and eligibility, store packages,
// purchases, credits and subscriptions.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A purchase is paid only by a Play token that a test accepted ("GOOGLE;token", once) or by the
 * account's own credits ("ACCOUNT;id", prepaid packages only). Anything else buys nothing.
 */
final class StoreHandler {
    private final Store st;

    StoreHandler(StandInServer s) {
        st = s.store;
        s.on("GET", "v1/inventory/countryCodes", false, this::countries);
        s.on("GET", "v1/inventory/countryCodes/{country}/numberGroups", false, this::numberGroups);
        s.on("GET", "v1/inventory/countryCodes/{country}/areaCodes", false, this::areaCodes);
        s.on("GET", "v1/inventory/availableNumbers", false, this::availableNumbers);
        s.on("GET", "v2/inventory/availableTrialNumbers", true, this::trialNumbers);
        s.on("POST", "v2/users-api/phones/trialNumber/{number}", true, this::claimTrial);
        s.on("GET", "v1/store/subscriptions/adr/trial", true, this::trialEligibility);
        s.on("GET", "v1/store/numberPackages", false, this::numberPackages);
        s.on("GET", "v1/store/phones/{phoneId}/numberPackages", true, this::extendPackages);
        s.on("GET", "users-api/creditPackages/v2", true, this::creditPackages);
        s.on("GET", "v1/store/purchases/{transactionId}", true, this::purchaseType);
        s.on("POST", "users-api/buy/numberPackage", true, this::buyNumber);
        s.on("POST", "users-api/buy/extendPackage", true, this::extendNumber);
        s.on("POST", "users-api/buy/creditPackage", true, this::buyCredits);
        s.on("POST", "users-api/buy/subscriptionPackage", true, this::buySubscription);
        s.on("GET", "users-api/subscriptions", true, r -> Res.list(st.owned(st.subscriptions, r.acc.id)));
        s.on("PUT", "users-api/subscriptions/{id}/phones", true, this::addLine);
        s.on("PUT", "users-api/subscriptions/{id}/package", true, this::changePlan);
        s.on("GET", "users-api/subscriptions/{id}/packages", true, this::cyclePackages);
        s.on("POST", "users-api/restore/subscriptionPackage", true, this::restore);
    }

    // ---- inventory ----

    private Res countries(Req r) {
        List<JsonObject> all = new ArrayList<>(), withNumbers = new ArrayList<>();
        for (String[] c : Catalog.COUNTRIES) {
            JsonObject cj = Catalog.countryJson(c, st.inventory);
            all.add(cj);
            if (J.b(cj, "hasNumbers")) withNumbers.add(cj);
        }
        JsonArray out = new JsonArray();
        out.add(J.obj("id", "available", "name", "Numbers available", "countries", withNumbers));
        out.add(J.obj("id", "all", "name", "All countries", "countries", all));
        return Res.ok(out);
    }

    /** The country (ISO code) a request means: that of the number group if one is named, as "1" is shared. */
    private static String country(String codeOrPrefix, String groupId) {
        String[] c = codeOrPrefix == null ? null : Catalog.country(codeOrPrefix);
        String[] g = groupId == null ? null : Catalog.group(groupId);
        if (c == null) return null;
        return g != null && (g[1].equals(c[0]) || Catalog.country(g[1])[2].equals(codeOrPrefix)) ? g[1] : c[0];
    }

    private Res numberGroups(Req r) {
        String[] c = Catalog.country(r.p(0));
        if (c == null) return Res.error(404, "3100101", "Unknown country");
        return Res.ok(J.arr(Catalog.groupsOf(c[0]).stream().map(g -> Catalog.groupJson(g, st.inventory)).collect(Collectors.toList())));
    }

    private Res areaCodes(Req r) {
        String country = country(r.p(0), r.q("numberGroupId")), group = r.q("numberGroupId");
        if (country == null) return Res.error(404, "3100101", "Unknown country");
        List<JsonObject> out = new ArrayList<>();
        for (String[] a : Catalog.AREAS) {
            if (!Catalog.group(a[0])[1].equals(country) || (!J.empty(group) && !group.equals(a[0]))) continue;
            long n = st.inventory.stream().filter(x -> a[0].equals(J.s(x, "group")) && a[2].equals(J.s(x, "areaCode"))).count();
            out.add(J.obj("name", a[1], "prefix", a[2], "hasNumbers", n > 0));
        }
        return Res.ok(J.arr(out));
    }

    /** Numbers for sale in a country and group, narrowed by area code, region name or nearest region to a point. */
    private Res availableNumbers(Req r) {
        String group = r.q("numberGroupId"), areaCode = r.q("areaCode"), location = r.q("location");
        String country = country(r.q("countryCode"), group);
        if (country == null) return Res.error(404, "3100101", "Unknown country");
        List<JsonObject> found = st.inventory.stream().filter(n -> country.equals(J.s(n, "country"))
                && (J.empty(group) || group.equals(J.s(n, "group")))
                && (J.empty(areaCode) || J.s(n, "areaCode").startsWith(areaCode))
                && (J.empty(location) || J.s(n, "location").equalsIgnoreCase(location))).collect(Collectors.toList());
        if (r.q("latitude") != null && r.q("longitude") != null && !found.isEmpty()) {
            double lat = Double.parseDouble(r.q("latitude")), lon = Double.parseDouble(r.q("longitude"));
            Comparator<JsonObject> byDistance = Comparator.comparingDouble(n -> Math.hypot(J.d(n, "latitude") - lat, J.d(n, "longitude") - lon));
            String nearest = J.s(found.stream().min(byDistance).get(), "areaCode");
            found = found.stream().filter(n -> nearest.equals(J.s(n, "areaCode"))).collect(Collectors.toList());
        }
        return Res.ok(J.arr(found));
    }

    private Res trialNumbers(Req r) {
        String areaCode = r.q("areaCode") == null ? "" : r.q("areaCode");
        return Res.ok(J.arr(st.inventory.stream().filter(n -> J.b(n, "trial") && J.s(n, "areaCode").startsWith(areaCode))
                .map(n -> { JsonObject t = n.deepCopy(); t.addProperty("id", J.s(n, "number")); t.addProperty("name", J.s(n, "location")); return t; })
                .collect(Collectors.toList())));
    }

    /** The one free number of an account. */
    private Res claimTrial(Req r) {
        JsonObject n = st.inventoryNumber(r.p(0)), held = st.phoneByNumber(r.p(0));
        if (held != null && r.acc.freeNumberUsed && r.acc.id.equals(J.s(held, "acc"))) return Res.single(held); // claimed again on the way back
        if (r.acc.freeNumberUsed) return Res.refused("4100401", "The free number of this account was already claimed");
        if (n == null || !J.b(n, "trial")) return Res.refused("4100402", "This number is not available as a free number");
        r.acc.freeNumberUsed = true;
        r.acc.updatedAt = st.tick();
        return Res.single(st.takeNumber(r.acc, n, null, System.currentTimeMillis() + Catalog.TRIAL_DAYS * Store.DAY, "Free trial", null));
    }

    private Res trialEligibility(Req r) {
        boolean available = !r.acc.trialUsed && st.owned(st.subscriptions, r.acc.id).isEmpty();
        return Res.ok(J.obj("shouldPromote", available, "trialAvailable", available, "trialDays", Catalog.TRIAL_DAYS,
                "skus", List.of(Catalog.TRIAL_SKU), "availableCountries", List.of("US", "CA")));
    }

    // ---- packages ----

    private Res numberPackages(Req r) {
        String[] g = Catalog.group(r.q("numberGroupId") == null ? "" : r.q("numberGroupId"));
        // the group names its country; a country code sent beside it (the app may send "null") must not contradict it
        if (g == null || (Catalog.country(r.q("countryCode")) != null && !g[1].equals(country(r.q("countryCode"), g[0]))))
            return Res.error(404, "3100102", "Unknown number group");
        JsonObject out = Catalog.numberPackages(g, st.inventory, true);
        // a plan is active where the caller's account already runs a subscription on it
        List<String> active = r.acc == null ? List.of() : st.owned(st.subscriptions, r.acc.id).stream().map(s -> J.s(s, "pkg")).collect(Collectors.toList());
        for (JsonElement pg : out.getAsJsonArray("packageGroups")) {
            if (!pg.getAsJsonObject().has("subscriptionGroups")) continue;
            for (JsonElement sg : pg.getAsJsonObject().getAsJsonArray("subscriptionGroups"))
                for (JsonElement p : sg.getAsJsonObject().getAsJsonArray("packages")) J.put(p.getAsJsonObject(), "isActive", active.contains(J.s(p.getAsJsonObject(), "id")));
        }
        return Res.ok(out);
    }

    private Res extendPackages(Req r) {
        JsonObject phone = st.ownedById(st.phones, r.acc.id, r.p(0));
        if (phone == null) return Res.error(404, "2100501", "No such number");
        if (J.b(phone, "isSubscription")) return Res.error(400, "2100503", "A number of a subscription renews with it");
        return Res.ok(Catalog.numberPackages(Catalog.group(J.s(phone, "group")), st.inventory, false));
    }

    private Res creditPackages(Req r) {
        List<JsonObject> credits = new ArrayList<>();
        for (Object[] c : Catalog.CREDITS) credits.add(Catalog.creditJson(c));
        return Res.single(J.obj("creditPackages", credits, "specialPackages", new ArrayList<>(),
                "disclaimer", "Credits pay for numbers bought with the account balance."));
    }

    private Res purchaseType(Req r) {
        JsonObject done = st.redeemed.get(r.p(0));
        return done == null || !r.acc.id.equals(J.s(done, "acc")) ? Res.error(404, "4100300", "No such purchase")
                : Res.ok(J.obj("purchaseType", J.s(done, "purchaseType")));
    }

    // ---- purchases ----

    /** The answer to a store purchase that was already redeemed, else null; checked before anything else. */
    private Res duplicate(Req r) {
        String tx = r.json().isJsonObject() ? J.s(r.obj(), "transactionId") : null;
        return tx == null || !tx.startsWith("GOOGLE;") || !st.redeemed.containsKey(tx) ? null
                : Res.ok(J.obj("success", false, "duplicatedPurchase", true, "errorCode", "4100304", "message", "This purchase was already redeemed"));
    }

    /** Takes the payment for a package; null when paid, else the refusal to send. */
    private Res pay(Req r, String transactionId, JsonObject pkg, String purchaseType) {
        if (transactionId == null) return Res.refused("4100301", "No payment was sent");
        if (transactionId.startsWith("GOOGLE;")) {
            if (st.redeemed.containsKey(transactionId)) return Res.refused("4100304", "This purchase was already redeemed");
            String product = st.acceptedTokens.get(transactionId.substring(7));
            if (product == null) return Res.refused("4100302", "The store reports no payment for this purchase");
            if (!product.isEmpty() && !product.equals(J.s(pkg, "storeId"))) return Res.refused("4100303", "This purchase is for another product");
            st.redeemed.put(transactionId, J.obj("purchaseType", purchaseType, "acc", r.acc.id));
            return null;
        }
        if (transactionId.equals("ACCOUNT;" + r.acc.id) && "prepaid".equals(J.s(pkg, "kind"))) {
            double cost = J.d(pkg, "priceCredits");
            if (r.acc.balance < cost) return Res.refused("4100305", "Not enough credits");
            r.acc.balance -= cost;
            r.acc.updatedAt = st.tick();
            return null;
        }
        return Res.refused("4100302", "The store reports no payment for this purchase");
    }

    private JsonObject pkg(JsonObject b, String kind) {
        JsonObject p = Catalog.pkg(J.s(b, "packageId"));
        return p != null && kind.equals(J.s(p, "kind")) ? p : null;
    }

    /** The number the purchase names: the "number" field, or "name" where the number was put there. */
    private JsonObject wantedNumber(JsonObject b, String... fields) {
        for (String f : fields) {
            JsonObject n = st.inventoryNumber(J.s(b, f));
            if (n != null) return n;
        }
        return null;
    }

    private Res buyNumber(Req r) {
        if (duplicate(r) != null) return duplicate(r);
        JsonObject b = r.obj(), pkg = pkg(b, "prepaid");
        JsonObject n = wantedNumber(b, "number", "name");
        if (pkg == null) return Res.refused("4100201", "Unknown number package");
        if (n == null) return Res.refused("4100202", "This number is no longer available");
        Res refused = pay(r, J.s(b, "transactionId"), pkg, "numberpackage");
        if (refused != null) return refused;
        String label = n == st.inventoryNumber(J.s(b, "name")) ? null : J.s(b, "name");
        long expires = System.currentTimeMillis() + J.l(pkg, "days") * Store.DAY;
        return Res.single(st.takeNumber(r.acc, n, label, expires, J.s(pkg, "name"), null));
    }

    private Res extendNumber(Req r) {
        if (duplicate(r) != null) return duplicate(r);
        JsonObject b = r.obj(), pkg = pkg(b, "prepaid");
        JsonObject phone = st.ownedById(st.phones, r.acc.id, J.s(b, "phoneId"));
        if (pkg == null) return Res.refused("4100201", "Unknown number package");
        if (phone == null || J.b(phone, "isSubscription")) return Res.refused("2100501", "No such prepaid number");
        Res refused = pay(r, J.s(b, "transactionId"), pkg, "extendpackage");
        if (refused != null) return refused;
        long expires = Math.max(J.l(phone, "expiresAt"), System.currentTimeMillis()) + J.l(pkg, "days") * Store.DAY;
        J.put(phone, "expiresAt", expires);
        J.put(phone, "releasesAt", expires + 30 * Store.DAY);
        J.put(phone, "status", true);
        J.put(phone, "numberPackageName", J.s(pkg, "name"));
        J.put(phone, "updatedAt", st.tick());
        return Res.single(phone);
    }

    private Res buyCredits(Req r) {
        if (duplicate(r) != null) return duplicate(r);
        JsonObject b = r.obj(), pkg = pkg(b, "credits");
        if (pkg == null) return Res.refused("4100201", "Unknown credit package");
        Res refused = pay(r, J.s(b, "transactionId"), pkg, "creditpackage");
        if (refused != null) return refused;
        r.acc.balance += J.d(pkg, "value");
        r.acc.updatedAt = st.tick();
        return Res.single(r.acc.json());
    }

    private Res buySubscription(Req r) {
        if (duplicate(r) != null) return duplicate(r);
        JsonObject b = r.obj(), pkg = pkg(b, "subscription");
        if (pkg == null) return Res.refused("4100201", "Unknown subscription package");
        Res refused = pay(r, J.s(b, "transactionId"), pkg, "subscriptionpackage");
        return refused != null ? refused : Res.single(newSubscription(r.acc, pkg));
    }

    private JsonObject newSubscription(Store.Account a, JsonObject pkg) {
        long now = st.tick();
        long days = !a.trialUsed && Catalog.TRIAL_SKU.equals(J.s(pkg, "storeId")) ? Catalog.TRIAL_DAYS : J.l(pkg, "days");
        a.trialUsed = true;
        JsonObject sub = J.obj("id", st.newId(), "acc", a.id, "createdAt", now, "phoneIds", new JsonArray(),
                "platform", "google", "canChangePlan", true);
        setPlan(sub, pkg, now + days * Store.DAY);
        st.subscriptions.put(J.s(sub, "id"), sub);
        return sub;
    }

    private void setPlan(JsonObject sub, JsonObject pkg, long renewsAt) {
        J.put(sub, "name", J.s(pkg, "groupName"));
        J.put(sub, "pkg", J.s(pkg, "id"));
        J.put(sub, "productId", J.s(pkg, "storeId"));
        J.put(sub, "planId", J.s(pkg, "planId"));
        J.put(sub, "billingCycle", J.s(pkg, "billingCycle"));
        J.put(sub, "maxPhones", J.l(pkg, "maxPhones"));
        J.put(sub, "renewsAt", renewsAt);
        J.put(sub, "updatedAt", st.tick());
        for (JsonElement id : sub.getAsJsonArray("phoneIds")) {
            JsonObject phone = st.phones.get(id.getAsString());
            if (phone != null) J.put(phone, "expiresAt", renewsAt);
        }
    }

    /** A plan the account bought earlier with a store token (now redeemed), the first number of the inventory on it. */
    JsonObject giveSubscription(Store.Account a, String packageId, String token) {
        st.redeemed.put("GOOGLE;" + token, J.obj("purchaseType", "subscriptionpackage", "acc", a.id));
        JsonObject sub = newSubscription(a, Catalog.pkg(packageId));
        JsonObject phone = st.takeNumber(a, st.inventory.get(0), null, J.l(sub, "renewsAt"), J.s(sub, "name"), J.s(sub, "id"));
        sub.getAsJsonArray("phoneIds").add(J.s(phone, "id"));
        return phone;
    }

    /** Puts a number on a subscription: a number of the account, or one from the inventory. */
    private Res addLine(Req r) {
        JsonObject sub = st.ownedById(st.subscriptions, r.acc.id, r.p(0)), b = r.obj();
        if (sub == null) return Res.refused("4100501", "No such subscription");
        JsonArray lines = sub.getAsJsonArray("phoneIds");
        if (lines.size() >= J.l(sub, "maxPhones")) return Res.refused("4100502", "This subscription has no free line");
        JsonObject phone = st.ownedById(st.phones, r.acc.id, J.s(b, "phoneId"));
        JsonObject held = st.phoneByNumber(J.s(b, "number")); // a number the account already holds, as its claimed free number
        if (phone == null && held != null && r.acc.id.equals(J.s(held, "acc"))) phone = held;
        if (phone == null) {
            JsonObject n = wantedNumber(b, "number", "phoneId");
            if (n == null) return Res.refused("4100202", "This number is no longer available");
            phone = st.takeNumber(r.acc, n, null, J.l(sub, "renewsAt"), J.s(sub, "name"), J.s(sub, "id"));
        }
        J.put(phone, "isSubscription", true);
        J.put(phone, "subscriptionId", J.s(sub, "id"));
        J.put(phone, "expiresAt", J.l(sub, "renewsAt"));
        J.put(phone, "updatedAt", st.tick());
        lines.add(J.s(phone, "id"));
        J.put(sub, "updatedAt", st.tick());
        return Res.single(phone);
    }

    /** The billing cycles a subscription's plan is sold in, the one it runs on marked active. */
    private Res cyclePackages(Req r) {
        JsonObject sub = st.ownedById(st.subscriptions, r.acc.id, r.p(0));
        if (sub == null) return Res.error(404, "4100501", "No such subscription");
        JsonObject current = Catalog.pkg(J.s(sub, "pkg"));
        List<JsonObject> packages = new ArrayList<>();
        for (Object[] s : Catalog.SUBSCRIPTIONS) {
            if (!s[1].equals(J.s(current, "subscriptionId"))) continue;
            JsonObject p = Catalog.subscriptionJson(s);
            J.put(p, "isActive", s[0].equals(J.s(sub, "pkg")));
            packages.add(p);
        }
        return Res.single(J.obj("packages", packages, "replacementMode", "WITH_TIME_PRORATION"));
    }

    /** A new billing cycle or plan for a subscription, paid like a new purchase. */
    private Res changePlan(Req r) {
        if (duplicate(r) != null) return duplicate(r);
        JsonObject sub = st.ownedById(st.subscriptions, r.acc.id, r.p(0)), b = r.obj(), pkg = pkg(b, "subscription");
        if (sub == null) return Res.refused("4100501", "No such subscription");
        if (pkg == null || J.l(pkg, "maxPhones") < sub.getAsJsonArray("phoneIds").size()) return Res.refused("4100201", "Unknown or too small plan");
        Res refused = pay(r, J.s(b, "transactionId"), pkg, "subscriptionchange");
        if (refused != null) return refused;
        setPlan(sub, pkg, System.currentTimeMillis() + J.l(pkg, "days") * Store.DAY);
        return Res.single(sub);
    }

    /** Store purchases the backend missed: each paid token becomes (or already is) a subscription of the account. */
    private Res restore(Req r) {
        if (!r.json().isJsonArray() || r.json().getAsJsonArray().isEmpty()) return Res.refused("4100601", "Nothing to restore");
        for (JsonElement e : r.json().getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String tx = J.s(p, "transactionId");
            if (tx == null) return Res.refused("4100301", "No payment was sent");
            if (!tx.startsWith("GOOGLE;")) tx = "GOOGLE;" + tx;
            JsonObject done = st.redeemed.get(tx);
            if (done != null) {
                if (!r.acc.id.equals(J.s(done, "acc"))) return Res.refused("4100304", "This purchase belongs to another account");
                continue;
            }
            String storeId = J.s(p, "googleStoreId");
            JsonObject pkg = null;
            for (Object[] s : Catalog.SUBSCRIPTIONS) if (s[3].equals(storeId) && pkg == null) pkg = Catalog.subscriptionJson(s);
            if (pkg == null) return Res.refused("4100201", "Unknown subscription product");
            Res refused = pay(r, tx, pkg, "subscriptionpackage");
            if (refused != null) return refused;
            newSubscription(r.acc, pkg);
        }
        return Res.done();
    }
}
