/*
 * Telecom conference that turns framework callbacks into operations on the app's conference
 * registry in Instance.Calls.Conferences, and serves the native-facing NativeConference methods
 * from the framework's own connection list. Hold, unhold, merge and separate change which
 * conference id is active or which conference a call belongs to. Disconnect tears down each member
 * connection and then the conference itself. DTMF goes only to the first member connection.
 */
package cz.dorvezo.libsoftphone.telecom.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Conferenceable;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.telecom.NativeConferenceable;
import cz.dorvezo.libsoftphone.telecom.NativeConnection;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@TargetApi(Build.VERSION_CODES.M)
class ConferenceImplApi23 extends ConnectionCompat.ConferenceApi {

	@NonNull
	private final String mConferenceId;

	public ConferenceImplApi23(@NonNull String conferenceId, @NonNull PhoneAccountHandle phoneAccount) {
		super(phoneAccount);
		log().info("Creating conference : %s, %s", conferenceId, phoneAccount);
		mConferenceId = conferenceId;
		// Advertises hold, mute, conference management and separate or disconnect from conference,
		// which enables the matching framework callbacks below.
		setConnectionCapabilities(Connection.CAPABILITY_HOLD | Connection.CAPABILITY_SUPPORT_HOLD |
				Connection.CAPABILITY_MUTE | Connection.CAPABILITY_MANAGE_CONFERENCE |
				Connection.CAPABILITY_SEPARATE_FROM_CONFERENCE | Connection.CAPABILITY_DISCONNECT_FROM_CONFERENCE);
	}

	@NonNull
	@Override
	public Conferenceable toConferenceable() {
		return this;
	}

	@NonNull
	@Override
	public String getConferenceId() {
		return mConferenceId;
	}

	@Override
	protected int getConnectionCount() {
		return getConnections().size();
	}

	@Override
	protected NativeConnection getConnectionAt(int index) {
		// An index at or past the end yields null instead of throwing; for example, with two
		// connections index 2 returns null.
		if (getConnections().size() <= index) {
			log().info("Can't find connection for index : %s, connection count: %s, %s", index, getConnectionCount());
			return null;
		} else {
			final Connection connection = getConnections().get(index);
			return ConnectionCompat.nativeConnection(connection);
		}
	}

	@Override
	protected void addConnection(@NonNull NativeConnection nativeConnection) {
		// NativeConnection is a Connection, so the cast selects the framework overload instead of
		// recursing into this method.
		addConnection((Connection) nativeConnection);
	}

	private NativeConnection getCurrentConnection() {
		// The first member connection stands in for the whole conference during DTMF; it is null
		// when the conference has no connections.
		return getConnectionAt(0);
	}

	@Override
	protected void removeConnection(@NonNull NativeConnection nativeConnection) {
		removeConnection((Connection) nativeConnection);
	}

	@Override
	protected void setOnHold(final boolean onHold) {
		if (onHold) {
			setOnHold();
		} else {
			setActive();
		}
	}

	@Override
	protected void close() {
		log().info("onDestroy");
		destroy();
	}

	@Override
	public void setConferenceables(@NonNull NativeConferenceable[] conferenceables) {
		final List<Connection> connections = new ArrayList<>();
		for (final NativeConferenceable conferenceable : conferenceables) {
			// Only Connection entries are kept; conference entries are dropped because
			// setConferenceableConnections accepts connections only.
			if (conferenceable instanceof Connection)
				connections.add((Connection) conferenceable);
		}
		setConferenceableConnections(connections);
	}

	@Override
	public void onDisconnect() {
		log().info("onDisconnect: %s", mConferenceId);
		// Member connections are disconnected first, then the conference is marked disconnected
		// with a LOCAL cause and destroyed.
		for (final Connection connection : getConnections())
			connection.onDisconnect();
		setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
		destroy();
	}

	@Override
	public void onSeparate(Connection connection) {
		log().info("onSeparate: %s", connection);
		final CallEvent separatedCall = ConnectionCompat.nativeConnection(connection).getCallEvent();
		Instance.Calls.Conferences.split(separatedCall, false);
	}

	@Override
	public void onMerge(Connection connection) {
		log().info("onMerge: %s", connection);
		// Example: merging call C into conference A that holds B and D generates a new id, moves C
		// into it, asks TelecomUtil.moveCalls to move A's calls to it, and then makes the new id
		// active.
		final CallEvent mergedCall = ConnectionCompat.nativeConnection(connection).getCallEvent();

		// Lets skip if trying to merge same conference
		if (mConferenceId.equals(Instance.Calls.Conferences.get(mergedCall))) {
			log().warning("can't merge same conferences with id: %s", mConferenceId);
			return;
		}

		// Create a new conference id for the merged calls
		final String mergedConferenceId =
				Instance.Calls.Conferences.generate("newConf");

		// Move merged call to new conference
		Instance.Calls.Conferences.move(mergedCall, mergedConferenceId);

		// Move all other calls in this conference to the new conference
		TelecomUtil.moveCalls(mConferenceId, mergedConferenceId);

		// Make the new conference active
		Instance.Calls.Conferences.setActive(mergedConferenceId);
	}

	@Override
	public void onPlayDtmfTone(char c) {
		log().info("onPlayDtmfTone: %s, %s", mConferenceId, c);
		final NativeConnection current = getCurrentConnection();
		if (current != null) {
			current.onPlayDtmfTone(c);
		}
	}

	@Override
	public void onStopDtmfTone() {
		log().info("onStopDtmfTone: %s", mConferenceId);
		final NativeConnection current = getCurrentConnection();
		if (current != null)
			current.onStopDtmfTone();
	}

	@Override
	public void onHold() {
		log().info("onHold: %s", mConferenceId);

		// When this conference is the active one, only the registry's active id is cleared;
		// otherwise each call registered under this id is marked held one by one. In both cases
		// the framework conference is then put on hold.
		if (Objects.equals(Instance.Calls.Conferences.getActive(), mConferenceId)) {
			Instance.Calls.Conferences.setActive((String) null);
		} else {
			// Conference is not the active one: hold each of its calls
			final CallEvent[] calls = Instance.Calls.Conferences.getCalls(mConferenceId);
			for (CallEvent call : calls) {
				Instance.Calls.setHeld(call, true);
			}
		}

		setOnHold();
	}

	@Override
	public void onUnhold() {
		log().info("onUnhold: %s", mConferenceId);
		// The conference becomes the registry's active one as a whole, rather than each call being
		// unheld separately.
		Instance.Calls.Conferences.setActive(mConferenceId);
		setActive();
	}
}
