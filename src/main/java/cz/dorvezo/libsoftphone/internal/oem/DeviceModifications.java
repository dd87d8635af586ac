package cz.dorvezo.libsoftphone.internal.oem;

import androidx.annotation.NonNull;

/**
 * Constants go from least to most known modification, and comparisons in isAtMost depend on this
 * declaration order.
 */
public enum DeviceModifications {
	/**
	 * No information available.
	 */
	Undetermined,
	/**
	 * No modifications that we know of.
	 */
	None,
	/**
	 * Modifications were made just to the UI.
	 */
	UI,
	/**
	 * Modifications were made to the lower-level system.
	 */
	System;

	public boolean isAtMost(@NonNull DeviceModifications deviceModifications) {
		return compareTo(deviceModifications) <= 0;
	}

}
