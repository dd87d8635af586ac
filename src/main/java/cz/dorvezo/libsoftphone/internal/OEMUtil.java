package cz.dorvezo.libsoftphone.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.telecom.SystemFeature;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;

import java.util.Optional;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OEMUtil {
    private static final Log LOG = new Log(OEMUtil.class);

    public static final String SAMSUNG = "samsung";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String XIAOMI = "xiaomi";
    public static final String CUBOT  = "cubot";
    public static final String DOOGEE  = "doogee";
    public static final String REALME  = "realme";
    public static final String HUAWEI  = "huawei";

    /**
     * Known OEMs should be updated here. Tags of manufacturers can be retrieved by calling in adb <br>
     * For instance: <br>
     * {@code shell "getprop ro.product.manufacturer"}
     */
    @StringDef({ SAMSUNG, OPPO, VIVO, XIAOMI, CUBOT, DOOGEE, REALME, HUAWEI })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OEM {
    }

    /**
     * 0 -> Fully supported
     * <br>
     * 1 -> Unsupported due to device's issues
     * <br>
     * 2 -> Device's support depends on user confirmation action
     */
    @IntDef({CI_SUPPORTED, CI_UNSUPPORTED, CI_BY_USER_CONFIRMATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OEMCallIntegrationSupport {
    }

    public static final int CI_SUPPORTED = 0;
    public static final int CI_UNSUPPORTED = 1;
    public static final int CI_BY_USER_CONFIRMATION = 2;

    /**
     * Decides call integration support based on the device manufacturer and OS version.
     *
     * @return whether it is safe to enable call integrations such as system audio or self managed.
     */
    public static @OEMCallIntegrationSupport int considerCISupport() {
        String manufacturer = getDeviceOEM();
        // Unknown manufacturers are treated as fully supported.
        if (manufacturer == null) return CI_SUPPORTED;
        // Only for known OEMs that modify the platform do the cases below apply; an unmodified
        // Xiaomi or any Huawei device returns supported here.
        if (!isDeviceWithModifications()) return CI_SUPPORTED;

        switch (manufacturer) {
            case OEMUtil.DOOGEE:
            case OEMUtil.CUBOT:
                return CI_UNSUPPORTED;
            case OEMUtil.OPPO:
            case OEMUtil.VIVO:
            case OEMUtil.REALME:
                // API level 28 or lower is never supported for these brands; newer levels need
                // user confirmation.
                if (Build.VERSION.SDK_INT <= 28)
                        return CI_UNSUPPORTED;
                else
                    return CI_BY_USER_CONFIRMATION;
            case OEMUtil.SAMSUNG:
            case OEMUtil.XIAOMI:
            default:
                return CI_SUPPORTED;
        }
    }

    /**
     * Same as {@link #considerCISupport()}, but for Oppo, Vivo and Realme devices it additionally
     * checks the current SIM card state.
     *
     * @return  the integer value representing {@link #considerCISupport()}.
     */
    public static @OEMCallIntegrationSupport int considerCISupportNow() {
        int status = considerCISupport();
        // An unsupported result never gets upgraded, so only supported or confirmation results are
        // checked again against the device's current state.
        if (status == CI_UNSUPPORTED) return status;

        String manufacturer = getDeviceOEM();
        if (manufacturer == null) return CI_SUPPORTED;
        if (!isDeviceWithModifications()) return CI_SUPPORTED;

        switch (manufacturer) {
            case OEMUtil.OPPO:
            case OEMUtil.VIVO:
            case OEMUtil.REALME: {

                // For these brands the SIM check replaces the earlier status, so the result is
                // either unsupported or confirmation, never supported.
                return decideForBBKElectronics();
            }

            default:
                return status;
        }
    }

    /**
     * Call integration is unsupported when telephony is unavailable or no SIM card is inserted,
     * otherwise it depends on user confirmation.
     */
    private static int decideForBBKElectronics() {
        SystemFeature<TelephonyManager> mgr = TelecomUtil.getTelephonyService();
        // Without a telephony service the SIM state cannot be read, so the device counts as
        // unsupported.
        if (!mgr.isAvailable())
            return CI_UNSUPPORTED;

        int simState = mgr.require().getSimState();
        // Only an absent SIM blocks call integration; other states such as locked or unknown still
        // lead to user confirmation.
        if (simState == TelephonyManager.SIM_STATE_ABSENT){
            LOG.warning("This BBK Electronics device doesn't have a SIM card inserted, cannot use call integration now!");
            return CI_UNSUPPORTED;
        }

        return CI_BY_USER_CONFIRMATION;
    }

    /**
    Get MIUI version using reflection on the system properties.
    <br>
    Returns true for MIUI version code 10 or higher, or a version name matching V11 to V99.
     */
    @SuppressLint("PrivateApi")
    private static boolean decideForXiaomi( ) {
        try {
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            // Invoking the static get method with the class as the receiver works because the
            // receiver is ignored for static methods; a property that is not set comes back empty
            // and fails the checks below.
            String codeName = (String) method.invoke(clazz, "ro.miui.ui.version.code");
            String miuiNaming = (String) method.invoke(clazz, "ro.miui.ui.version.name");
            android.util.Log.d("MIUI","Version code" + codeName + ", MIUI version name" + miuiNaming);

            // Example: version code "12" passes the first condition; a name such as "V125" passes
            // the second. The pattern needs two digits from 1 to 9, so "V10" and "V20" do not
            // match by name. A code that is not a number throws NumberFormatException, which is
            // not caught here.
            if ((!TextUtils.isEmpty(codeName) && Long.parseLong(codeName) >= 10L) ||
                    (!TextUtils.isEmpty(miuiNaming) && miuiNaming.matches(".*V[1-9][1-9].*"))) {
                return true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LOG.warning("Exception thrown when getting miui version: %s", e);
        }
        // If the MIUI version cannot be determined, the device is not treated as modified.
        return false;
    }

    /**
     * Method return current modified OEM devices names, if none, then nothing is returned at all
     *
     * @return the name of known OEM if it is supported, returns null if not known or not used.
     */
    public static @OEM String getDeviceOEM() {
        String manufacturer = Build.MANUFACTURER;
        // Matching ignores case, and the lowercase constant is what gets returned, so callers can
        // compare against the constants directly.
        if (XIAOMI.equalsIgnoreCase(manufacturer)) return XIAOMI;
        if (SAMSUNG.equalsIgnoreCase(manufacturer)) return SAMSUNG;
        if (OPPO.equalsIgnoreCase(manufacturer)) return OPPO;
        if (VIVO.equalsIgnoreCase(manufacturer)) return VIVO;
        if (REALME.equalsIgnoreCase(manufacturer)) return REALME;
        if (DOOGEE.equalsIgnoreCase(manufacturer)) return DOOGEE;
        if (CUBOT.equalsIgnoreCase(manufacturer)) return CUBOT;
        if (HUAWEI.equalsIgnoreCase(manufacturer)) return HUAWEI;

        return null;
    }

    /**
     * Returns whether the device has a platform modification by the specific OEM
     */
    public static boolean hasPlatformModOEM(@NonNull final String oem) {
        String current = getDeviceOEM();
        // Comparison is case sensitive, so oem should be one of the OEM constants.
        return current != null && current.equals(oem);
    }

    /**
     * Function to determine whether the device has been modified by a known OEM.
     *
     * @return whether OEM support by modifying the android system should be queried in general, not specific to a particular one. But mostly conditional.
     *
     * @see OEMUtil#getDeviceOEM()
     */
    public static boolean isDeviceWithModifications() {
        String manufacture = getDeviceOEM();
        if (manufacture == null) return false;

        switch (manufacture) {
            case SAMSUNG:
            case OPPO:
            case VIVO:
            case REALME:
            case DOOGEE:
            case CUBOT:
                return true;
            case XIAOMI:
            {
                /*
                 * For Xiaomi the result depends on the MIUI version read from system properties.
                 */
                if(decideForXiaomi()) {
                    return true;
                }
                return false;
            }
            case HUAWEI:
            default:
                return false;
        }
    }

    /**
     * Returns true for POCO devices with device name alioth.
     *
     * @return whether the device is believed to need a grace period between registering an integration and trying to interact with it
     */
    public static boolean probablyNeedsDelayedAudioRouteRegistration() {
        // Both brand and device name must match exactly, including case.
        boolean brandAndDeviceLookLikeAlioth = "POCO".equals(Build.BRAND) && "alioth".equals(Build.DEVICE);
        return brandAndDeviceLookLikeAlioth;
    }

    /**
     * Returns false if we have reason to believe that MediaStore's IS_PENDING doesn't work on the current device or in the current OS
     */
    public static boolean supportsMediaStoreIsPending() {
        String manufacture = getDeviceOEM();
        if (manufacture == null) return true;
        switch (manufacture) {
            case SAMSUNG:
                // Only Samsung on API level 29 reports no support; every other known or unknown
                // OEM on any version returns true.
                return Build.VERSION.SDK_INT != 29;
            case OPPO:
                return true;
            case VIVO:
                return true;
            case XIAOMI:
                return true;
            case CUBOT:
                return true;
            case DOOGEE:
                return true;
            case REALME:
                return true;
            case HUAWEI:
                return true;
        }
        return true;
    }

    public interface OEMPermission {
        @NonNull
        String getOEM();

        @NonNull
        Optional<Boolean> isGranted(@NonNull Context context);

        boolean isOEMRequired();
    }
}
