/*
 * Undetermined is a third answer, apart from both Yes and No.
 */
package cz.dorvezo.libsoftphone.internal.oem;

/**
 * Whether drawing over other apps needs a manufacturer-specific permission; Undetermined for unknown manufacturers.
 */
public enum NeedsSpecialPermissionForOverlays {
	Undetermined,
	Yes,
	No
}
