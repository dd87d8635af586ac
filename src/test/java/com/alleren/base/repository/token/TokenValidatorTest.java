/*
 * Checks TokenValidator's expiry rules on tokens the test builds itself, run under Robolectric so
 * that android.util.Base64 works. jwt assembles a header, the given claims and a fixed third
 * segment, and nowPlus produces the epoch-second values used in exp and nbf. A token is valid only
 * before exp and not before nbf. It counts as soon to expire only while still valid and within the
 * last five minutes.
 */
package com.alleren.base.repository.token;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session-token rules: when a stored access token may still be sent, and when it is refreshed first. */
@RunWith(RobolectricTestRunner.class)
public class TokenValidatorTest {
    private final TokenValidator validator = new TokenValidator(new TokenInfoProvider());

    private static String jwt(String claims) {
        // JWT segments use base64url without padding or line breaks, so the claims here decode the
        // way a real token's would.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(), flags) + "."
                + Base64.encodeToString(claims.getBytes(), flags) + ".c2lnbmF0dXJl";
    }

    /**
     * exp and nbf are in epoch seconds, hence the division of currentTimeMillis by 1000.
     */
    private static long nowPlus(long seconds) {
        return System.currentTimeMillis() / 1000 + seconds;
    }

    @Test
    public void tokenIsValidUntilItExpiresAndIsRefreshedInItsLastFiveMinutes() {
        String fresh = jwt("{\"exp\":" + nowPlus(3600) + "}");
        assertTrue(validator.isTokenValid(fresh));
        assertFalse(validator.isTokenSoonToExpire(fresh));

        // With 120 seconds left the token is still valid but inside the five-minute window, so it
        // should be refreshed first.
        String ending = jwt("{\"exp\":" + nowPlus(120) + "}");
        assertTrue(validator.isTokenValid(ending));
        assertTrue(validator.isTokenSoonToExpire(ending));

        // An expired token is not "soon to expire": that check is false once the token is no
        // longer valid.
        String expired = jwt("{\"exp\":" + nowPlus(-60) + "}");
        assertFalse(validator.isTokenValid(expired));
        assertFalse(validator.isTokenSoonToExpire(expired));
    }

    @Test
    public void tokenNotYetValidWithoutExpiryOrUnreadableIsRefused() {
        // Three refusals: nbf is 600 seconds ahead, the claims have no exp, and the string is not
        // in three-segment form.
        assertFalse(validator.isTokenValid(jwt("{\"nbf\":" + nowPlus(600) + ",\"exp\":" + nowPlus(3600) + "}")));
        assertFalse(validator.isTokenValid(jwt("{\"sub\":\"someone\"}")));
        assertFalse(validator.isTokenValid("not-a-token"));
    }
}
