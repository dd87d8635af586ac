// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// the other party of a call, as the engine addresses it.
package cz.dorvezo.libsoftphone.event;

public class RemoteUser {
	private final String mUri;
	private final String mAccountId;
	private final String mDisplayName;

	public RemoteUser(String uri, String accountId, String displayName) {
		mUri = uri;
		mAccountId = accountId;
		mDisplayName = displayName;
	}

	/** The number or SIP URI dialled. */
	public String getUri() {
		return mUri;
	}

	public String getAccountId() {
		return mAccountId;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	@Override
	public String toString() {
		return mUri + (mAccountId != null ? " via " + mAccountId : "");
	}
}
