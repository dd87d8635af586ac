/*
 * Singleton custom event named PHONE_GREETING_CHANGE; getParams is inherited and returns only the
 * entry type=CustomEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PhoneGreetingChangeCustomEvent extends CustomEvent {
    @NotNull
    private static final String eventName = "PHONE_GREETING_CHANGE";
    public static final PhoneGreetingChangeCustomEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private PhoneGreetingChangeCustomEvent() {
    }

    static {
        INSTANCE = new PhoneGreetingChangeCustomEvent();
    }
}
