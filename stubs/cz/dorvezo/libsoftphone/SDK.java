// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone.SDK), which can't be had:
// what this build of the engine supports.
package cz.dorvezo.libsoftphone;

public final class SDK {
	private SDK() {
	}

	public enum Feature {
		Provisioning,
		Push,
		Video
	}

	/** This stand-in reads provisioning and takes pushes; it has no video. */
	public static final Feature[] features = {Feature.Provisioning, Feature.Push};
}
