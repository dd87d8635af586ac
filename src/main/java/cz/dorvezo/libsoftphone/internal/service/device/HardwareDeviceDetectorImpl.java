/*
 * Rates how well the device fits a given DeviceType, answering Detected, PossiblyDetected or
 * NotDetected. A hardcoded override is chosen once in the constructor from the known-descriptor
 * table and decides both types outright when present. Without one, a tablet is only ever possibly
 * detected, from a large screen layout with no hinge. Phone is the fallback: it is derived by
 * asking detectDevice about every other type. Answers go through a LazyMap that calls
 * detectDeviceInternal on demand, so the phone check re-enters that same map for the other types.
 */
package cz.dorvezo.libsoftphone.internal.service.device;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.collections.LazyMap;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class HardwareDeviceDetectorImpl implements HardwareDeviceDetector {
    private final static Log LOG = new Log(HardwareDeviceDetectorImpl.class);

    private final DeviceMetricsProvider mDeviceMetricsProvider;

    @Nullable
    private final DeviceType mHardcodedDeviceOverride;

    /**
     * Filled on demand by detectDeviceInternal; detectPhone reads other entries of this same map
     * through detectDevice.
     */
    private final Map<DeviceType, DetectionResult> mMemoizedDetectionResults =
            LazyMap.empty(this::detectDeviceInternal);

    public HardwareDeviceDetectorImpl(KnownDeviceTypeProvider knownDeviceTypeProvider,
            DeviceMetricsProvider deviceMetricsProvider,
            HardwareDeviceDescriptor deviceDescriptor) {
        // Computed once, so later changes to the known-type table do not affect this instance.
        mHardcodedDeviceOverride = getHardcodedDeviceOverride(knownDeviceTypeProvider, deviceDescriptor);
        mDeviceMetricsProvider = deviceMetricsProvider;
    }

    /**
     * Finds best matching deviceType override for our deviceDescriptor.
     * In case that two overrides have same number of matching fields. The first one is returned. 
     * 
     * @return deviceType override
     */
    @Nullable
    private DeviceType getHardcodedDeviceOverride(KnownDeviceTypeProvider knownDeviceTypeProvider,
            HardwareDeviceDescriptor deviceDescriptor) {
        // Overrides are keyed by match count alone, so a second override with the same count is
        // dropped by the set; iteration starts at the highest count, so with counts 2 and 4 the
        // override matching 4 fields is returned.
        final Set<Pair<Integer, DeviceType>> knownDeviceTypes = 
                new TreeSet<>(Comparator.comparing((Pair<Integer, DeviceType> pair) -> pair.first).reversed());
        // Only entries whose descriptor is a superset of ours are candidates; the rest never reach
        // the set.
        for (Map.Entry<HardwareDeviceDescriptor, DeviceType> entry : knownDeviceTypeProvider.getKnownDeviceTypes().entrySet()) {
            HardwareDeviceDescriptor key = entry.getKey();
            if (key.isSupersetOf(deviceDescriptor)) {
                final DeviceType deviceType = entry.getValue();
                final int matchingFields = key.getNumberOfMatchingFields(deviceDescriptor);
                knownDeviceTypes.add(Pair.create(matchingFields, deviceType));
            }
        }

        if (knownDeviceTypes.isEmpty()) {
            return null;
        } else {
            // The comparator is reversed, so the first element holds the highest match count.
            return knownDeviceTypes.iterator().next().second;
        }
    }

    private DetectionResult detectDeviceInternal(@NonNull DeviceType deviceTypeToDetect) {
        LOG.info("Running detection for device type: " + deviceTypeToDetect + " ...");
        DetectionResult result;
        // Any type without its own branch is reported NotDetected.
        switch (deviceTypeToDetect) {
            case Phone:
                result = detectPhone();
                break;
            case Tablet:
                result = detectTablet();
                break;
            default:
                result = DetectionResult.NotDetected;
                break;
        }
        LOG.info("Detection result for device type: " + deviceTypeToDetect + " is: " + result);
        return result;
    }

    private DetectionResult detectPhone() {
        // An override for this type wins outright, and an override for any other type rules Phone
        // out without looking at metrics.
        if (mHardcodedDeviceOverride == DeviceType.Phone) {
            return DetectionResult.Detected;
        } else if (mHardcodedDeviceOverride != null) {
            return DetectionResult.NotDetected;
        }
        // Phone is excluded here so it never asks for its own result.
        Set<DetectionResult> detectionResults = Arrays.stream(DeviceType.values())
                .filter(dosDeviceType -> dosDeviceType != DeviceType.Phone)
                .map(this::detectDevice)
                .collect(Collectors.toSet());

        // Example: large layout and no hinge make Tablet PossiblyDetected, so Phone is
        // PossiblyDetected. Otherwise Tablet is NotDetected, and Phone is Detected.
        if (detectionResults.contains(DetectionResult.Detected)) {
            return DetectionResult.NotDetected;
        } else if (detectionResults.contains(DetectionResult.PossiblyDetected)) {
            return DetectionResult.PossiblyDetected;
        } else {
            return DetectionResult.Detected;
        }
    }

    private DetectionResult detectTablet() {
        if (mHardcodedDeviceOverride == DeviceType.Tablet) {
            return DetectionResult.Detected;
        } else if (mHardcodedDeviceOverride != null) {
            return DetectionResult.NotDetected;
        }
        // Both metrics are needed: a large layout on a hinged device still counts as not a tablet.
        if (mDeviceMetricsProvider.isScreenLayoutLarge() && !mDeviceMetricsProvider.hasHinge()) {
            return DetectionResult.PossiblyDetected;
        } else {
            return DetectionResult.NotDetected;
        }
    }

    @Override
    public DetectionResult detectDevice(@NonNull DeviceType deviceType) {
        return mMemoizedDetectionResults.get(deviceType);
    }
}
