package app.audio;

public interface CallEventListener {
    /**
     * The event parameter is an audio output option, not a call state.
     */
    void onCallEvent(AudioOutputOption event);
}
