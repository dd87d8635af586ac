package app.audio;

/**
 * Supplies the current call screen information.
 */
public interface CallStateProvider {
    CallScreenInfo getCallState();
}
