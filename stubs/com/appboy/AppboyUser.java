// A stand-in for the old Appboy SDK's AppboyUser (com.appboy:android-sdk-ui is not served here):
// the setters the app calls, handed on to the served Braze SDK's BrazeUser.
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;
import com.braze.BrazeUser;

public class AppboyUser {
    private final BrazeUser user;

    AppboyUser(BrazeUser user) {
        this.user = user;
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return user != null && user.setCustomUserAttribute(key, value);
    }

    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        return user != null && user.setPushNotificationSubscriptionType(type.toBraze());
    }

    public boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType type) {
        return user != null && user.setEmailNotificationSubscriptionType(type.toBraze());
    }
}
