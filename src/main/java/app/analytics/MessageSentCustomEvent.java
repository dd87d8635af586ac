/*
 * Singleton custom event named MESSAGE_SENT; its params come from CustomEvent, so they hold only
 * type=CustomEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class MessageSentCustomEvent extends CustomEvent {
    @NotNull
    private static final String eventName = "MESSAGE_SENT";
    public static final MessageSentCustomEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    private MessageSentCustomEvent() {
    }

    static {
        // Built once at class initialization; all callers share it.
        INSTANCE = new MessageSentCustomEvent();
    }
}
