/*
 * Bridges native code and the app's ConnectionService: native code gets a wrapper through
 * getInstance(), then reads connections and conferences, finds a connection by call event, reports
 * calls and adds conferences. The static notify methods push new connections and state changes
 * back into native code. Each wrapper holds only its delegate service, and getInstance() yields
 * null when no service instance exists.
 */
package cz.dorvezo.libsoftphone.telecom;

import android.telecom.Conference;
import android.telecom.Connection;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.telecom.compat.ConnectionCompat;

import java.util.Collection;

/**
 * Native interface for {@link ConnectionService}.
 *
 */
@Keep
class ConnectionServiceNative {

	@NonNull
	private final ConnectionService mDelegate;

	private ConnectionServiceNative(@NonNull ConnectionService delegate) {
		this.mDelegate = delegate;
	}

	/**
	 * Current state of the connection service.
	 */
	@JNI
	public enum State {
		Idle,
		ReportingCall,
		CreatingOutgoingConnection,
		CreatingIncomingConnection,
		Established,
		Error
	}

	@JNI
	private static ConnectionServiceNative getInstance() {
		final ConnectionService connectionService = ConnectionService.getInstance();
		if (null != connectionService) {
			// A new wrapper is built on every call; callers must handle null when
			// ConnectionService.getInstance() returns none.
			return new ConnectionServiceNative(connectionService);
		}
		return null;
	}

	@JNI
	private static native void onNewConnection(@NonNull final NativeConnection connection);

	@JNI
	private static native void onStateChanged(@NonNull final State state);

	@JNI
	private static State getState() {
		return ConnectionService.getState();
	}

	@JNI
	private static boolean hasInstance() {
		return ConnectionService.hasInstance();
	}

	@JNI
	private static void reportCall(@NonNull final CallEvent event) {
		ConnectionService.reportCall(AndroidUtil.getContext(), event);
	}

	@JNI
	NativeConnection connectionForCall(@NonNull final CallEvent callEvent) {
		// Match connections by the event id of their call event
		final long tkCallEvent = callEvent.getEventId();
		// Linear scan over a freshly built array: the first connection whose event id matches
		// wins, and null means none matched.
		for (final NativeConnection connection : getConnections()) {
			if (connection.getCallEvent().getEventId() == tkCallEvent) {
				return connection;
			}
		}
		return null;
	}

	/**
	 * @return count of all @{@link NativeConnection}s in ConnectionService
	 */
	@JNI
	int getConnectionCount() {
		// Builds the whole connection array just to read its length.
		return getConnections().length;
	}

	/**
	 * @return all @{@link NativeConnection}s in ConnectionService
	 */
	@NonNull
	@JNI
	NativeConnection[] getConnections() {
		final Collection<Connection> allConnections = mDelegate.getAllConnections();
		// Each telecom Connection is cast to NativeConnection, so every connection the service
		// holds must be one; any other type throws ClassCastException.
		return allConnections
			.stream()
			.map(ConnectionCompat::nativeConnection)
			.toArray(NativeConnection[]::new);
	}

	@NonNull
	@JNI
	NativeConference[] getConferences() {
		final Collection<Conference> allConferences = mDelegate.getAllConferences();
		// The same cast rule applies here: each conference must be a NativeConference.
		return allConferences
			.stream()
			.map(ConnectionCompat::nativeConference)
			.toArray(NativeConference[]::new);
	}

	@JNI
	void addConference(@NonNull final NativeConference conference) {
		mDelegate.addConference(conference);
	}

	static void notifyNewConnection(@NonNull final Connection connection) {
		final NativeConnection nativeConnection = ConnectionCompat.nativeConnection(connection);
		onNewConnection(nativeConnection);
	}

	static void notifyStateChanged(@NonNull final State state) {
		onStateChanged(state);
	}

}
