// Part of the stand-in for the SIP engine (cz.dorvezo.libsoftphone), which can't be had: lets the
// stand-in engine give an event its id and close a call.
package cz.dorvezo.libsoftphone.event;

public final class CallEventAccess {
	private CallEventAccess() {
	}

	public static void setEventId(Event event, long id) {
		event.eventId = id;
	}

	public static void close(CallEvent call) {
		if (call != null) call.closed = true;
	}
}
