/*
 * Observable holder for the recorder's phase and camera side. It starts at NOT_RECORDING with the
 * back camera, and each setter notifies data binding so bound views refresh.
 */
package com.alleren.base.videorecorder;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class VideoRecorderState extends BaseObservable {
	public enum State {
		NOT_RECORDING,
		RECORDING_REQUESTED,
		RECORDING,
		STOPPING,
		DONE_RECORDING,
	}
	private State state = State.NOT_RECORDING;
	private boolean frontCamera = false;

	public void setState(State state) {
		this.state = state;
		// Every transition is logged under the recorder_state tag.
		Log.d("recorder_state", state.toString());
		// binding id of the "state" property
		notifyPropertyChanged(4);
	}

	@Bindable
	public State getState() {
		return state;
	}

	public void setFrontCamera(boolean frontCamera) {
		this.frontCamera = frontCamera;
		// binding id of the "frontCamera" property
		notifyPropertyChanged(6);
	}

	@Bindable
	public boolean isFrontCamera() {
		return this.frontCamera;
	}
}
