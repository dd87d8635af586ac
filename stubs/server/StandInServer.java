// Stand-in for the app's REST backend (accounts, tokens, inventory, store, numbers, messages, media, analytics):
// a small in-memory server on 127.0.0.1 for the start command and the tests.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StandInServer {
    /** The system property the app reads its base URL from; start() sets it, stop() clears it. */
    public static final String BASE_URL_PROPERTY = "alleren.baseUrl";

    private record Route(String method, Pattern pattern, boolean auth, Handler handler) {}

    final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final MessagesHandler messages;
    private final StoreHandler storeHandler;
    private volatile String heldPath;
    private volatile CountDownLatch heldUntil;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        store.baseUrl = baseUrl();
        new AuthHandler(this);
        new AccountHandler(this);
        storeHandler = new StoreHandler(this);
        new PhonesHandler(this);
        messages = new MessagesHandler(this);
        new MediaHandler(this);
    }

    /** Starts a server on a free port of 127.0.0.1 and points {@link #BASE_URL_PROPERTY} at it. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.http.start();
            System.setProperty(BASE_URL_PROPERTY, s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (baseUrl().equals(System.getProperty(BASE_URL_PROPERTY))) System.clearProperty(BASE_URL_PROPERTY);
    }

    /** Registers a route; "{x}" is one path segment (may be empty), "**" the rest of the path. */
    void on(String method, String template, boolean auth, Handler handler) {
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{\\w+}|\\*\\*").matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append(m.group().equals("**") ? "(.+)" : "([^/]*)");
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            CountDownLatch held = heldUntil;
            if (held != null && path.startsWith(heldPath)) held.await(30, TimeUnit.SECONDS);
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), in.readAllBytes());
            res = dispatch(r);
        } catch (RuntimeException e) {
            res = Res.error(400, "100400", "Bad request: " + e);
        } catch (Exception e) {
            res = Res.error(500, "100500", String.valueOf(e));
        }
        res.headers.forEach(ex.getResponseHeaders()::set);
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private Res dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            // path values are matched encoded (an encoded "/" stays inside its segment), then decoded; "+" stays "+"
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(URLDecoder.decode(m.group(i).replace("+", "%2B"), StandardCharsets.UTF_8));
            synchronized (store) {
                authenticate(r);
                if (route.auth && r.acc == null) return Res.error(401, "100401", "Sign-in required or token expired");
                return route.handler.handle(r);
            }
        }
        return pathKnown ? Res.error(405, "100405", "Method not allowed") : Res.error(404, "100404", "No such endpoint");
    }

    /** Sets the caller from a valid access token, if the request carries one. */
    private void authenticate(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return;
        JsonObject claims = store.verify(auth.substring(7), "access");
        if (claims == null) return;
        r.acc = store.accounts.get(J.s(claims, "sub"));
        r.sessionId = J.s(claims, "sid");
    }

    // ---- calls that only tests and the start command make: the outside world of the backend ----

    private <T> T locked(java.util.function.Supplier<T> action) {
        synchronized (store) {
            return action.get();
        }
    }

    /**
     * A slow backend: requests on paths starting with {@code pathPrefix} get their answer only once the returned
     * action runs (or after thirty seconds), so a test can look at the app while it waits.
     */
    public Runnable holdAnswers(String pathPrefix) {
        CountDownLatch latch = new CountDownLatch(1);
        heldPath = pathPrefix;
        heldUntil = latch;
        return () -> {
            heldUntil = null;
            latch.countDown();
        };
    }

    /** Marks a Play purchase token as paid (for any product). Unknown tokens buy nothing. */
    public void acceptPurchaseToken(String token) {
        acceptPurchaseToken(token, "");
    }

    /** Marks a Play purchase token as paid for one product (store id). */
    public void acceptPurchaseToken(String token, String productId) {
        locked(() -> store.acceptedTokens.put(token, productId));
    }

    /** The mailbox: the last email verification code sent to this address, or null. */
    public String verificationCode(String username) {
        return locked(() -> store.byUsername(username) == null ? null : store.byUsername(username).verificationCode);
    }

    /** The mailbox: the token of the last password reset link sent to this address, or null. */
    public String passwordResetToken(String username) {
        return locked(() -> store.resetMailbox.get(username.toLowerCase()));
    }

    /** The account as the server keeps it (id, username, acceptedTOS, hasMarketing, ...), or null. */
    public JsonObject account(String username) {
        return locked(() -> store.byUsername(username) == null ? null : store.byUsername(username).json());
    }

    /** Whether a new email account must verify its address by code before it gets tokens (default true). */
    public void requireEmailVerification(boolean required) {
        locked(() -> store.requireEmailVerification = required);
    }

    /** How long new access tokens last (default one hour). */
    public void accessTokenLifetime(long millis) {
        locked(() -> store.accessLifetime = millis);
    }

    /**
     * How far the server's clock runs ahead of the device's (default 0; negative: behind), as for a phone whose clock
     * is wrong: its tokens are stamped (issued-at, expiry) and checked by it.
     */
    public void clockAhead(long millis) {
        locked(() -> store.tokenClockAhead = millis);
    }

    /** Sets an option that the backend gives the app at each start (users-api/options), e.g. "com.alleren.support.livechat.show". */
    public void appOption(String key, Object value) {
        locked(() -> {
            J.put(store.appOptions, key, value);
            return null;
        });
    }

    /** The backend asks this account for its marketing consent again (e.g. after a change of terms): its options prompt it until it answers. */
    public void askMarketingConsent(String username) {
        locked(() -> store.byUsername(username).marketingUnanswered = true);
    }

    /** Whether an account with this email exists on the server. */
    public boolean hasAccount(String username) {
        return locked(() -> store.byUsername(username) != null);
    }

    /** An account's number bought earlier (a month left): takes the first number of the inventory; returns it, or null. */
    public String givePhone(String username) {
        return locked(() -> store.inventory.isEmpty() ? null : givePhone(username, J.s(store.inventory.get(0), "group")));
    }

    /** An account's number of one number group (e.g. "gb-mobile", which needs an identity check), bought earlier; or null. */
    public String givePhone(String username, String groupId) {
        return locked(() -> store.byUsername(username) == null ? null : store.inventory.stream().filter(n -> groupId.equals(J.s(n, "group")))
                .findFirst().map(n -> J.s(store.takeNumber(store.byUsername(username), n, null,
                        System.currentTimeMillis() + 30 * Store.DAY, "Monthly", null), "number")).orElse(null));
    }

    /** An account's subscription bought earlier on the store with this purchase token (plan e.g. "unlimited-monthly"),
     *  with one number on it; returns the number, or null. */
    public String giveSubscription(String username, String packageId, String purchaseToken) {
        return locked(() -> store.byUsername(username) == null || store.inventory.isEmpty() ? null
                : J.s(storeHandler.giveSubscription(store.byUsername(username), packageId, purchaseToken), "number"));
    }

    /** A number's paid time ran out some days ago: it is off, restorable until released (30 days after expiry), free to
     *  restore for the first 15 days. */
    public void expirePhone(String number, int daysAgo) {
        locked(() -> {
            JsonObject p = store.phoneByNumber(number);
            long expired = System.currentTimeMillis() - daysAgo * Store.DAY;
            J.put(p, "expiresAt", expired);
            J.put(p, "releasesAt", expired + 30 * Store.DAY);
            J.put(p, "restoreFeeActiveAt", expired + 15 * Store.DAY);
            J.put(p, "status", false);
            J.put(p, "updatedAt", store.tick());
            return p;
        });
    }

    /** A number of an account as the backend holds it (verification status, inquiry id, ...), or null. */
    public JsonObject phone(String number) {
        return locked(() -> store.phoneByNumber(number) == null ? null : store.phoneByNumber(number).deepCopy());
    }

    /** A text from the phone network to a number of an account; null if dropped (blocked or no such number). */
    public JsonObject receiveSms(String to, String from, String text) {
        return locked(() -> store.phoneByNumber(to) == null ? null : messages.deliver(store.phoneByNumber(to), from, text, null, null));
    }

    /** A text from the phone network sent {@code daysAgo} days before now, as a thread's history holds it; null if dropped. */
    public JsonObject receiveSms(String to, String from, String text, int daysAgo) {
        return locked(() -> {
            JsonObject in = receiveSms(to, from, text);
            if (in != null) J.put(in, "timestamp", J.l(in, "timestamp") - daysAgo * Store.DAY);
            return in;
        });
    }

    /** A picture message from the phone network: the media is stored and the Sms event points at it; null if dropped. */
    public JsonObject receiveMms(String to, String from, byte[] media, String mediaType) {
        return locked(() -> store.phoneByNumber(to) == null ? null
                : messages.deliver(store.phoneByNumber(to), from, null, MediaHandler.store(store, media, mediaType), mediaType));
    }

    /** A call from the phone network; the number's settings decide whether it rings, forwards or goes to voicemail. */
    public JsonObject receiveCall(String to, String from, int seconds) {
        return locked(() -> store.phoneByNumber(to) == null ? null : messages.call(store.phoneByNumber(to), from, seconds));
    }

    /** A voicemail left on a number: the audio is stored as media and a VoiceMail event points at it. */
    public JsonObject receiveVoicemail(String to, String from, byte[] audio, String mediaType) {
        return locked(() -> store.phoneByNumber(to) == null ? null : messages.voicemail(store.phoneByNumber(to), from, audio, mediaType));
    }

    /** A call placed from the app, as the SIP side records it. */
    public JsonObject recordOutgoingCall(String from, String to, int seconds) {
        return locked(() -> store.phoneByNumber(from) == null ? null : store.event(store.phoneByNumber(from), "Call", "Outgoing",
                to, null, null, null, seconds, seconds > 0 ? "completed" : "no-answer"));
    }

    /** The identity provider's verdict on a regulated number (address or identity check). */
    public void completeVerification(String number, boolean approved) {
        locked(() -> {
            JsonObject phone = store.phoneByNumber(number);
            if (phone != null) J.put(phone, "verificationStatus", approved ? "success" : "failed");
            if (phone != null) J.put(phone, "updatedAt", store.tick());
            return phone;
        });
    }

    /** A contact saved to an account's address book from another of its devices; returns it. */
    public JsonObject addContact(String username, String name, String number) {
        return locked(() -> {
            long now = store.tick();
            com.google.gson.JsonArray numbers = new com.google.gson.JsonArray();
            numbers.add(number);
            JsonObject c = J.obj("id", store.objectId(), "acc", store.byUsername(username).id, "name", name,
                    "createdAt", now, "updatedAt", now, "deletedAt", 0);
            c.add("numbers", numbers);
            store.contacts.put(J.s(c, "id"), c);
            return c.deepCopy();
        });
    }

    /** An account's live contacts as the server keeps them. */
    public List<JsonObject> contacts(String username) {
        return locked(() -> store.owned(store.contacts, store.byUsername(username).id).stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    /** The live events between a number and another party, oldest first. */
    public List<JsonObject> thread(String number, String otherNumber) {
        return locked(() -> store.events.values().stream().filter(e -> J.l(e, "deletedAt") == 0 && number.equals(J.s(e, "number"))
                && otherNumber.equals(J.s(e, "otherNumber"))).map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    /** Whether media downloads are served (default true); while not, they fail as from an unreachable media store. */
    public void mediaReachable(boolean reachable) {
        locked(() -> store.mediaUnreachable = !reachable);
    }

    /** The device ids an account holds SIP credentials for. */
    public List<String> sipDevices(String username) {
        return locked(() -> store.sipDevices.entrySet().stream().filter(e -> store.byUsername(username).id.equals(J.s(e.getValue(), "acc")))
                .map(java.util.Map.Entry::getKey).collect(Collectors.toList()));
    }

    /** The push messages sent to devices ({token, data}). */
    public List<JsonObject> pushes() {
        return locked(() -> store.pushes.stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    /** The analytics events uploaded so far. */
    public List<JsonObject> analyticsEvents() {
        return locked(() -> store.analytics.stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    /** Runs the server until the process is stopped; prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
