/*
 * Tri-state flag; Undetermined is reported when the maker is unrecognised.
 */
package cz.dorvezo.libsoftphone.internal.oem;

public enum HasBrokenUserIdInNotificationManager {
	Undetermined,
	Yes,
	No
}
