/*
 * Models how far calls may be tied into the system's call handling (OFF, BEST_EFFORT,
 * SYSTEM_MANAGED), with preset sets of allowed levels and static checks on such sets. Most checks
 * accept a null set and treat it as supporting neither integrated level.
 */
package cz.dorvezo.libsoftphone.internal.oem;

import androidx.annotation.NonNull;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

public enum CallIntegrationSupport {
	/**
	 * Calls are not integrated with the system.
	 */
	OFF,
	/**
	 * Calls are integrated with the system on a best-effort basis.
	 */
	BEST_EFFORT,
	/**
	 * Calls are managed by the system.
	 */
	SYSTEM_MANAGED;

	/**
	 * Every preset includes OFF, so a set holding only OFF means no integration is possible.
	 */
	public static final EnumSet<CallIntegrationSupport> off= EnumSet.of(OFF);
	public static final EnumSet<CallIntegrationSupport> systemManaged = EnumSet.of(OFF, SYSTEM_MANAGED);
	public static final EnumSet<CallIntegrationSupport> bestEffort = EnumSet.of(OFF, BEST_EFFORT);
	public static final EnumSet<CallIntegrationSupport> all = EnumSet.of(OFF, BEST_EFFORT, SYSTEM_MANAGED);

	private static String getStringMode(CallIntegrationSupport self) {
		return switch (self) {
			case BEST_EFFORT -> "bestEffort";
			case SYSTEM_MANAGED -> "managed";
			default -> "off";
		};
	}

	/**
	 * Maps each member to its mode name; for example bestEffort gives {"off", "bestEffort"}. The
	 * set must not be null here, since stream() is called on it directly.
	 */
	public static Set<String> getStringModes(EnumSet<CallIntegrationSupport> set) {
		return set.stream().map(CallIntegrationSupport::getStringMode).collect(Collectors.toSet());
	}

	public static boolean isBestEffortOrSystemManagedSupported(EnumSet<CallIntegrationSupport> supportedModes) {
		if (supportedModes == null) return false;
		return supportedModes.contains(BEST_EFFORT) || supportedModes.contains(SYSTEM_MANAGED);
	}

	public static boolean isBestEffortSupported(EnumSet<CallIntegrationSupport> supportedModes) {
		if (supportedModes == null) return false;
		return supportedModes.contains(BEST_EFFORT);
	}

	/**
	 * True for null, for an empty set, or for exactly {OFF}; {OFF, BEST_EFFORT} gives false
	 * because equals compares whole sets.
	 */
	public static boolean isOnlyUnsupported(EnumSet<CallIntegrationSupport> bitmask) {
		if (bitmask == null) return true;
		return bitmask.isEmpty() || off.equals(bitmask);
	}

	/**
	 * Compares against the mapped names, so "managed" matches SYSTEM_MANAGED while
	 * "SYSTEM_MANAGED" matches nothing.
	 */
	public static boolean isStringModeSupported(EnumSet<CallIntegrationSupport> supportedModes, @NonNull String stringMode) {
		return getStringModes(supportedModes).contains(stringMode);
	}

	public static boolean isSystemManagedSupported(EnumSet<CallIntegrationSupport> supportedModes) {
		if (supportedModes == null) return false;
		return supportedModes.contains(SYSTEM_MANAGED);
	}

}
