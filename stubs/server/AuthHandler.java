// Stand-in for the app's REST backend: sign-up, sign-in, tokens, email verification and passwords (the "users/" calls).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Passwords arrive already hashed by the app and are compared as sent. Sign-in takes HTTP Basic
 * (lowercased username : hashed password) and answers with an access and a refresh token.
 */
final class AuthHandler {
    private final Store st;

    AuthHandler(StandInServer s) {
        st = s.store;
        s.on("POST", "users/signup", false, this::signUp);
        s.on("POST", "users/signin", false, this::signIn);
        s.on("POST", "users/refresh", false, this::refresh);
        s.on("POST", "users/sendVerificationCode", false, this::sendCode);
        s.on("POST", "users/verifyEmail", false, this::verifyEmail);
        s.on("POST", "v2/users/resetPassword", false, this::forgotPassword);
        s.on("GET", "users/resetToken/{token}", false, this::tokenInfo);
        s.on("PUT", "users/changePasswordByToken", false, this::resetPassword);
        s.on("PUT", "users/changePassword", true, this::changePassword);
        s.on("PUT", "users/changeUsername", true, this::changeUsername);
        for (String provider : new String[] {"google", "apple"}) {
            s.on("POST", "users/signin/" + provider, false, r -> socialSignIn(r, provider));
            s.on("POST", "users/signup/" + provider, false, r -> socialSignUp(r, provider));
        }
    }

    private Store.Account create(String username, String password) {
        Store.Account a = new Store.Account();
        a.id = st.newId();
        a.username = username;
        a.password = password;
        a.createdAt = a.updatedAt = st.tick();
        st.accounts.put(a.id, a);
        return a;
    }

    private Res signUp(Req r) {
        JsonObject b = r.obj();
        String username = J.s(b, "username"), password = J.s(b, "password");
        if (J.empty(username) || !username.contains("@") || J.empty(password)) return Res.error(400, "100100", "Email and password are required");
        if (!J.b(b, "acceptedTOS")) return Res.error(400, "100103", "The terms of service must be accepted");
        if (st.byUsername(username) != null) return Res.error(409, "100102", "An account with this email already exists");
        Store.Account a = create(username.toLowerCase(), password);
        a.acceptedTOS = true;
        a.marketing = J.b(b, "marketingEnabled");
        if (st.requireEmailVerification) {
            a.verificationCode = st.code(6);
            return Res.ok(J.obj("emailVerificationRequired", true));
        }
        a.verified = true;
        return Res.ok(st.issueTokens(a));
    }

    private Res signIn(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return Res.error(401, "100101", "Wrong email or password");
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        Store.Account a = colon < 0 ? null : st.byUsername(pair.substring(0, colon));
        if (a == null || a.password == null || !a.password.equals(pair.substring(colon + 1))) return Res.error(401, "100101", "Wrong email or password");
        if (!a.verified) return Res.error(401, "100115", "The email address is not verified yet");
        return Res.ok(st.issueTokens(a));
    }

    /** Swaps a refresh token for a new pair; the refresh token is spent, so it works once. */
    private Res refresh(Req r) {
        String auth = r.header("Authorization");
        JsonObject claims = auth != null && auth.startsWith("Bearer ") ? st.verify(auth.substring(7), "refresh") : null;
        if (claims == null) return Res.error(401, "100401", "Refresh token invalid or expired");
        st.spentRefresh.add(J.s(claims, "sid"));
        return Res.ok(st.issueTokens(st.accounts.get(J.s(claims, "sub"))));
    }

    private Res sendCode(Req r) {
        JsonObject b = r.obj();
        Store.Account a = st.byUsername(J.s(b, b.has("username") ? "username" : "email"));
        if (a == null) return Res.error(404, "100104", "No account with this email");
        if (!a.verified) a.verificationCode = st.code(6);
        return Res.ok(new JsonObject());
    }

    private Res verifyEmail(Req r) {
        JsonObject b = r.obj();
        Store.Account a = st.byUsername(J.s(b, "username"));
        if (a == null) return Res.error(404, "100104", "No account with this email");
        if (a.verificationCode == null || !a.verificationCode.equals(J.s(b, "verificationCode"))) return Res.error(400, "100006", "Wrong verification code");
        a.verified = true;
        a.verificationCode = null;
        return Res.ok(st.issueTokens(a));
    }

    /** Sends (to the mailbox) a one-time link token; unknown addresses get the same answer and no mail. */
    private Res forgotPassword(Req r) {
        Store.Account a = st.byUsername(J.s(r.obj(), "username"));
        if (a != null && a.password != null) {
            String token = st.newId();
            st.resetTokens.values().remove(a.id);
            st.resetTokens.put(token, a.id);
            st.resetMailbox.put(a.username, token);
        }
        return Res.ok(new JsonObject());
    }

    private Res tokenInfo(Req r) {
        Store.Account a = st.accounts.get(st.resetTokens.get(r.p(0)));
        return a == null ? Res.error(404, "100116", "This reset link is invalid or was used") : Res.ok(J.obj("username", a.username, "token", r.p(0)));
    }

    private Res resetPassword(Req r) {
        JsonObject b = r.obj();
        Store.Account a = st.accounts.get(st.resetTokens.get(J.s(b, "token")));
        if (a == null || !a.username.equalsIgnoreCase(J.s(b, "username"))) return Res.error(400, "100116", "This reset link is invalid or was used");
        if (J.empty(J.s(b, "newPassword"))) return Res.error(400, "100100", "A new password is required");
        st.resetTokens.remove(J.s(b, "token"));
        a.password = J.s(b, "newPassword");
        a.verified = true; // the link reached the mailbox
        st.endSessions(a.id);
        return Res.ok(st.issueTokens(a));
    }

    private Res changePassword(Req r) {
        JsonObject b = r.obj();
        if (!r.acc.username.equalsIgnoreCase(J.s(b, "username"))) return Res.error(403, "100105", "Not your account");
        if (r.acc.password == null || !r.acc.password.equals(J.s(b, "oldPassword"))) return Res.error(401, "100101", "Wrong current password");
        if (J.empty(J.s(b, "newPassword"))) return Res.error(400, "100100", "A new password is required");
        r.acc.password = J.s(b, "newPassword");
        r.acc.updatedAt = st.tick();
        return Res.ok(new JsonObject());
    }

    private Res changeUsername(Req r) {
        JsonObject b = r.obj();
        String newName = J.s(b, "newUsername");
        if (r.acc.password == null || !r.acc.password.equals(J.s(b, "oldPassword"))) return Res.error(401, "100101", "Wrong current password");
        if (J.empty(newName) || !newName.contains("@") || J.empty(J.s(b, "newPassword"))) return Res.error(400, "100100", "Email and password are required");
        Store.Account other = st.byUsername(newName);
        if (other != null && other != r.acc) return Res.error(409, "100102", "An account with this email already exists");
        r.acc.username = newName.toLowerCase();
        r.acc.password = J.s(b, "newPassword"); // the hash is salted with the username, so it changes too
        r.acc.updatedAt = st.tick();
        return Res.ok(new JsonObject());
    }

    /** The identity behind a provider token: its email (or subject) claim if it is a JWT, else the token itself. */
    static String identity(String provider, String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                if (c.has("email")) return c.get("email").getAsString().toLowerCase();
                if (c.has("sub")) return provider + ":" + c.get("sub").getAsString();
            } catch (RuntimeException ignored) {
                // not a JWT: the token names the identity
            }
        }
        return provider + ":" + token;
    }

    private Store.Account bySocial(String key) {
        for (Store.Account a : st.accounts.values()) if (key.equals(a.socialKey)) return a;
        return null;
    }

    private Res socialSignIn(Req r, String provider) {
        String token = J.s(r.obj(), "token");
        if (J.empty(token)) return Res.error(400, "100100", "A sign-in token is required");
        Store.Account a = bySocial(identity(provider, token));
        return a == null ? Res.error(404, "100117", "No account for this sign-in; sign up first") : Res.ok(st.issueTokens(a));
    }

    private Res socialSignUp(Req r, String provider) {
        JsonObject b = r.obj();
        String token = J.s(b, "token");
        if (J.empty(token)) return Res.error(400, "100100", "A sign-in token is required");
        String key = identity(provider, token);
        Store.Account a = bySocial(key);
        boolean created = a == null;
        if (created) {
            if (!J.b(b, "acceptedTOS")) return Res.error(400, "100103", "The terms of service must be accepted");
            if (key.contains("@") && st.byUsername(key) != null) return Res.error(409, "100102", "An account with this email already exists");
            a = create(key, null);
            a.socialKey = key;
            a.verified = a.acceptedTOS = true;
            a.marketing = J.b(b, "marketingEnabled");
        }
        JsonObject out = st.issueTokens(a);
        out.addProperty("id", a.id);
        out.addProperty("username", a.username);
        out.addProperty("userCreated", created);
        return Res.ok(out);
    }
}
