// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// the observer the app gives the engine; objects registered on it receive the engine's events
// through the On* interfaces they implement.
package cz.dorvezo.libsoftphone.support;

import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.data.RegistrationState;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.network.Network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Listeners {
	public interface OnRegistrationStateChanged {
		void onRegistrationStateChanged(String account, RegistrationState state);
	}

	public interface OnRegistrationErrorMessage {
		void onRegistrationErrorMessage(String account, String message);
	}

	public interface OnNewCall {
		void onNewCall(CallEvent call);
	}

	public interface OnCallStateChanged {
		void onCallStateChanged(CallEvent call, Call.State state);
	}

	public interface OnCallHoldStateChanged {
		void onCallHoldStateChanged(CallEvent call, Call.HoldStates states);
	}

	public interface OnAudioRouteChanged {
		void onAudioRouteChanged(AudioRoute route);
	}

	public interface OnNetworkChangeDetected {
		void onNetworkChangeDetected(Network network);
	}

	public interface OnSettingsChanged {
		void onSettingsChanged();
	}

	public static class AlreadyRegisteredException extends RuntimeException {
		public AlreadyRegisteredException(Object listener) {
			super("Already registered: " + listener);
		}
	}

	private final List<Object> mListeners = new CopyOnWriteArrayList<>();

	public void register(Object listener) {
		if (mListeners.contains(listener)) throw new AlreadyRegisteredException(listener);
		mListeners.add(listener);
	}

	public void unregister(Object listener) {
		mListeners.remove(listener);
	}

	/** The ringtone the engine plays for an incoming call (a Ringtone or null for none). */
	public Object getRingtone(CallEvent call) {
		return null;
	}

	public void dispatchRegistrationStateChanged(String account, RegistrationState state) {
		for (Object l : mListeners)
			if (l instanceof OnRegistrationStateChanged) ((OnRegistrationStateChanged) l).onRegistrationStateChanged(account, state);
	}

	public void dispatchRegistrationErrorMessage(String account, String message) {
		for (Object l : mListeners)
			if (l instanceof OnRegistrationErrorMessage) ((OnRegistrationErrorMessage) l).onRegistrationErrorMessage(account, message);
	}

	public void dispatchNewCall(CallEvent call) {
		for (Object l : mListeners)
			if (l instanceof OnNewCall) ((OnNewCall) l).onNewCall(call);
	}

	public void dispatchCallStateChanged(CallEvent call, Call.State state) {
		for (Object l : mListeners)
			if (l instanceof OnCallStateChanged) ((OnCallStateChanged) l).onCallStateChanged(call, state);
	}

	public void dispatchCallHoldStateChanged(CallEvent call, Call.HoldStates states) {
		for (Object l : mListeners)
			if (l instanceof OnCallHoldStateChanged) ((OnCallHoldStateChanged) l).onCallHoldStateChanged(call, states);
	}

	public void dispatchAudioRouteChanged(AudioRoute route) {
		for (Object l : mListeners)
			if (l instanceof OnAudioRouteChanged) ((OnAudioRouteChanged) l).onAudioRouteChanged(route);
	}

	public void dispatchNetworkChangeDetected(Network network) {
		for (Object l : mListeners)
			if (l instanceof OnNetworkChangeDetected) ((OnNetworkChangeDetected) l).onNetworkChangeDetected(network);
	}
}
