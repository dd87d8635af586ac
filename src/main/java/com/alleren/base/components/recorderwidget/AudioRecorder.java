/*
 * A FrameLayout widget that records microphone audio while the user long-presses its mic view, and
 * ends the recording on release, on a leftward drag or at a time limit. Touches reach a
 * GestureDetectorCompat. A long press shows the info panel, the red pulse and the chronometer,
 * then starts a MediaRecorder that writes AAC in MPEG-4 to the path from FileUtil.
 * onInterceptTouchEvent drags the info panel, cancels past a threshold and finishes on ACTION_UP.
 * Every end path goes through resetToInitialState, which resets the views and then stops the
 * recorder. A failed stop deletes the file and raises InsufficientMediaDataException, which
 * recordingDone reports as INSUFFICIENT_DATA.
 */
package com.alleren.base.components.recorderwidget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class AudioRecorder extends FrameLayout {
    /**
     * Length of one pulse sweep from 1x to 3x scale; with REVERSE repeat the return sweep takes as
     * long again.
     */
    private static final long PULSE_DURATION = 1500;
    private static final long PULSE_ALPHA_ANIM_DURATION = 300;
    private static final long SLIDE_IN_ANIM_DURATION = 300;
    /**
     * Recording cap in milliseconds, checked on each chronometer tick in startTimer.
     */
    private static final long RECORDING_TIME_LIMIT = 30 * 1000; // 30 sec
    private static final String TAG = "RecorderWidget";

    /**
     * Leftward drag of infoContainer, in pixels, at which a recording is cancelled; compared with
     * the absolute clamped translation.
     */
    private static final int CANCEL_TRANSLATION_THRESHOLD = 500; // px

    @BindView(R.id.timer)
    Chronometer timer;

    @BindView(R.id.mic)
    View mic;

    @BindView(R.id.cancel_prompt)
    CustomFontTextView cancelPrompt;

    @BindView(R.id.info_container)
    View infoContainer;

    @BindView(R.id.red_pulse_container)
    View redPulseContainer;

    @BindView(R.id.red_pulse)
    View redPulse;

    /**
     * Raw x of the previous touch event seen by onInterceptTouchEvent, used to turn each move into
     * a delta.
     */
    private float lastX;
    private GestureDetectorCompat gestureDetector;

    /**
     * Set in startRecording and cleared when a recording ends or is cancelled; recordingDone acts
     * only while it is set, so a later ACTION_UP or tick after a cancel reports nothing.
     */
    private boolean recording;
    /**
     * Gate set through setCanRecord; it starts false, so no long press records until a caller
     * enables it.
     */
    private boolean canRecord;

    /**
     * Path of the current recording, handed to onRecordingDone or deleted by cleanupBadFile after
     * a failed stop.
     */
    private String audioFilePath;
    private ValueAnimator pulseAnimator;
    private MediaRecorder recorder;
    private OnRecorderEventListener onRecorderEventListener;

    public AudioRecorder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecorder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnRecorderEventListener(OnRecorderEventListener onRecorderEventListener) {
        this.onRecorderEventListener = onRecorderEventListener;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    /**
     * ButterKnife.bind must run before the typeface copy and initViewState, because both use bound
     * views.
     */
    private void init(Context context) {
        inflate(context, R.layout.recorder_widget, this);
        ButterKnife.bind(this);
        timer.setTypeface(cancelPrompt.getTypeface());
        initViewState();

        // add gesture detector
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            // Returns true even after reporting an error so the detector keeps the gesture stream;
            // onSingleTapUp and onLongPress repeat the permission and canRecord checks before
            // acting.
            @Override
            public boolean onDown(MotionEvent e) {
                // Ask to acquire microphone permission
                if (!PermissionHelper.hasMicrophoneAccess(getContext())) {
                    if (onRecorderEventListener != null)
                        onRecorderEventListener.onError(OnRecorderEventListener.ErrorType.NO_MIC_PERMISSION);

                    try {
                        dismissRecorder();
                    } catch (InsufficientMediaDataException e1) {
                        Log.d("AudioRecorder", "InsufficientMediaDataException in init");
                        e1.printStackTrace();
                    }
                }

                if (!canRecord) {
                    if (onRecorderEventListener != null)
                        onRecorderEventListener.onError(OnRecorderEventListener.ErrorType.CANNOT_RECORD);

                }

                // Always returns true to receive the action event
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Check permission and only allow action if tap is allowed.
                if (PermissionHelper.hasMicrophoneAccess(getContext()) && canRecord) {
                    if (onRecorderEventListener != null)
                        onRecorderEventListener.onSingleTap();
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A listener is required as well as permission and canRecord, so without one a
                // long press records nothing.
                if (onRecorderEventListener != null && canRecord
                        && PermissionHelper.hasMicrophoneAccess(getContext())) {
                    animateRecordingInfoView();
                    animateRedPulseVisible();
                    startTimer();
                    startRecording();
                    onRecorderEventListener.onRecordingStarted();
                }
            }
        });

        // add touch listener
        mic.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * Creates a new MediaRecorder writing to a fresh audio file and starts recording.
     */
    private void startRecording() {
        // mark as recording
        recording = true;

        audioFilePath = FileUtil.getAudioFilePath();
        recorder = new MediaRecorder();
        // Source is set before the output format, and the format before the output file and
        // encoder, as MediaRecorder requires; settings are 32 kbit/s, mono, 44.1 kHz.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioEncodingBitRate(32000);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(44100);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(audioFilePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // prepare must succeed before start; either can throw, which is handled below.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG, "prepare() failed");

            // release the media recorder
            try {
                // stop on a recorder that never started throws IllegalStateException, so
                // releaseRecorder takes its reset-and-delete branch and throws, which is caught
                // here.
                releaseRecorder();
            } catch (InsufficientMediaDataException ignored) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success it stops, releases and clears recorder. On a failed stop it resets the recorder,
     * deletes the output file and throws instead of releasing.
     */
    private void releaseRecorder() throws InsufficientMediaDataException {
        if (recorder != null) {
            // stop() throws if the recorder is not in the recording state
            try {
                recorder.stop();
            } catch (IllegalStateException ilex) {
                Log.d("AudioRecorder", "Caught illegal state, resetting recorder and cleaning up bad output file.");
                ilex.printStackTrace();
                recorder.reset();
                // clean up bad file
                cleanupBadFile();
                throw new InsufficientMediaDataException("Not enough data or something.");
            }
            recorder.release();
            recorder = null;
        } 
    }

    /**
     * Clears the flag before the reset so no later recordingDone reports this recording.
     */
    public void dismissRecorder() throws InsufficientMediaDataException {
        recording = false;
        resetToInitialState();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Events are also handed to mic; the result is returned, and a true result here takes the
        // stream from the children.
        boolean res = mic.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // move info container as if it's dragged by user
                float deltaX = lastX - event.getX();
                float translationX = infoContainer.getTranslationX() - deltaX;
                float clampedX = translationX <= 0 ? translationX : 0;
                infoContainer.setTranslationX(clampedX);
                lastX = event.getX();

                // check if translation has reached the absolute threshold
                if (Math.abs(clampedX) >= CANCEL_TRANSLATION_THRESHOLD) {
                    try {
                        // The views and recorder are reset first; the flag is cleared after, so
                        // the coming ACTION_UP does not report onRecordingDone.
                        resetToInitialState();
                    } catch (InsufficientMediaDataException e) {
                        e.printStackTrace();
                    }
                    recording = false;
                    if (onRecorderEventListener != null)
                        onRecorderEventListener.onRecordingCancelled();
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Ends any recording in progress; with the flag clear this does nothing.
                recordingDone();
                break;
        }
        return res;
    }

    /**
     * Finishes the recording if one is in progress and reports the result.
     */
    @MainThread
    private void recordingDone() {
        // ACTION_UP and the timer tick can both call this; the finally clears the flag so only the
        // first call reports.
        if (recording) {
            try {
                resetToInitialState();
                if (onRecorderEventListener != null && recording) {
                    onRecorderEventListener.onRecordingDone(audioFilePath);
                }
            } catch (Exception ex) {
                if (onRecorderEventListener != null) {
                    onRecorderEventListener.onError(OnRecorderEventListener.ErrorType.INSUFFICIENT_DATA);
                }
            } finally {
                recording = false;
            }
        }
    }

    private void resetToInitialState() throws InsufficientMediaDataException {
        // Views are reset before the recorder is released, so the UI returns to idle even if the
        // release throws.
        initViewState();
        releaseRecorder();
    }

    private void initViewState() {
        // The pulse repeats forever, so it must be cancelled here.
        if (pulseAnimator != null) pulseAnimator.cancel();
        infoContainer.setTranslationX(0);
        infoContainer.setVisibility(GONE);
        redPulseContainer.setVisibility(GONE);
        timer.stop();
    }

    private void animateRecordingInfoView() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.recorder_slide_in);
        // Overrides the duration set in the animation resource.
        animation.setDuration(SLIDE_IN_ANIM_DURATION);
        infoContainer.setVisibility(VISIBLE);
        infoContainer.startAnimation(animation);
    }

    private void animateRedPulseVisible() {
        redPulseContainer.setVisibility(VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(redPulseContainer, "alpha", 0, 1f);
        fadeIn.setDuration(PULSE_ALPHA_ANIM_DURATION);
        fadeIn.start();

        // pulse animation
        pulseAnimator = ValueAnimator.ofFloat(1, 3).setDuration(PULSE_DURATION);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.addUpdateListener(animation -> {
            // scale
            redPulse.setScaleX((Float) animation.getAnimatedValue());
            redPulse.setScaleY((Float) animation.getAnimatedValue());
        });
        pulseAnimator.start();
    }

    private void startTimer() {
        long base = SystemClock.elapsedRealtime();
        // Example: base 10,000 ms gives maxTime 41,000. timeLeft is integer seconds, so it reaches
        // 0 once less than 1000 ms remain, which is the first tick after base plus 30 s.
        long maxTime = base + RECORDING_TIME_LIMIT + 1000;
        timer.setBase(base);
        timer.start();

        // a listener that checks every tick if the recording time has exceeded the limit
        timer.setOnChronometerTickListener(chronometer -> {
            long timeLeft = (maxTime - SystemClock.elapsedRealtime()) / 1000;
            if (timeLeft <= 0) {
                recordingDone();
            }
        });
    }

    /**
     * Delete the file in the path where the audio file is created, since the data
     * collected from it is not enough or some illegal state has occurred causing
     * it to be invalid.
     */
    private void cleanupBadFile() {
        // Uses the path stored by startRecording.
        File file = new File(audioFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public void setWidgetVisibility(int visibility) {
        // Only the mic changes; the info and pulse views keep their own visibility.
        mic.setVisibility(visibility);
    }
}
