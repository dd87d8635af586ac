package com.alleren.base.number.messaging;

/**
 * Records voice audio. Results and errors come back through onRecordingFinished and onError.
 */
public interface VoiceRecorder {

    public enum RecorderError {
        INSUFFICIENT_DATA, NO_MIC_PERMISSION, CANNOT_RECORD
    }

    public void onRecordingStarted();

    public void onMicTapped();

    public void onRecordingCancelled();

    public void onError(RecorderError e);

    public void onRecordingFinished(String file);
  
}
