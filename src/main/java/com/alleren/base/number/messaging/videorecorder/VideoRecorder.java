/*
 * Runs a record-then-return screen whose status lives in VideoRecorderViewModel. The record button
 * moves it from NOT_RECORDING to RECORDING_REQUESTED to RECORDING, then to STOPPING and back.
 * Camera calls run on short-lived background threads, while the listener's callbacks advance the
 * status when the camera reports back. A delivered video is held until the use-video button
 * returns its e() value under "extra_file_video" with RESULT_OK. A back press during recording
 * first stops the recording and then finishes with RESULT_CANCELED. onPause forces STOPPING and
 * notes whether recording was under way, so onResume or the permission grant path restarts the
 * camera.
 */
package com.alleren.base.number.messaging.videorecorder;

import permissions.PermissionsHelper;
import permissions.PermissionsListener;

import storage.VideoStorage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alleren.base.core.AllerenApp;
import com.wonderkiln.camerakit.f_2;
import com.wonderkiln.camerakit.h_2;
import com.wonderkiln.camerakit.i_2;

import dagger.android.AndroidInjection;

import databinding.VideoRecorderBinding;

import javax.inject.Inject;

/**
 * Activity that also acts as its own PermissionsListener, so permission outcomes arrive through
 * onPermissionsGranted and onPermissionsDenied.
 */
public class VideoRecorder
        extends AppCompatActivity
        implements PermissionsListener {

    private VideoRecorderBinding binding;
    /**
     * Filled by AndroidInjection.inject in onCreate; it is only used in onResume to request
     * permissions when they are missing.
     */
    @Inject
    protected PermissionsHelper permissionHelper;
    /**
     * Shared status read and written from the UI thread, the camera threads started in this class
     * and the listener callbacks; it is also handed to the layout through setViewModel.
     */
    private VideoRecorderViewModel recorderState = new VideoRecorderViewModel();
    
    // Set when the user leaves with the back button; a video that finishes afterwards is
    // discarded instead of being offered for sending.
    private boolean backButtonPressed = false;
    
    // Set when the activity is paused while recording, so the camera is restarted on resume.
    private boolean didPauseWhileRecording = false;

    private void onRetakeClicked(View view) {
        restartCamera();
    }

    private void onSwitchCameraClicked(View view) {
        // The value passed is chosen from the flag before it is flipped: with isFrontCamera true,
        // setFacing gets 0 and the flag becomes false; with it false, setFacing gets 1 and the
        // flag becomes true.
        int cameraFacing = recorderState.isFrontCamera() ? 0 : 1;

        binding.cameraView.setFacing(cameraFacing);

        recorderState.setFrontCamera(!recorderState.isFrontCamera());
    }

    private void onRecordClicked(View view) {
        toggleRecording();
    }

    private void startRecording() {
        // Runs on the thread started by toggleRecording, so the chronometer is started through
        // runOnUiThread because views must be touched on the UI thread.
        binding.cameraView.h(VideoStorage.createVideoFile());
        runOnUiThread(this::startTimer);
        // The status reaches RECORDING only after h returns; until then it stays
        // RECORDING_REQUESTED and further toggles are ignored.
        recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.RECORDING);
    }

    private void startCamera() {
        binding.cameraView.l();
    }

    private void stopCamera() {
        binding.cameraView.n();
        binding.cameraView.m();
    }

    /**
     * Used by retake and after a pause during recording; it puts the status back to NOT_RECORDING
     * so the record button works again.
     */
    private void restartCamera() {
        recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.NOT_RECORDING);
        binding.recordingTimer.setBase(SystemClock.elapsedRealtime());
        new Thread(this::startCamera).start();
    }

    private void startTimer() {
            binding.recordingTimer.setBase(SystemClock.elapsedRealtime());
            binding.recordingTimer.start();
    }

    private void toggleRecording() {
        // Only NOT_RECORDING and RECORDING accept a toggle; any other status, such as STOPPING or
        // RECORDING_REQUESTED, takes the early return below.
        boolean requestToStartRecording = recorderState.getRecordingStatus() == VideoRecorderViewModel.RecordingStatus.NOT_RECORDING;
        boolean requestToStopRecording = recorderState.getRecordingStatus() == VideoRecorderViewModel.RecordingStatus.RECORDING;
        
        if (!requestToStartRecording && !requestToStopRecording) {
            // A start or stop is still in progress, so the toggle is ignored.
            return;
        }
        
        Thread cameraThread;
        // The status and timer change on the calling thread before the camera thread starts, so a
        // second tap that arrives meanwhile already sees the new status and is ignored.
        if (requestToStopRecording) {
            recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.STOPPING);
            binding.recordingTimer.stop();
            cameraThread = new Thread(this::stopCamera);
        } else {
            recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.RECORDING_REQUESTED);
            cameraThread = new Thread(this::startRecording);
        }
        cameraThread.start();
    }

    /**
     * Registered on the camera view in onCreate; a receives a finished video, b an error (no
     * handling), and c events that are told apart by comparing the name from c() as a string.
     */
    private h_2 cameraKitListener = new h_2() {
        @Override
        public void a(i_2 cameraKitVideo) {
            Log.d("VideoRecorder","onVideo, backButtonPressed: " + backButtonPressed);
            recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.DONE_RECORDING);
            
            // If back button was pressed, we don't want to continue since we don't have to show
            // the preview or move on the next screen. Finish with RESULT_CANCELED.
            if (backButtonPressed) {
                Log.d("VideoRecorder","onVideo, finishing with RESULT_CANCELED due to back pressed.");
                setResult(RESULT_CANCELED, null);
                finish();
                return;
            }
            
            // Instead of finishing here, the video is captured by the button's click listener; if
            // another video arrives later, setting a new listener replaces the earlier one.
            binding.useVideoButton.setOnClickListener(view -> finishWithVideo(cameraKitVideo, view));
        }

        @Override
        public void b(com.wonderkiln.camerakit.e_2 cameraKitError) {
        }

        @Override
        public void c(f_2 cameraKitEvent) {
            // Captured before the checks below can change the status. When CKCameraStoppedEvent
            // arrives in STOPPING, the first branch sets NOT_RECORDING, but the third check still
            // sees STOPPING and does not restart the preview. The third branch runs only when the
            // status was already NOT_RECORDING as the event arrived.
            VideoRecorderViewModel.RecordingStatus statusOnEvent = recorderState.getRecordingStatus();
            Log.d("VideoRecorder","onEvent cameraKitEvent: " + cameraKitEvent.c() + ", recorder state: "
                    + recorderState.getRecordingStatus().name()
                    + ", backButtonPressed: " + backButtonPressed);
            
            if (cameraKitEvent.c().equals("CKCameraStoppedEvent")
                    && recorderState.getRecordingStatus() == VideoRecorderViewModel.RecordingStatus.STOPPING) {
                recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.NOT_RECORDING);
                binding.recordingTimer.stop();
                binding.recordingTimer.setBase(SystemClock.elapsedRealtime());
            }

            // A CameraKitError during STOPPING is treated like a completed stop: the status
            // returns to NOT_RECORDING and the timer resets to zero.
            if (cameraKitEvent.c().equals("CameraKitError")
                    && recorderState.getRecordingStatus() == VideoRecorderViewModel.RecordingStatus.STOPPING) {
                recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.NOT_RECORDING);
                binding.recordingTimer.stop();
                binding.recordingTimer.setBase(SystemClock.elapsedRealtime());
            }

            if (cameraKitEvent.c().equals("CKCameraStoppedEvent")
                    && statusOnEvent == VideoRecorderViewModel.RecordingStatus.NOT_RECORDING) {
                binding.recordingTimer.stop();
                binding.recordingTimer.setBase(SystemClock.elapsedRealtime());
                new Thread(this::resumeCameraPreview).start();
            }
        }

        // Returns the video's e() value under "extra_file_video" with RESULT_OK and closes the
        // activity.
        private void finishWithVideo(i_2 cameraKitVideo, View view) {
            Intent data = new Intent();
            data.putExtra("extra_file_video", cameraKitVideo.e());
            setResult(RESULT_OK, data);
            finish();
        }
        
        // Makes the same l() call as startCamera; c runs it on its own thread.
        private void resumeCameraPreview() {
            binding.cameraView.l();
        }
    };
    

    @Override
    public void onPermissionsGranted() {
        // Mirrors the branches of onResume that run when permissions are already held; the flag is
        // cleared so a later resume does not restart again.
        if (didPauseWhileRecording) {
            restartCamera();
            didPauseWhileRecording = false;
        } else {
            binding.cameraView.l();
        }
    }

    @Override
    public void onPermissionsDenied() {
        // Calls the superclass directly and skips this class's override, so backButtonPressed is
        // not set and no stop is attempted.
        super.onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        // Set before the switch so that a video delivered later is discarded in every branch,
        // including those that only log.
        backButtonPressed = true;
        Log.d("VideoRecorder","onBackPressed, stopping recording if needed and leaving screen...");
        switch (recorderState.getRecordingStatus()) {
            case RECORDING_REQUESTED:
                Log.d("VideoRecorder","onBackPressed but recorder state is RECORDING_REQUESTED, " +
                        "doing nothing...");
                break;
            case RECORDING:
                // The activity does not finish here; it finishes in the listener's a callback once
                // the stopped video arrives.
                toggleRecording();
                break;
            case STOPPING:
                Log.d("VideoRecorder","onBackPressed but recorder state is STOPPING, doing nothing...");
                break;
            // Covers the other statuses, including NOT_RECORDING and DONE_RECORDING, which leave
            // the screen at once.
            default:
                super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidInjection.inject(this);

        binding = DataBindingUtil.setContentView(this, 2131558439);
        binding.setViewModel(recorderState);

        binding.recordButton.setOnClickListener(this::onRecordClicked);

        // The listener is registered here, before onResume first reaches the camera view.
        binding.cameraView.g(cameraKitListener);

        binding.switchCameraButton.setOnClickListener(this::onSwitchCameraClicked);

        binding.retakeButton.setOnClickListener(this::onRetakeClicked);
    }

    @Override
    protected void onPause() {
        Log.d("VideoRecorder","onPause, state is: " + recorderState.getRecordingStatus().name());
        // A requested start counts as recording too, so a pause during that step also leads to a
        // camera restart on resume.
        if (recorderState.getRecordingStatus() == VideoRecorderViewModel.RecordingStatus.RECORDING_REQUESTED
                || recorderState.getRecordingStatus() == VideoRecorderViewModel.RecordingStatus.RECORDING) {
            didPauseWhileRecording = true;
        }
        // Forced for every status, so toggles are ignored until restartCamera or a stop or error
        // event in c sets NOT_RECORDING again.
        recorderState.setRecordingStatus(VideoRecorderViewModel.RecordingStatus.STOPPING);
        binding.recordingTimer.stop();

        // Camera view calls are skipped when permissions are missing.
        if (PermissionsHelper.hasPermissions(this)) {
            binding.cameraView.n();
            binding.cameraView.m();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For this request code, only grantResults[0] decides the outcome, and an empty array
        // counts as denied; other codes go to the superclass.
        if (requestCode == 21005) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else {
                onPermissionsDenied();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("VideoRecorder","onResume, CAMERA STATE: " + recorderState.getRecordingStatus().name() + ", "
                + "didPauseWhileRecording: " + didPauseWhileRecording);

        // When permissions are missing, the outcome comes back later through onPermissionsGranted
        // or onPermissionsDenied instead of being handled here.
        if (!PermissionsHelper.hasPermissions(AllerenApp.getAppContext())) {
            PermissionsHelper.getRequiredPermissions();
            permissionHelper.requestPermissions(this, this);
        } else if (didPauseWhileRecording) {
            restartCamera();
            didPauseWhileRecording = false;
        } else {
            binding.cameraView.l();
        }
    }
}
