package com.alleren.base.number.messaging;

/**
 * Records voice audio. Results and errors come back through onResult and onError.
 */
public interface VoiceRecorder {

    public enum RecorderError {
        INSUFFICIENT_DATA, NO_MIC_PERMISSION, CANNOT_RECORD
    }

    public void start();

    public void stop();

    public void cancel();

    public void onError(RecorderError e);

    public void onResult(String file);
  
}
