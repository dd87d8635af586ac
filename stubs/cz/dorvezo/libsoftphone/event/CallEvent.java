// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// a call; outgoing when the app posts it, incoming when the engine reports it.
package cz.dorvezo.libsoftphone.event;

public class CallEvent extends Event {
	private final RemoteUser mRemoteUser;
	private final boolean mIncoming;
	private String mSender;
	volatile boolean closed;

	public CallEvent(RemoteUser remoteUser) {
		this(remoteUser, false);
	}

	/** An incoming call the engine received from {@code sender}. */
	public CallEvent(RemoteUser remoteUser, boolean incoming) {
		mRemoteUser = remoteUser;
		mIncoming = incoming;
		mSender = incoming && remoteUser != null ? remoteUser.getUri() : null;
	}

	public RemoteUser getRemoteUser() {
		return mRemoteUser;
	}

	public boolean isIncoming() {
		return mIncoming;
	}

	/** The caller's number for an incoming call, else null. */
	public String getSender() {
		return mSender;
	}

	/** The account the call goes through: the "accountName" attribute, else the remote user's account. */
	public String getAccountName() {
		String name = getAttribute("accountName");
		return name != null ? name : getAccountHint();
	}

	public String getAccountHint() {
		return mRemoteUser != null ? mRemoteUser.getAccountId() : null;
	}

	/** True once the app has closed the call. */
	public boolean isClosed() {
		return closed;
	}

	@Override
	public String toString() {
		return "CallEvent{" + eventId + (mIncoming ? " from " : " to ") + mRemoteUser + (closed ? ", closed" : "") + "}";
	}
}
