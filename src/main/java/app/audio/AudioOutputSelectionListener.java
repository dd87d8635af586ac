package app.audio;

public interface AudioOutputSelectionListener {
    void onAudioOutputSelected(AudioOutputOption option);
}
