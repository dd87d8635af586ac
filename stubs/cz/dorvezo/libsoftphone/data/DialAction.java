// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// what a dial request asks for.
package cz.dorvezo.libsoftphone.data;

public enum DialAction {
	VOICE_CALL("voiceCall"),
	VIDEO_CALL("videoCall");

	public final String id;

	DialAction(String id) {
		this.id = id;
	}
}
