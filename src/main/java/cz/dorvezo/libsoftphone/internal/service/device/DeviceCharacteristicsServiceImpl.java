/*
 * Decides whether the device is treated as a phone or a tablet and reports uncertain cases to
 * tracking. onServiceStarted builds the user-selection storage, an Eventual, and the hardware
 * detector, using the injected factories when set and the defaults otherwise. The other methods
 * read these fields, so onServiceStarted must run first. resolveDeviceType returns a stored Phone
 * or Tablet choice directly and otherwise falls back to hardware detection. setUserOverride and
 * clearUserOverride write the stored choice, and reportDeviceTypeToTracking sends this device's
 * descriptor, both detection results and the resolved type as one event.
 */
package cz.dorvezo.libsoftphone.internal.service.device;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.commons.ref.Eventual;
import cz.dorvezo.libsoftphone.support.SDKServices;
import cz.dorvezo.libsoftphone.tracking.TrackingService;
import cz.dorvezo.libsoftphone.tracking.TrackingType;

import java.util.function.Supplier;

public class DeviceCharacteristicsServiceImpl extends ServiceImpl<SDKServices.Service> implements DeviceCharacteristicsService {
    private static final Log LOG = new Log(DeviceCharacteristicsServiceImpl.class);
    /**
     * Null until onServiceStarted; the stored user choice is read and written only through this
     * Eventual's map and onValue.
     */
    private Eventual<UserDeviceTypeSelectionStorage> mDeviceCharacteristicsStorage;
    private HardwareDeviceDetector mHardwareDeviceDetector;

    /**
     * Optional factories used in place of the default create calls; they take effect only if set
     * before onServiceStarted.
     */
    private Supplier<Eventual<UserDeviceTypeSelectionStorage>> mDeviceCharacteristicsStorageFactory;
    private Supplier<HardwareDeviceDetector> mHardwareDeviceDetectorFactory;

    private Eventual<UserDeviceTypeSelectionStorage> createDeviceCharacteristicsStorageProvider() {
        if (mDeviceCharacteristicsStorageFactory != null) {
            return mDeviceCharacteristicsStorageFactory.get();
        }

        return UserDeviceTypeSelectionStorage.create(this);
    }

    private HardwareDeviceDetector createHardwareDeviceDetector() {
        if (mHardwareDeviceDetectorFactory != null) {
            return mHardwareDeviceDetectorFactory.get();
        }

        // This service is passed as the Context that HardwareDeviceDetector.create expects.
        return HardwareDeviceDetector.create(this);
    }

    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {

    }

    @Override
    public void clearUserOverride() {
        // Storing Unselected makes resolveDeviceType fall back to hardware detection again.
        mDeviceCharacteristicsStorage.onValue(userDeviceTypeSelectionStorage -> userDeviceTypeSelectionStorage.setUserSetDeviceType(UserDeviceTypeSelectionStorage.StoredDeviceType.Unselected));
    }

    @Override
    public void onServiceStarted() {
        mDeviceCharacteristicsStorage = createDeviceCharacteristicsStorageProvider();
        mHardwareDeviceDetector = createHardwareDeviceDetector();
    }

    @Override
    public void reportDeviceTypeToTracking() {
        final HardwareDeviceDetector.DetectionResult phoneResult = mHardwareDeviceDetector.detectDevice(HardwareDeviceDetector.DeviceType.Phone);
        final HardwareDeviceDetector.DetectionResult tabletResult = mHardwareDeviceDetector.detectDevice(HardwareDeviceDetector.DeviceType.Tablet);

        // Example: phone Detected with tablet NotDetected returns here, while phone
        // PossiblyDetected with tablet NotDetected goes on to the report.
        if (phoneResult.areWeCertain() || tabletResult.areWeCertain()) {
            // Only uncertain detection results are reported
            return;
        }

        final TrackingService.Data data = new TrackingService.Data(TrackingType.Event, "device_type");

        // Add device descriptor data
        final HardwareDeviceDescriptor thisDevice = HardwareDeviceDescriptor.forThisDevice();

        // Adds the five descriptor fields as details under the keys manufacturer, model, brand,
        // device and product.
        thisDevice.toMap().forEach(data::addDetail);

        data.addDetail("detection_phone_result", phoneResult.name());
        data.addDetail("detection_tablet_result", tabletResult.name());

        final Eventual<DeviceCharacteristicsService.ResolvedDeviceType> resolvedDeviceTypeEventual = resolveDeviceType();
        // The resolved type comes from resolveDeviceType's Eventual; if it holds no value at this
        // moment, the detail is sent as "unknown".
        if (resolvedDeviceTypeEventual.hasValue()) {
            data.addDetail("resolved_device_type", resolvedDeviceTypeEventual.get().name());
        }else{
            data.addDetail("resolved_device_type", "unknown");
        }

        SDKServices.get(TrackingService.class).submitData(data);
    }

    @Override
    public Eventual<DeviceCharacteristicsService.ResolvedDeviceType> resolveDeviceType() {
        // Priority is a stored Tablet or Phone choice, then phone Detected, then tablet Detected,
        // then phone PossiblyDetected, then tablet PossiblyDetected, and finally Phone. For
        // example, phone PossiblyDetected with tablet Detected gives Tablet, because both Detected
        // checks run before either PossiblyDetected check.
        return mDeviceCharacteristicsStorage.map(userDeviceTypeSelectionStorage -> {
            final UserDeviceTypeSelectionStorage.StoredDeviceType userSetDeviceType = userDeviceTypeSelectionStorage.getUserSetDeviceType();

            if (userSetDeviceType == UserDeviceTypeSelectionStorage.StoredDeviceType.Tablet) {
                LOG.info("User set device type to tablet");
                return DeviceCharacteristicsService.ResolvedDeviceType.Tablet;
            } else if (userSetDeviceType == UserDeviceTypeSelectionStorage.StoredDeviceType.Phone) {
                LOG.info("User set device type to phone");
                return DeviceCharacteristicsService.ResolvedDeviceType.Phone;
            }

            // User has not set the device type, try to detect it from the hardware
            final HardwareDeviceDetector.DetectionResult tabletDetectionResult = mHardwareDeviceDetector.detectDevice(HardwareDeviceDetector.DeviceType.Tablet);
            final HardwareDeviceDetector.DetectionResult phoneDetectionResult = mHardwareDeviceDetector.detectDevice(HardwareDeviceDetector.DeviceType.Phone);

            if (phoneDetectionResult == HardwareDeviceDetector.DetectionResult.Detected) {
                LOG.info("Detected phone");
                return DeviceCharacteristicsService.ResolvedDeviceType.Phone;
            } else if (tabletDetectionResult == HardwareDeviceDetector.DetectionResult.Detected) {
                LOG.info("Detected tablet");
                return DeviceCharacteristicsService.ResolvedDeviceType.Tablet;
            }

            if (phoneDetectionResult == HardwareDeviceDetector.DetectionResult.PossiblyDetected) {
                LOG.info("Probably phone");
                return DeviceCharacteristicsService.ResolvedDeviceType.ProbablyPhone;
            } else if (tabletDetectionResult == HardwareDeviceDetector.DetectionResult.PossiblyDetected) {
                LOG.info("Probably tablet");
                return DeviceCharacteristicsService.ResolvedDeviceType.ProbablyTablet;
            }

            // Reached when neither type is Detected or PossiblyDetected, for example when both are
            // NotDetected.
            LOG.warning("Unable to detect device type, defaulting to phone");
            return DeviceCharacteristicsService.ResolvedDeviceType.Phone;
        });
    }

    public void setDeviceCharacteristicsStorageFactory(Supplier<Eventual<UserDeviceTypeSelectionStorage>> deviceCharacteristicsStorageFactory) {
        mDeviceCharacteristicsStorageFactory = deviceCharacteristicsStorageFactory;
    }

    public void setHardwareDeviceDetectorFactory(Supplier<HardwareDeviceDetector> hardwareDeviceDetectorFactory) {
        mHardwareDeviceDetectorFactory = hardwareDeviceDetectorFactory;
    }

    @Override
    public void setUserOverride(UserSetDeviceType deviceType) {
        mDeviceCharacteristicsStorage.onValue(userDeviceTypeSelectionStorage -> {
            // Any value other than Phone, null included, is stored as Tablet.
            if (deviceType == UserSetDeviceType.Phone) {
                userDeviceTypeSelectionStorage.setUserSetDeviceType(UserDeviceTypeSelectionStorage.StoredDeviceType.Phone);
            } else {
                userDeviceTypeSelectionStorage.setUserSetDeviceType(UserDeviceTypeSelectionStorage.StoredDeviceType.Tablet);
            }
        });
    }

}
