/*
 * Declares hardware-based phone or tablet detection; create wires the default implementation with
 * known device types, metrics from the given Context and this device's descriptor.
 */
package cz.dorvezo.libsoftphone.internal.service.device;

import android.content.Context;

import androidx.annotation.NonNull;

public interface HardwareDeviceDetector {
    DetectionResult detectDevice(@NonNull DeviceType deviceType);

    static HardwareDeviceDetector create(Context context) {
        return new HardwareDeviceDetectorImpl(KnownDeviceTypeProvider.create(), DeviceMetricsProvider.create(context), HardwareDeviceDescriptor.forThisDevice());
    }

    enum DeviceType {
        Phone,
        Tablet
    }

    enum DetectionResult {
        Detected,
        NotDetected,
        PossiblyDetected;

        /**
         * Only Detected counts as certain; PossiblyDetected and NotDetected do not.
         */
        public boolean areWeCertain() {
            return this == Detected;
        }
    }
}
