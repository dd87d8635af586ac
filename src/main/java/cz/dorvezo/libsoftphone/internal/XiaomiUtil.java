/*
 * Queries OEM-specific app-op permissions and the autostart settings screen. It does this only
 * when OEMProvider reports OEM.XIAOMI and otherwise returns an empty Optional. MIUIPermission
 * supplies the numeric op codes and implements OEMPermission by delegating isGranted to
 * checkMIUIPermission.
 */
package cz.dorvezo.libsoftphone.internal;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.oem.OEM;
import cz.dorvezo.libsoftphone.internal.oem.OEMPermission;
import cz.dorvezo.libsoftphone.internal.oem.OEMProvider;

import java.lang.reflect.Method;
import java.util.Optional;

public final class XiaomiUtil {
  private XiaomiUtil() {}

  /**
   * Empty means unknown: either another OEM or a failed reflective check. A present true means the
   * op mode equals MODE_ALLOWED for this process's uid and package; any other mode gives false.
   */
  @NonNull
  public static Optional<Boolean> checkMIUIPermission(@NonNull Context context, @NonNull MIUIPermission permission) {
    if (!OEMProvider.get().oemIs(OEM.XIAOMI))
      return Optional.empty();

    try {
      final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      // checkOpNoThrow is looked up by reflection with an int op code, which lets the numeric
      // codes below be passed directly.
      final Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
      final Integer result = (Integer) checkOp.invoke(
          appOpsManager,
          permission.opInt,
          android.os.Process.myUid(),
          context.getPackageName());
      return Optional.of(result == AppOpsManager.MODE_ALLOWED);
    } catch (Exception e) {
      return Optional.empty();
    }
  }

  public static Optional<Intent> getIntentForAutostartMenu(@NonNull Context context) {
    if (!OEMProvider.get().oemIs(OEM.XIAOMI))
      return Optional.empty();

    // Targets one explicit component, so the intent only works where that package and activity
    // exist.
    final Intent intent = new Intent("miui.intent.action.OP_AUTO_START");
    intent.setClassName(
        "com.miui.securitycenter",
        "com.miui.permcenter.autostart.AutoStartManagementActivity");
    // resolveActivity returns null when nothing on the device handles the intent, so callers never
    // receive an intent that cannot start.
    if (context.getPackageManager().resolveActivity(intent, 0) == null)
      return Optional.empty();

    return Optional.of(intent);
  }

  // MIUI-specific app op codes
  @SuppressWarnings("unused")
  public enum MIUIPermission implements OEMPermission {
    ACCESS_XIAOMI_ACCOUNT(10015),
    AUTO_START(10008),
    BACKGROUND_START_ACTIVITY(10021),
    BLUETOOTH_CHANGE(10002),
    BOOT_COMPLETED(10007),
    DATA_CONNECT_CHANGE(10003),
    DELETE_CALL_LOG(10013),
    DELETE_CONTACTS(10012),
    DELETE_MMS(10011),
    DELETE_SMS(10010),
    EXACT_ALARM(10014),
    GET_INSTALLED_APPS(10022),
    GET_TASKS(10019),
    INSTALL_SHORTCUT(10017),
    NFC(10016),
    NFC_CHANGE(10009),
    READ_MMS(10005),
    READ_NOTIFICATION_SMS(10018),
    SEND_MMS(10004),
    SERVICE_FOREGROUND(10023),
    SHOW_WHEN_LOCKED(10020),
    WIFI_CHANGE(10001),
    WRITE_MMS(10006);

    /**
     * Op code passed as the first argument to checkOpNoThrow.
     */
    public final int opInt;

    MIUIPermission(int opInt) {
      this.opInt = opInt;
    }

    @NonNull
    @Override
    public OEM getOEM() {
      return OEM.XIAOMI;
    }

    @NonNull
    @Override
    public Optional<Boolean> isGranted(@NonNull Context context) {
      return XiaomiUtil.checkMIUIPermission(context, this);
    }
  }
}
