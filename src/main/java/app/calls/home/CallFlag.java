/*
 * Immutable holder for one enabled flag, fixed at construction time.
 */
package app.calls.home;

public final class CallFlag {

    private final boolean enabled;

    public CallFlag(boolean enabled) {
        this.enabled = enabled;
    }


    public final boolean getEnabled() {
        return this.enabled;
    }

}
