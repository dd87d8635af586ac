/*
 * One root Log tagged "VoiceUnit" is shared; createLog derives each class's logger from it through
 * scopedFor.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import cz.dorvezo.ali.Log;

/** The logger of the voice unit (audio mode, routes, Bluetooth, recording), scoped per class. */
public final class VoiceUnitLog {
	public static final Log LOG = new Log("VoiceUnit");

	private VoiceUnitLog() {
	}

	public static Log createLog(Class<?> cls) {
		return LOG.scopedFor(cls);
	}
}
