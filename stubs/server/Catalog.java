// Stand-in for the app's REST backend: its number inventory and store catalogue (countries, number groups, areas, packages).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The carrier side of the stand-in. Numbers are built from the ranges kept for fiction
 * (+1 NXX 555-01xx, +44 7700 900xxx); a number bought leaves the inventory, a number released
 * comes back.
 */
final class Catalog {
    private Catalog() {}

    static final String[][] COUNTRIES = {{"US", "United States", "1"}, {"CA", "Canada", "1"}, {"GB", "United Kingdom", "44"}};
    /** id, country, name, type, regulated, has areas, has MMS, sold as subscription, trial. */
    static final String[][] GROUPS = {
            {"us-local", "US", "Local", "local", "false", "true", "true", "true", "true"},
            {"us-tollfree", "US", "Toll-free", "tollfree", "false", "false", "false", "false", "false"},
            {"ca-local", "CA", "Local", "local", "false", "true", "true", "true", "true"},
            {"gb-mobile", "GB", "Mobile", "mobile", "true", "false", "false", "false", "false"}};
    /** group, region, area code, latitude, longitude. */
    static final String[][] AREAS = {
            {"us-local", "New York", "212", "40.71", "-74.01"}, {"us-local", "Los Angeles", "213", "34.05", "-118.24"},
            {"us-local", "Chicago", "312", "41.88", "-87.63"}, {"us-tollfree", "Toll-free", "800", "39.50", "-98.35"},
            {"us-tollfree", "Toll-free", "888", "39.50", "-98.35"}, {"ca-local", "Toronto", "416", "43.65", "-79.38"},
            {"ca-local", "Vancouver", "604", "49.28", "-123.12"}, {"gb-mobile", "London", "7700", "51.51", "-0.13"}};
    static final int PER_AREA = 8;
    /** id, name, store id, price, days, texts, minutes. */
    static final Object[][] PREPAID = {
            {"prepaid-30", "30 days", "number_30_days", 4.99, 30, 500, 300},
            {"prepaid-90", "90 days", "number_90_days", 12.99, 90, 1500, 900}};
    /** id, group id, group name, store id, plan, billing cycle, price, days, max phones. */
    static final Object[][] SUBSCRIPTIONS = {
            {"unlimited-monthly", "unlimited", "Unlimited", "sub_unlimited", "monthly", "monthly", 9.99, 30, 1},
            {"unlimited-yearly", "unlimited", "Unlimited", "sub_unlimited", "yearly", "yearly", 99.99, 365, 1},
            {"family-monthly", "family", "Family", "sub_family", "monthly", "monthly", 19.99, 30, 3}};
    /** id, name, store id, price, base value, bonus value. */
    static final Object[][] CREDITS = {
            {"credits-5", "5 credits", "credits_5", 4.99, 5.0, 0.0}, {"credits-10", "10 credits", "credits_10", 9.99, 10.0, 0.0},
            {"credits-20", "22 credits", "credits_20", 17.99, 20.0, 2.0}};
    static final String TRIAL_SKU = "sub_unlimited";
    static final int TRIAL_DAYS = 7;

    static void fillInventory(List<JsonObject> inventory) {
        for (String[] area : AREAS) {
            for (int i = 0; i < PER_AREA; i++) {
                String[] g = group(area[0]);
                boolean gb = "GB".equals(g[1]);
                String number = "+" + country(g[1])[2] + area[2] + (gb ? "900" : "555") + String.format(gb ? "%03d" : "%04d", 100 + i);
                inventory.add(inventoryEntry(number, area[0]));
            }
        }
    }

    /** The sale entry of a number of this catalogue, or null for a number from elsewhere. */
    static JsonObject inventoryEntry(String number, String groupId) {
        String[] g = group(groupId);
        if (g == null || number == null) return null;
        for (String[] area : AREAS) {
            if (!area[0].equals(groupId) || !number.startsWith("+" + country(g[1])[2] + area[2])) continue;
            boolean regulated = Boolean.parseBoolean(g[4]);
            return J.obj("number", number, "country", g[1], "location", area[1], "provider", "standin",
                    "hasSMS", true, "hasMMS", Boolean.parseBoolean(g[6]), "hasVoice", true, "requiresVerification", regulated,
                    "addressRequirementDescription", regulated ? "A local address is needed for this number." : null,
                    "addressRequirement", regulated ? "LOCAL" : null, "addressDocumentsRequired", regulated,
                    "addressDocumentsDescription", regulated ? "A utility bill or bank statement showing the address." : null,
                    "group", groupId, "areaCode", area[2], "latitude", Double.parseDouble(area[3]),
                    "longitude", Double.parseDouble(area[4]), "icon", g[3], "trial", Boolean.parseBoolean(g[8]));
        }
        return null;
    }

    static String[] country(String codeOrPrefix) {
        for (String[] c : COUNTRIES) if (c[0].equalsIgnoreCase(codeOrPrefix)) return c;
        for (String[] c : COUNTRIES) if (c[2].equals(codeOrPrefix)) return c;
        return null;
    }

    static String[] group(String id) {
        for (String[] g : GROUPS) if (g[0].equals(id)) return g;
        return null;
    }

    static List<String[]> groupsOf(String country) {
        List<String[]> out = new ArrayList<>();
        for (String[] g : GROUPS) if (g[1].equals(country)) out.add(g);
        return out;
    }

    static long countIn(List<JsonObject> inventory, String field, String value) {
        return inventory.stream().filter(n -> value.equals(J.s(n, field))).count();
    }

    static JsonObject groupJson(String[] g, List<JsonObject> inventory) {
        boolean areas = Boolean.parseBoolean(g[5]);
        return J.obj("id", g[0], "name", g[2], "numberType", g[3], "icon", g[3], "hasAreas", areas,
                "hasGPSSearch", areas, "hasLocationSearch", areas, "hasMMS", Boolean.parseBoolean(g[6]), "hasSMS", true,
                "hasVoice", true, "hasNumbers", countIn(inventory, "group", g[0]) > 0,
                "requiresVerification", Boolean.parseBoolean(g[4]));
    }

    static JsonObject countryJson(String[] c, List<JsonObject> inventory) {
        List<JsonObject> groups = new ArrayList<>();
        boolean regulated = false, mms = false;
        for (String[] g : groupsOf(c[0])) {
            groups.add(groupJson(g, inventory));
            regulated |= Boolean.parseBoolean(g[4]);
            mms |= Boolean.parseBoolean(g[6]);
        }
        return J.obj("code", c[0], "name", c[1], "prefix", c[2], "hasNumbers", countIn(inventory, "country", c[0]) > 0,
                "hasSMS", true, "hasMMS", mms, "hasVoice", true, "requiresVerification", regulated, "numberGroups", groups);
    }

    // ---- packages ----

    static JsonObject prepaidJson(Object[] p, String country) {
        return J.obj("id", p[0], "name", p[1], "storeId", p[2], "price", p[3], "priceCredits", p[3], "packagePrice", p[3],
                "value", p[3], "numDays", p[4], "numText", p[5], "numVoice", p[6], "isSubscription", false,
                "isUnlimited", false, "onDemand", false, "country", country, "tags", new ArrayList<>(),
                "isAllPackages", false, "originalPriceStoreId", p[2], "kind", "prepaid", "days", p[4]);
    }

    static JsonObject subscriptionJson(Object[] s) {
        return J.obj("id", s[0], "name", s[2], "storeId", s[3], "subscriptionId", s[1], "planId", s[4], "billingCycle", s[5],
                "price", s[6], "isActive", false, "maxPhones", s[8], "phonesAvailable", s[8], "isSubscription", true,
                "kind", "subscription", "days", s[7], "groupName", s[2]);
    }

    static JsonObject creditJson(Object[] c) {
        return J.obj("id", c[0], "name", c[1], "storeName", c[1], "storeId", c[2], "price", c[3],
                "value", (Double) c[4] + (Double) c[5], "baseValue", c[4], "bonusValue", c[5], "status", true,
                "isSpecial", false, "tags", new ArrayList<>(), "isAllPackages", false, "kind", "credits");
    }

    /** Any package of the store by id, with "kind" prepaid, subscription or credits; or null. */
    static JsonObject pkg(String id) {
        for (Object[] p : PREPAID) if (p[0].equals(id)) return prepaidJson(p, null);
        for (Object[] s : SUBSCRIPTIONS) if (s[0].equals(id)) return subscriptionJson(s);
        for (Object[] c : CREDITS) if (c[0].equals(id)) return creditJson(c);
        return null;
    }

    /** The packages a number of this group can be bought or extended with (NumberPackages). */
    static JsonObject numberPackages(String[] g, List<JsonObject> inventory, boolean withSubscriptions) {
        List<JsonObject> prepaid = new ArrayList<>();
        for (Object[] p : PREPAID) prepaid.add(prepaidJson(p, g[1]));
        List<JsonObject> groups = new ArrayList<>();
        groups.add(J.obj("packageType", "prepaid", "title", "Prepaid", "subtitle", "Pay once, no renewal",
                "numberPackages", prepaid));
        if (withSubscriptions && Boolean.parseBoolean(g[7])) {
            List<JsonObject> subGroups = new ArrayList<>();
            for (Object[] s : SUBSCRIPTIONS) {
                JsonObject sg = subGroups.stream().filter(x -> s[1].equals(J.s(x, "id"))).findFirst().orElse(null);
                if (sg == null) {
                    sg = J.obj("id", s[1], "name", s[2], "description", s[2] + " calls and texts", "phonesAvailable", s[8],
                            "isAvailable", true, "trialPeriodDuration", TRIAL_SKU.equals(s[3]) ? TRIAL_DAYS : 0,
                            "packages", new ArrayList<>());
                    subGroups.add(sg);
                }
                sg.getAsJsonArray("packages").add(subscriptionJson(s));
            }
            groups.add(J.obj("packageType", "subscription", "title", "Subscription", "subtitle", "Renews until cancelled",
                    "trialDisclaimer", "Free for " + TRIAL_DAYS + " days, then billed each period.", "subscriptionGroups", subGroups));
        }
        return J.obj("packageGroups", groups, "numberGroup", groupJson(g, inventory),
                "packageDisclaimer", "Prices include taxes.", "subscriptionDisclaimer", "Cancel at any time in the store.");
    }
}
