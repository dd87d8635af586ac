// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// who changed a node of the account settings (the engine merges edits by origin).
package cz.dorvezo.libsoftphone.mergeable;

public final class MergeableNodeAttributes {
	public final String origin;

	private MergeableNodeAttributes(String origin) {
		this.origin = origin;
	}

	/** Edits made in the app's own screens. */
	public static MergeableNodeAttributes gui() {
		return new MergeableNodeAttributes("gui");
	}
}
