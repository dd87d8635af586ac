package com.alleren.base.components.recorderwidget;

/**
 * Callbacks from AudioRecorder. They are fired from touch handling and chronometer ticks, which
 * run on the main thread.
 */
public interface OnRecorderEventListener {
    /**
     * The recording is done, the m4a file is located at the specified path.
     *
     * @param path the file path to the recorded m4a file
     */
    void onRecordingDone(String path);

    /**
     * The recording was stopped because the view was slid away.
     */
    void onRecordingCancelled();

    /**
     * When a user holds the microphone button, it will start recording. This will be
     * called at the beginning of the recording process.
     */
    void onRecordingStarted();

    /**
     * Called when a user single taps the microphone button. Note that you must have the user granted {@link android.Manifest.permission#RECORD_AUDIO}
     * to be able to perform an action in this method.
     */
    void onSingleTap();

    /**
     * Called when some errors occur.
     *
     * @param type type of error
     */
    void onError(ErrorType type);

    /**
     * INSUFFICIENT_DATA: stopping failed. NO_MIC_PERMISSION: the permission is missing on touch
     * down. CANNOT_RECORD: recording is disabled with setCanRecord.
     */
    enum ErrorType {
        INSUFFICIENT_DATA, NO_MIC_PERMISSION, CANNOT_RECORD
    }
}
