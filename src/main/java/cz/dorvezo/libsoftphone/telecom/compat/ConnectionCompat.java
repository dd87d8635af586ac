/*
 * Creates version-specific connection and conference objects and casts telecom framework objects
 * back to the app's native-facing types. The cast helpers assume the object was made through these
 * factories; any other Connection or Conference makes them throw ClassCastException.
 */
package cz.dorvezo.libsoftphone.telecom.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Conference;
import android.telecom.Connection;
import android.telecom.PhoneAccountHandle;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.telecom.ConnectionAudioRouting;
import cz.dorvezo.libsoftphone.telecom.ConnectionLogger;
import cz.dorvezo.libsoftphone.telecom.NativeConference;
import cz.dorvezo.libsoftphone.telecom.NativeConnection;

@TargetApi(Build.VERSION_CODES.M)
public interface ConnectionCompat {

	@NonNull
	static NativeConnection nativeConnection(@NonNull final Connection connection) {
		return (NativeConnection) connection;
	}

	@NonNull
	static NativeConference nativeConference(@NonNull final Conference conference) {
		return (NativeConference) conference;
	}

	@NonNull
	static ConnectionAudioRouting audioRouting(@NonNull final Connection connection) {
		return (ConnectionAudioRouting) connection;
	}

	@NonNull
	static ConnectionApi createConnection(@NonNull final CallEvent callEvent, final boolean isIncoming) {
		// Checks run from the newest level down and the first match wins: for example, SDK 30
		// fails the 35 and 34 checks and gets ConnectionImplApi26, and below 26 the Api23 class is
		// built without the incoming flag.
		if (Build.VERSION.SDK_INT >= 35) {
			return new ConnectionImplApi35(callEvent, isIncoming);
		} else if (Build.VERSION.SDK_INT >= 34) {
			return new ConnectionImplApi34(callEvent, isIncoming);
		} else if (Build.VERSION.SDK_INT >= 26) {
			return new ConnectionImplApi26(callEvent, isIncoming);
		} else {
			return new ConnectionImplApi23(callEvent);
		}
	}

	@NonNull
	static ConferenceApi createConference(@NonNull String conferenceId, @NonNull PhoneAccountHandle phoneAccount) {
		return new ConferenceImplApi23(conferenceId, phoneAccount);
	}

	/**
	 * Joins NativeConnection with logging and audio routing, which is what lets audioRouting()
	 * cast any connection returned by createConnection.
	 */
	abstract class ConnectionApi extends NativeConnection implements ConnectionLogger, ConnectionAudioRouting {

	}

	abstract class ConferenceApi extends NativeConference implements ConnectionLogger {
		public ConferenceApi(@NonNull PhoneAccountHandle phoneAccount) {
			super(phoneAccount);
		}
	}


}
