/*
 * Hold-to-record voice message widget built around a mic icon, once record-audio permission is
 * granted and canRecord is set. A long press slides in the info bar, starts a pulsing red dot and
 * a timer, and starts a MediaRecorder that writes mono AAC audio in an MPEG-4 container to a cache
 * path. This layout watches every touch through onInterceptTouchEvent. Lifting the finger stops
 * the recording and hands the file to the VoiceRecorder listener, and dragging right past 60% of
 * the width cancels it. The timer sends on its own about 31 seconds after the start. The recording
 * flag, mediaRecorder and outputFile are shared across these paths, and resetUi restores the idle
 * look each time a recording stops.
 */
package com.alleren.base.number.messaging;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.conversations.ComposeException;
import app.permission.PermissionHelper;
import app.alerts.CacheSizeProvider;

import java.io.File;
import java.io.IOException;

public class AudioRecorder extends FrameLayout {

    /**
     * Set by startRecording and cleared by stopAndSend, cancelRecording or the swipe cancel;
     * stopAndSend and the swipe do nothing while it is false.
     */
    private boolean recording;
    /**
     * External gate: when false, the long press does not record, the tap is not reported, and
     * touch-down reports CANNOT_RECORD.
     */
    private boolean canRecord = true;

    private MediaRecorder mediaRecorder;
    private VoiceRecorder listener;

    private Vibrator vibrator;
    private AllerenSettings settings;

    /**
     * X of the previous touch seen by onInterceptTouchEvent, so each ACTION_MOVE gives only the
     * change since the last event.
     */
    private float lastX;
    /**
     * Kept so resetUi can cancel the pulse, which otherwise repeats forever.
     */
    private ValueAnimator pulseAnimator;

    /**
     * Path of the current recording, set by startRecording; deleteOutputFile and stopAndSend build
     * a File from it, so they need a recording to have been started first.
     */
    private String outputFile;
    private GestureDetectorCompat gestureDetector;

    @BindView(R.id.timer)
    Chronometer timer;

    @BindView(R.id.mic)
    ImageView mic;

    @BindView(R.id.cancel_prompt)
    CustomFontTextView cancelPrompt;

    @BindView(R.id.info_container)
    View infoContainer;

    @BindView(R.id.red_pulse_container)
    View redPulseContainer;

    @BindView(R.id.red_pulse)
    View redPulse;

    /**
     * Shows the info bar and plays the slide-in over 300 ms; resetUi hides it again and zeroes the
     * translation the swipe adds.
     */
    private void animateInfoContainer() {
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.recorder_slide_in);
        slide.setDuration(300);
        infoContainer.setVisibility(View.VISIBLE);
        infoContainer.startAnimation(slide);
    }

    /**
     * Fades the pulse container in over 300 ms, then scales the dot from 1x to 3x over 1.5 s and
     * back, repeating until resetUi cancels it.
     */
    private void animateRedPulse() {
        redPulseContainer.setVisibility(VISIBLE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(redPulseContainer, "alpha", 0, 1);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();

        pulseAnimator = ValueAnimator.ofFloat(1f, 3f).setDuration(1500);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.addUpdateListener(this::onPulseUpdate);
        pulseAnimator.start();
    }

    /**
     * Used when the widget is inflated from layout XML; init then inflates the children and wires
     * up the gestures.
     */
    public AudioRecorder(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * new File throws NullPointerException if outputFile is still null, so this needs a recording
     * to have been started.
     */
    private void deleteOutputFile() {
        File file = new File(outputFile);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * With no settings injected, vibration defaults to on.
     */
    private boolean shouldVibrate() {
        if (settings == null) {
            return true;
        }

        return settings.getInAppVibrate();
    }

    private void init(Context context) {
        inflate(context, R.layout.recorder_widget, this);
        // Binding must come before any use of timer, mic or the other bound views below.
        ButterKnife.bind(this);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Gives the timer text the same typeface as the cancel prompt.
        timer.setTypeface(cancelPrompt.getTypeface());

        // Puts the widget in its idle state: mic tinted, info bar and pulse hidden, timer stopped.
        resetUi();

        // onDown returns true so the detector keeps getting the gesture's later events, which it
        // needs to report a long press or a tap.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // we need to check if we have permission before trying to do anything.
                if (!PermissionHelper.isRecordAudioGranted(getContext())) {
                    // Without permission, touch-down reports the error and runs the cancel path,
                    // which resets the UI and stops any recorder that is active.
                    if (listener != null) {
                        listener.onError(VoiceRecorder.RecorderError.NO_MIC_PERMISSION);
                    }

                    try {
                        cancelRecording();
                    } catch (ComposeException ignore) {
                        Log.d("AudioRecorder", "InsufficientMediaDataException in init");
                        ignore.printStackTrace();
                    }
                }

                if (!canRecord) {
                    if (listener != null) {
                        listener.onError(VoiceRecorder.RecorderError.CANNOT_RECORD);
                    }
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!PermissionHelper.isRecordAudioGranted(getContext())) {
                    return;
                }

                // Order matters: the UI and the timer start first, then the recorder, and the
                // listener is told last.
                if (listener != null && canRecord) {

                    animateInfoContainer();
                    animateRedPulse();
                    startTimer();
                    startRecording();

                    // White tint marks the recording state; resetUi puts the normal compose icon
                    // color back.
                    mic.setImageTintList(ColorStateList.valueOf(Color.WHITE));

                    listener.onRecordingStarted();
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning false leaves the tap unconsumed when permission is missing or
                // recording is blocked.
                if (!PermissionHelper.isRecordAudioGranted(getContext())) {
                    return false;
                }

                if (canRecord) {

                    if (listener != null) {
                        listener.onMicTapped();
                    }
                    return true;
                }
                return false;
            }
        });

        // All mic touches go to the gesture detector, which decides between tap and long press.
        mic.setOnTouchListener(this::onMicTouch);
    }

    private void resetUi() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        int color = ContextCompat.getColor(getContext(), R.color.compose_message_icon);
        mic.setImageTintList(ColorStateList.valueOf(color));

        infoContainer.setVisibility(View.GONE);
        infoContainer.setTranslationX(0);
        redPulseContainer.setVisibility(View.GONE);
        // Stopping the chronometer also stops the ticks, so onTimerTick cannot fire stopAndSend
        // again after a stop.
        timer.stop();

        mic.setOnTouchListener(this::onMicTouchReset);
    }

    /**
     * Applies the animated factor to both axes so the dot grows evenly around its pivot.
     */
    private void onPulseUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        redPulse.setScaleX(value);
        redPulse.setScaleY(value);
    }

    private boolean onMicTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private boolean onMicTouchReset(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Remaining time is cut to whole seconds, so sending starts with up to a second left: 900 ms
     * remaining gives 0 seconds, which calls stopAndSend.
     */
    private void onTimerTick(long stopAfter, Chronometer chronometer) {
        long millis = stopAfter - SystemClock.elapsedRealtime();
        int seconds = (int) (millis / 1000);
        if (seconds <= 0) {
            stopAndSend();
        }
    }

    /**
     * Does nothing unless a recording is in progress; any failure in stopping, or a missing file,
     * is reported as INSUFFICIENT_DATA, and the flag is cleared in every case.
     */
    private void stopAndSend() {
        if (recording) {
            try {
                stopRecording();

                // A failed prepare or start has already released the recorder and deleted the
                // output file, so that case is reported as an error here.
                if (!new File(outputFile).exists()) {
                    throw new ComposeException("Not enough data or something.");
                }

                if (listener != null && recording) {
                    listener.onRecordingFinished(outputFile);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(VoiceRecorder.RecorderError.INSUFFICIENT_DATA);
                }
            } finally {
                recording = false;
            }
        }

    }

    /**
     * On a stop failure the recorder is reset and released, and mediaRecorder is cleared; the
     * partial output file is deleted before the exception is thrown.
     */
    private void stopMediaRecorder() throws ComposeException {
        // The null check makes a repeated stop a no-op once the recorder has been released.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException stopException) {
                //handle cleanup here
                Log.d("AudioRecorder", "Caught illegal state, resetting recorder and cleaning up bad output file.");
                stopException.printStackTrace();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                deleteOutputFile();
                throw new ComposeException("Not enough data or something.");
            }

            // On a normal stop the recorder is released and cleared, so the next recording builds
            // a fresh one.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void stopRecording() throws ComposeException {
        // The UI resets first, so the idle look comes back even when stopping the recorder throws.
        resetUi();
        stopMediaRecorder();
    }

    private void startRecording() {
        // The flag is set before setup, so a later stopAndSend still runs if setup fails and
        // reports that through its missing-file check.
        recording = true;

        outputFile = CacheSizeProvider.createRecordingPath();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Settings are 32 kbps, one channel and 44.1 kHz.
        mediaRecorder.setAudioEncodingBitRate(32000);
        mediaRecorder.setAudioChannels(1);
        mediaRecorder.setAudioSamplingRate(44100);
        // MediaRecorder needs the audio source and then the output format before the output file
        // and encoder are set; a different order throws IllegalStateException.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputFile);

        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();

            // Vibrates for 500 ms only after start succeeded, as feedback that the recording is
            // live.
            if (shouldVibrate() && vibrator.hasVibrator()) {
                vibrator.vibrate(500);
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            Log.e("RecorderWidget", "prepare() failed");

            try {
                stopMediaRecorder();
            } catch (ComposeException composeException) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timer counts up from the start, and the tick handler sends 31 seconds later: a start of
     * 100000 ms gives a stopAfter of 131000 ms.
     */
    private void startTimer() {
        long start = SystemClock.elapsedRealtime();
        long stopAfter = start + 31 * 1000;
        timer.setBase(start);
        timer.start();

        timer.setOnChronometerTickListener(chronometer -> onTimerTick(stopAfter, chronometer));
    }

    /**
     * Clearing the flag first means a later finger-up finds no recording and sends nothing; this
     * can throw if stopping the recorder fails.
     */
    public void cancelRecording() throws ComposeException {
        recording = false;
        stopRecording();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always returns false, so this layout only watches touches and the mic still gets every
        // event.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Finger-up anywhere over the widget ends the recording; stopAndSend ignores it
                // when nothing is recording.
                stopAndSend();
                break;
            case MotionEvent.ACTION_MOVE:
                float difference = event.getX() - lastX;
                lastX = event.getX();

                if (recording) {
                    float tx = infoContainer.getTranslationX() + difference;
                    // The slide is clamped so the bar never moves left of where it started: a
                    // translation of 10 followed by a move of -25 gives -15, clamped to 0.
                    tx = tx >= 0 ? tx : 0;
                    infoContainer.setTranslationX(tx);
                }

                // Dragging into the right 40% cancels: with a width of 1000 the threshold is x >=
                // 600.
                if (event.getX() >= getWidth() * 0.6f && recording) {
                    try {
                        stopRecording();
                    } catch (ComposeException e) {
                        e.printStackTrace();
                    }
                    recording = false;

                    if (listener != null) {
                        listener.onRecordingCancelled();
                    }
                }
                break;
        }

        return false;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public void setAllerenSettings(AllerenSettings settings) {
        this.settings = settings;
    }

    public void setOnRecorderEventListener(VoiceRecorder listener) {
        this.listener = listener;
    }

    /**
     * Only the mic icon's visibility changes; the rest of the widget is left as it is.
     */
    public void setWidgetVisibility(int visibility) {
        mic.setVisibility(visibility);
    }
}
