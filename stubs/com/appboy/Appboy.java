// A stand-in for the old Appboy SDK entry (com.appboy:android-sdk-ui is not served here): the
// members the app calls, handed on to the served Braze SDK, which is the same SDK renamed.
package com.appboy;

import android.content.Context;

import com.braze.Braze;

public class Appboy {
    private final Braze braze;

    private Appboy(Braze braze) {
        this.braze = braze;
    }

    /**
     * Each call wraps Braze anew, so two calls give different objects, unlike Appboy's shared
     * instance.
     */
    public static Appboy getInstance(Context context) {
        return new Appboy(Braze.getInstance(context));
    }

    /** The current user, or a user whose setters do nothing (return false) when Braze has none. */
    public AppboyUser getCurrentUser() {
        return new AppboyUser(braze.getCurrentUser());
    }

    public void requestImmediateDataFlush() {
        braze.requestImmediateDataFlush();
    }

    public void registerAppboyPushMessages(String registrationId) {
        braze.setRegisteredPushToken(registrationId);
    }
}
