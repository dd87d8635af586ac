/*
 * Read-only view of the device's maker and the quirks derived from it: call integration levels,
 * degree of system modification, and several tri-state workaround flags. Callers can compare the
 * maker with an OEM constant or with a name string.
 */
package cz.dorvezo.libsoftphone.internal.oem;

import java.util.EnumSet;

public interface OEMWrapper {
	boolean oemIs(OEM oem);

	boolean oemIs(String oemName);


	NeedsDelayedAudioRouteRegistration needsDelayedAudioRouteRegistration();

	EnumSet<CallIntegrationSupport> getCallIntegrationSupport();

	DeviceModifications getDeviceModifications();

	NeedsSpecialPermissionForOverlays needsSpecialPermissionForOverlays();

	OEM getOem();

	HasBrokenUserIdInNotificationManager hasBrokenUserIdInNotificationManager();

	HasBrokenCallStyleNotificationFullscreenIntentValidation hasBrokenCallStyleNotificationFullscreenIntentValidation();

	SupportsMediaStoreIsPendingFlag supportsMediaStoreIsPending();

}
