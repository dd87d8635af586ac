// A stand-in for the old Appboy SDK's NotificationSubscriptionType (com.appboy:android-sdk-ui is
// not served here); each value stands for the served Braze SDK's value of the same name.
package com.appboy.enums;

public enum NotificationSubscriptionType {
    OPTED_IN, SUBSCRIBED, UNSUBSCRIBED;

    public com.braze.enums.NotificationSubscriptionType toBraze() {
        return com.braze.enums.NotificationSubscriptionType.valueOf(name());
    }
}
