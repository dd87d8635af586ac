// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// a party of the event stream (a number), matched to the account that reaches it.
package cz.dorvezo.libsoftphone.event;

public class StreamParty {
	private final String mUri;
	private final String mAccountId;

	public StreamParty(String uri) {
		this(uri, null);
	}

	private StreamParty(String uri, String accountId) {
		mUri = uri;
		mAccountId = accountId;
	}

	/** This party as reached through the given account. */
	public StreamParty match(String accountId) {
		return new StreamParty(mUri, accountId);
	}

	public RemoteUser toRemoteUser() {
		return new RemoteUser(mUri, mAccountId, null);
	}

	public String getUri() {
		return mUri;
	}
}
