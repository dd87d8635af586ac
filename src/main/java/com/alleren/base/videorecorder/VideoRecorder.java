/*
 * Activity that records one video in a camera view and returns its file to the caller. Progress
 * lives in a VideoRecorderState bound to the layout. The start/stop button and the retake button
 * move that state and run camera calls on worker threads. The camera listener finishes each stop
 * by setting NOT_RECORDING and restarting the preview. onVideo sets DONE_RECORDING and makes the
 * accept button return the file.
 */
package com.alleren.base.videorecorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alleren.base.R;
import com.alleren.base.databinding.ActivityVideoRecorderBinding;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;

public class VideoRecorder extends AppCompatActivity {

	/**
	 * Key of the result Intent extra that holds the recorded file from onVideo.
	 */
	public static final String EXTRA_FILE = "extra_file_video";

	ActivityVideoRecorderBinding binding;
	VideoRecorderState state = new VideoRecorderState();
	/**
	 * Set by onPause and onResume and read by the event listener, so the listener skips its
	 * automatic camera restart while the activity is paused.
	 */
	volatile boolean paused;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoRecorder recorder = this;
		binding = DataBindingUtil.setContentView(this, R.layout.activity_video_recorder);
		// The layout binds to this state object, so each setState or setFrontCamera call refreshes
		// the bound views.
		binding.setRecorder(state);
		binding.startStopButton.setOnClickListener(unused -> recorder.toggleRecording());
		binding.camera.addCameraKitListener(cameraKitEventListener);
		binding.cameraSwitch.setOnClickListener(unused -> {
			// facing: 1 = front, 0 = back
			recorder.binding.camera.setFacing(!recorder.state.isFrontCamera() ? 1 : 0);
			// The flag is flipped after setFacing so the next tap picks the other side. Starting
			// from back (false) sets facing 1, then the flag becomes true.
			recorder.state.setFrontCamera(!recorder.state.isFrontCamera());
		});
		// After a recording the camera is stopped, so retake resets the timer and state and starts
		// the camera again off the UI thread.
		binding.videoRetake.setOnClickListener(unused -> {
			recorder.state.setState(VideoRecorderState.State.NOT_RECORDING);
			recorder.binding.timer.setBase(SystemClock.elapsedRealtime());
			new Thread(() -> recorder.binding.camera.start()).start();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		binding.camera.start();
	}

	@Override
	protected void onPause() {
		// paused is set before stopping, so the stopped event does not restart the camera.
		// STOPPING lets the listener move the state to NOT_RECORDING.
		paused = true;
		state.setState(VideoRecorderState.State.STOPPING);
		binding.camera.stop();
		super.onPause();
	}

	private void toggleRecording() {
		// Taps are ignored in RECORDING_REQUESTED, STOPPING and DONE_RECORDING.
		if (state.getState() != VideoRecorderState.State.NOT_RECORDING && state.getState() != VideoRecorderState.State.RECORDING) return;
		if (state.getState() == VideoRecorderState.State.RECORDING) {
			state.setState(VideoRecorderState.State.STOPPING);
			binding.timer.stop();
			VideoRecorder recorder = this;
			// The camera's stopped event finishes the move from STOPPING to NOT_RECORDING in the
			// listener.
			new Thread(() -> {
				recorder.binding.camera.stopVideo();
				recorder.binding.camera.stop();
			}).start();
		} else {
			state.setState(VideoRecorderState.State.RECORDING_REQUESTED);
			VideoRecorder recorder = this;
			new Thread(() -> {
				recorder.binding.camera.captureVideo();
				// The timer is a view, so it is reset and started on the UI thread. The state is
				// then set to RECORDING from the worker.
				recorder.runOnUiThread(() -> {
					recorder.binding.timer.setBase(SystemClock.elapsedRealtime());
					recorder.binding.timer.start();
				});
				recorder.state.setState(VideoRecorderState.State.RECORDING);
			}).start();
		}
	}

	private CameraKitEventListener cameraKitEventListener = new CameraKitEventListener() {
		@Override
		public void onEvent(CameraKitEvent event) {
			// A stopped event or an error event during STOPPING ends the stop and resets the
			// timer.
			if (event.getType().equals("CKCameraStoppedEvent") && state.getState() == VideoRecorderState.State.STOPPING) {
				state.setState(VideoRecorderState.State.NOT_RECORDING);
				binding.timer.stop();
				binding.timer.setBase(SystemClock.elapsedRealtime());
			}
			if (event.getType().equals("CameraKitError") && state.getState() == VideoRecorderState.State.STOPPING) {
				state.setState(VideoRecorderState.State.NOT_RECORDING);
				binding.timer.stop();
				binding.timer.setBase(SystemClock.elapsedRealtime());
			}
			// This runs after the checks above, so a stopped event that just moved STOPPING to
			// NOT_RECORDING also restarts the preview here, unless the activity is paused.
			if (!paused && event.getType().equals("CKCameraStoppedEvent") && state.getState() == VideoRecorderState.State.NOT_RECORDING) {
				binding.timer.stop();
				binding.timer.setBase(SystemClock.elapsedRealtime());
				new Thread(() -> binding.camera.start()).start();
			}
		}

		@Override
		public void onError(CameraKitError error) {

		}

		@Override
		public void onImage(CameraKitImage image) {

		}

		@Override
		public void onVideo(CameraKitVideo video) {
			state.setState(VideoRecorderState.State.DONE_RECORDING);
			// The listener captures this video, so accept sends its file back with RESULT_OK and
			// closes the activity.
			binding.videoAccept.setOnClickListener(unused -> {
				Intent result = new Intent();
				result.putExtra(EXTRA_FILE, video.getVideoFile());
				setResult(RESULT_OK, result);
				finish();
			});
		}
	};
}
