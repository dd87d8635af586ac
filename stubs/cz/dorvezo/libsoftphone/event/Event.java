// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// an event of the engine's stream (calls, messages); the engine gives it its id when posted.
package cz.dorvezo.libsoftphone.event;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
	long eventId;
	private final Map<String, String> mAttributes = new LinkedHashMap<>();
	private final Map<String, Object> mTransients = new HashMap<>();

	/** 0 until the engine has the event. */
	public long getEventId() {
		return eventId;
	}

	public String getAttribute(String name) {
		return mAttributes.get(name);
	}

	public void setAttribute(String name, String value) {
		mAttributes.put(name, value);
	}

	/** Values that go with the event to the engine and are not stored. */
	public Map<String, Object> getTransients() {
		return mTransients;
	}
}
