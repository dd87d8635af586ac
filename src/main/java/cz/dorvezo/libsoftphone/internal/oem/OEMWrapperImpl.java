/*
 * Maps the manufacturer reported by a HardwareDeviceDescriptor to an OEM constant at construction,
 * then derives quirk flags from that constant, the API level, brand and device names, and MIUI
 * system properties. Each public getter returns the value of a Lazy built from a private resolve
 * method. With an Undetermined maker every flag reports its own Undetermined value, except call
 * integration, which returns all levels. Call integration depends on the device-modification
 * result, and the overlay flag reuses the Xiaomi modification check.
 */
package cz.dorvezo.libsoftphone.internal.oem;

import android.os.Build;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.ref.Lazy;
import cz.dorvezo.libsoftphone.internal.SystemPropertiesUtil;
import cz.dorvezo.libsoftphone.internal.service.device.HardwareDeviceDescriptor;

import java.util.Arrays;
import java.util.EnumSet;

public class OEMWrapperImpl implements OEMWrapper {

	private final Log LOG = new Log(OEMWrapperImpl.class);
	private final OEM mOem;
	private final HardwareDeviceDescriptor mHardwareDeviceDescriptor;

	/**
	 * Each resolve method is read only through its matching public getter;
	 * resolveCallIntegrationSupport itself reads DEVICE_MODIFICATIONS.
	 */
	private final Lazy<EnumSet<CallIntegrationSupport>> CALL_INTEGRATION_SUPPORT = Lazy.of(this::resolveCallIntegrationSupport);
	private final Lazy<DeviceModifications> DEVICE_MODIFICATIONS = Lazy.of(this::resolveDeviceModifications);
	private final Lazy<NeedsDelayedAudioRouteRegistration> NEEDS_DELAYED_AUDIO_ROUTE_REGISTRATION = Lazy.of(this::resolveDelayedAudioRouteRegistration);
	private final Lazy<SupportsMediaStoreIsPendingFlag> SUPPORTS_MEDIA_STORE_IS_PENDING_FLAG = Lazy.of(this::resolveSupportsMediaStoreIsPending);
	private final Lazy<NeedsSpecialPermissionForOverlays> NEEDS_SPECIAL_PERMISSION_FOR_OVERLAYS = Lazy.of(this::resolveNeedsSpecialPermissionForOverlays);
	private final Lazy<HasBrokenUserIdInNotificationManager> HAS_BROKEN_USER_ID_IN_NOTIFICATION_MANAGER = Lazy.of(this::resolveHasBrokenUserIdInNotificationManager);
	private final Lazy<HasBrokenCallStyleNotificationFullscreenIntentValidation> HAS_BROKEN_CALL_STYLE_NOTIFICATION_FULLSCREEN_INTENT_VALIDATION = Lazy.of(this::resolveHasBrokenCallStyleNotificationFullscreenIntentValidation);

	/**
	 * Matches the manufacturer ignoring case, so "Xiaomi" gives XIAOMI; an unknown or null
	 * manufacturer matches no name and ends as Undetermined, which every resolver checks first.
	 */
	public OEMWrapperImpl(HardwareDeviceDescriptor hardwareDeviceDescriptor) {
		mHardwareDeviceDescriptor = hardwareDeviceDescriptor;

		final var currentOEM = hardwareDeviceDescriptor.getManufacturer();
		mOem = Arrays.stream(OEM.values())
		             .filter(oem -> oem.name().equalsIgnoreCase(currentOEM))
		             .findAny()
		             .orElse(OEM.Undetermined);
	}

	/**
	 * Undetermined makers, and HUAWEI and HONOR (which resolve to None), get all three levels.
	 * OPPO, VIVO, REALME, DOOGEE and CUBOT get only OFF, GOOGLE gets OFF and BEST_EFFORT, and
	 * XIAOMI and SAMSUNG reach the default and get all.
	 */
	private EnumSet<CallIntegrationSupport> resolveCallIntegrationSupport() {
		if (mOem == OEM.Undetermined || DEVICE_MODIFICATIONS.get() == DeviceModifications.None) {
			return CallIntegrationSupport.all;
		}

		return switch (mOem) {
			case OPPO, VIVO, REALME, DOOGEE, CUBOT -> CallIntegrationSupport.off;
			case GOOGLE -> CallIntegrationSupport.bestEffort;
			default -> CallIntegrationSupport.all;
		};
	}

	/**
	 * oemName must not be null, since compareToIgnoreCase rejects it; "samsung" matches SAMSUNG.
	 */
	@Override
	public boolean oemIs(String oemName) {
		return mOem.name().compareToIgnoreCase(oemName) == 0;
	}

	private NeedsDelayedAudioRouteRegistration resolveDelayedAudioRouteRegistration() {
		if (mOem == OEM.Undetermined) {
			return NeedsDelayedAudioRouteRegistration.Undetermined;
		}
		// Known device that probably needs a delayed audio route registration
		if ("POCO".equals(mHardwareDeviceDescriptor.getBrand()) &&
				"alioth".equals(mHardwareDeviceDescriptor.getDevice()))
			return NeedsDelayedAudioRouteRegistration.Probably;
		// Every other recognised device, including other POCO models, gets No; the brand match is
		// case-sensitive.
		return NeedsDelayedAudioRouteRegistration.No;
	}

	/**
	 * XIAOMI defers to MIUI properties. HUAWEI and HONOR fall to None, which makes call
	 * integration report all levels.
	 */
	private DeviceModifications resolveDeviceModifications() {
		if (mOem == OEM.Undetermined) {
			return DeviceModifications.Undetermined;
		}

		return switch (mOem) {
			case XIAOMI -> resolveDeviceModificationsForXiaomi();
			case GOOGLE, OPPO, VIVO, REALME, DOOGEE, CUBOT, SAMSUNG -> DeviceModifications.UI;
			default -> DeviceModifications.None;
		};
	}

	/**
	 * If either property read throws, the method logs and settles on UI rather than System.
	 */
	private DeviceModifications resolveDeviceModificationsForXiaomi() {
		Long versionCode;
		String versionName;
		try {
			versionCode = SystemPropertiesUtil.getLong("ro.miui.ui.version.code", -1L);
			versionName = SystemPropertiesUtil.getString("ro.miui.ui.version.name", "");
			LOG.debug("MIUI", "Version code" + versionCode + ", MIUI version name" + versionName);
		} catch (Exception e) {
			LOG.error("MIUI", "Failed to get MIUI version", e);
			return DeviceModifications.UI;
		}
		// MIUI version code 10 and above, or a two-digit version name, counts as a system-level modification
		if (versionCode >= 10) {
			return DeviceModifications.System;
		} else if (versionName.matches(".*V[1-9][1-9].*")) {
			return DeviceModifications.System;

		}
		return DeviceModifications.UI;
	}

	/**
	 * Only XIAOMI reports Yes; every other recognised maker reports No.
	 */
	private HasBrokenCallStyleNotificationFullscreenIntentValidation resolveHasBrokenCallStyleNotificationFullscreenIntentValidation() {
		if (mOem == OEM.Undetermined) {
			return HasBrokenCallStyleNotificationFullscreenIntentValidation.Undetermined;
		}
		return (mOem == OEM.XIAOMI) ? HasBrokenCallStyleNotificationFullscreenIntentValidation.Yes
		                            : HasBrokenCallStyleNotificationFullscreenIntentValidation.No;
	}

	/**
	 * Yes only for HONOR on VANILLA_ICE_CREAM or newer; older HONOR releases and all other makers
	 * get No.
	 */
	private HasBrokenUserIdInNotificationManager resolveHasBrokenUserIdInNotificationManager() {
		if (mOem == OEM.Undetermined) {
			return HasBrokenUserIdInNotificationManager.Undetermined;
		}

		if (mOem != OEM.HONOR) {
			return HasBrokenUserIdInNotificationManager.No;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			return HasBrokenUserIdInNotificationManager.No;
		}

		return HasBrokenUserIdInNotificationManager.Yes;
	}

	private NeedsSpecialPermissionForOverlays resolveNeedsSpecialPermissionForOverlays() {
		if (mOem == OEM.Undetermined) {
			return NeedsSpecialPermissionForOverlays.Undetermined;
		}

		return switch (mOem) {
			// Calls the Xiaomi resolver directly rather than DEVICE_MODIFICATIONS, so the MIUI
			// properties are read again; System gives Yes, while UI, including the read-failure
			// fallback, gives No.
			case XIAOMI ->
					((resolveDeviceModificationsForXiaomi() == DeviceModifications.System)
					                ? NeedsSpecialPermissionForOverlays.Yes
					                : NeedsSpecialPermissionForOverlays.No);
			default -> NeedsSpecialPermissionForOverlays.No;
		};
	}

	private SupportsMediaStoreIsPendingFlag resolveSupportsMediaStoreIsPending() {
		if (mOem == OEM.Undetermined) {
			return SupportsMediaStoreIsPendingFlag.Undetermined;
		}

		if (mOem != OEM.SAMSUNG) {
			return SupportsMediaStoreIsPendingFlag.Yes;
		}
		// Samsung on Android 10 does not support the IS_PENDING flag
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
			return SupportsMediaStoreIsPendingFlag.No;
		}

		// Samsung on any release other than Q supports the flag.
		return SupportsMediaStoreIsPendingFlag.Yes;
	}

	/**
	 * Each getter returns its Lazy's value; getOem and both oemIs overloads read mOem directly.
	 */
	@Override
	public EnumSet<CallIntegrationSupport> getCallIntegrationSupport() {
		return CALL_INTEGRATION_SUPPORT.get();
	}

	@Override
	public DeviceModifications getDeviceModifications() {
		return DEVICE_MODIFICATIONS.get();
	}

	@Override
	public OEM getOem() {
		return mOem;
	}

	@Override
	public HasBrokenCallStyleNotificationFullscreenIntentValidation hasBrokenCallStyleNotificationFullscreenIntentValidation() {
		return HAS_BROKEN_CALL_STYLE_NOTIFICATION_FULLSCREEN_INTENT_VALIDATION.get();
	}

	@Override
	public HasBrokenUserIdInNotificationManager hasBrokenUserIdInNotificationManager() {
		return HAS_BROKEN_USER_ID_IN_NOTIFICATION_MANAGER.get();
	}

	@Override
	public NeedsDelayedAudioRouteRegistration needsDelayedAudioRouteRegistration() {
		return NEEDS_DELAYED_AUDIO_ROUTE_REGISTRATION.get();
	}

	@Override
	public NeedsSpecialPermissionForOverlays needsSpecialPermissionForOverlays() {
		return NEEDS_SPECIAL_PERMISSION_FOR_OVERLAYS.get();
	}

	@Override
	public boolean oemIs(OEM oem) {
		return mOem == oem;
	}

	@Override
	public SupportsMediaStoreIsPendingFlag supportsMediaStoreIsPending() {
		return SUPPORTS_MEDIA_STORE_IS_PENDING_FLAG.get();
	}
}
