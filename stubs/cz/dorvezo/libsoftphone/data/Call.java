// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// call states, hold states, media and reject reasons.
package cz.dorvezo.libsoftphone.data;

public final class Call {
	private Call() {
	}

	public enum State {
		Unknown("unknown", false, false),
		Trying("trying", false, false),
		Ringing("ringing", false, false),
		Busy("busy", true, true),
		IncomingTrying("incomingTrying", false, false),
		IncomingRinging("incomingRinging", false, false),
		IncomingIgnored("incomingIgnored", true, false),
		IncomingRejected("incomingRejected", true, false),
		IncomingMissed("incomingMissed", true, false),
		IncomingForwarded("incomingForwarded", true, false),
		IncomingAnsweredElsewhere("incomingAnsweredElsewhere", true, false),
		IncomingAnswered("incomingAnswered", false, false),
		Established("established", false, false),
		Error("error", true, true),
		Terminated("terminated", true, false);

		public final String label;
		private final boolean mTerminal;
		private final boolean mFailed;

		State(String label, boolean terminal, boolean failed) {
			this.label = label;
			mTerminal = terminal;
			mFailed = failed;
		}

		/** The call is over in this state. */
		public boolean isTerminal() {
			return mTerminal;
		}

		/** The call ended by a failure. */
		public boolean isFailed() {
			return mFailed;
		}

		public boolean isIncoming() {
			return name().startsWith("Incoming");
		}
	}

	public enum HoldState {
		None,
		Held
	}

	/** The hold state of both ends of a call. */
	public static final class HoldStates {
		public final HoldState local;
		public final HoldState remote;

		public HoldStates(HoldState local, HoldState remote) {
			this.local = local;
			this.remote = remote;
		}

		@Override
		public String toString() {
			return "local=" + local + ", remote=" + remote;
		}
	}

	/** The media a call is answered with. */
	public static final class DesiredMedia {
		public final boolean audio;
		public final boolean video;

		public DesiredMedia(boolean audio, boolean video) {
			this.audio = audio;
			this.video = video;
		}

		public static DesiredMedia voiceOnly() {
			return new DesiredMedia(true, false);
		}
	}

	/** Why an incoming call is rejected. */
	public static final class RejectReason {
		public enum Type {
			User,
			Busy,
			Generic
		}

		public final String message;
		public final Type type;

		public RejectReason(String message, Type type) {
			this.message = message;
			this.type = type;
		}

		@Override
		public String toString() {
			return type + ": " + message;
		}
	}
}
