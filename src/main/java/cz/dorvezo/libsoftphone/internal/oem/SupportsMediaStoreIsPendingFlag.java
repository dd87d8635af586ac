/*
 * Callers get three answers; Undetermined is neither Yes nor No.
 */
package cz.dorvezo.libsoftphone.internal.oem;

/**
 * Whether MediaStore honours the IS_PENDING flag on this device; Undetermined for unknown manufacturers.
 */
public enum SupportsMediaStoreIsPendingFlag {
	Undetermined,
	Yes,
	No
}
