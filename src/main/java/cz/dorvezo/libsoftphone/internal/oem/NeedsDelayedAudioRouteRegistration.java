/*
 * Unlike the sibling quirk enums, the positive answer here is Probably rather than Yes.
 */
package cz.dorvezo.libsoftphone.internal.oem;

/**
 * Whether the device needs the audio route callbacks registered only after the call audio has started; Undetermined for unknown manufacturers.
 */
public enum NeedsDelayedAudioRouteRegistration {
	Undetermined,
	Probably,
	No
}
