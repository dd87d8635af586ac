/*
 * get() hands out the OEMWrapper held by a static Lazy, so every caller shares the one built from
 * Build's manufacturer, model, brand, device and product.
 */
package cz.dorvezo.libsoftphone.internal.oem;

import android.os.Build;

import cz.dorvezo.commons.ref.Lazy;
import cz.dorvezo.libsoftphone.internal.service.device.HardwareDeviceDescriptor;

/**
 * The quirks of the device the app runs on, resolved once from the build's manufacturer and
 * model.
 */
public final class OEMProvider {
	/**
	 * The descriptor copies five Build fields, so quirk lookups can use more than manufacturer and
	 * model.
	 */
	private static final Lazy<OEMWrapper> INSTANCE = Lazy.of(() -> new OEMWrapperImpl(
			new HardwareDeviceDescriptor.Builder()
					.setManufacturer(Build.MANUFACTURER)
					.setModel(Build.MODEL)
					.setBrand(Build.BRAND)
					.setDevice(Build.DEVICE)
					.setProduct(Build.PRODUCT)
					.build()));

	private OEMProvider() {
	}

	public static OEMWrapper get() {
		return INSTANCE.get();
	}
}
