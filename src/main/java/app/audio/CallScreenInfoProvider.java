package app.audio;

/**
 * Supplies the current call screen information.
 */
public interface CallScreenInfoProvider {
    CallScreenInfo getCallScreenInfo();
}
