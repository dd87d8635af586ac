package cz.dorvezo.libsoftphone.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cz.dorvezo.ali.APIUtil;

import java.util.Objects;

/**
 * Simple class to call method of {@link AppOpsManager}.
 *
 * This class will make all of the checks required which version of Android SDK is running.
 *
 */
public final class AppOpsManagerUtil
{
    /**
     * The mode constants.
     *
     */
    public enum OpMode
    {
        /**
         * See {@link AppOpsManager#MODE_ALLOWED}.
         */
        Allowed(AppOpsManager.MODE_ALLOWED),

        /**
         * See {@link AppOpsManager#MODE_IGNORED}.
         */
        Ignored(AppOpsManager.MODE_IGNORED),

        /**
         * See {@link AppOpsManager#MODE_ERRORED}.
         */
        Errored(AppOpsManager.MODE_ERRORED),

        /**
         * See {@link AppOpsManager#MODE_DEFAULT}.
         */
        Default(AppOpsManager.MODE_DEFAULT),

        /**
         * See {@link AppOpsManager#MODE_FOREGROUND}.
         */
        Foreground(APIUtil.ifAPIOrElse(Build.VERSION_CODES.Q, () -> AppOpsManager.MODE_FOREGROUND, AppOpsManager.MODE_FOREGROUND)),

        /**
         * Unknown mode.
         */
        Unknown(Integer.MIN_VALUE),
        ;

        private final int mValue;

        OpMode(int value)
        {
            mValue = value;
        }

        /**
         * Gets the mode constant for the given integer as appeared in {@link AppOpsManager}.
         *
         * @param value The constant integer.
         * @return The mode constant for the given integer as appeared in {@link AppOpsManager}.
         */
        public static OpMode fromAppOpsManagerConstant(int value)
        {
            // The first enum entry whose value matches wins; a value matching none maps to Unknown
            // rather than throwing.
            for (OpMode opMode : values()) {
                if (opMode.mValue == value) {
                    return opMode;
                }
            }

            return Unknown;
        }

        /**
         * Gets the converted constant.
         *
         * @return The converted constant.
         */
        public int toAppOpsManagerConstant()
        {
            return mValue;
        }
    }

    private AppOpsManagerUtil()
    {
        //empty
    }

    /**
     * Checks the mode of an operation for this application without throwing.
     *
     * @param context       The context.
     * @param appOpsManager The application operation manager.
     * @param opStr         The operation string constant.
     * @return The mode of the operation.
     */
    public static OpMode checkOpNoThrow(@NonNull Context context, @NonNull AppOpsManager appOpsManager, @NonNull String opStr) {

        int checkOpNoThrowResult;

        // Below Q the older checkOpNoThrow is used; from Q on, unsafeCheckOpNoThrow takes its
        // place. Both check the op for this process's uid and package.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            checkOpNoThrowResult = appOpsManager.checkOpNoThrow(opStr, android.os.Process.myUid(), context.getPackageName());
        }
        else {
            checkOpNoThrowResult = appOpsManager.unsafeCheckOpNoThrow(opStr, android.os.Process.myUid(), context.getPackageName());
        }

        return OpMode.fromAppOpsManagerConstant(checkOpNoThrowResult);
    }

    /**
     * Signal to system that an earlier started operation is finished.
     *
     * @param context      The context.
     * @param appOpsManager The application operation manager.
     * @param opStr        The operation string constant.
     */
    public static void finishOp(@NonNull Context context, @NonNull AppOpsManager appOpsManager, @NonNull String opStr) {
        // The overload that takes an attribution tag exists only from R on; older versions use the
        // form without it. The tag must match the one given to startOpNoThrow so the op closes
        // under the same attribution.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            appOpsManager.finishOp(opStr, android.os.Process.myUid(), context.getPackageName(), context.getAttributionTag());
        }
        else {
            appOpsManager.finishOp(opStr, android.os.Process.myUid(), context.getPackageName());
        }
    }

    /**
     * Report that an application has performed an operation, immediately returning with the resulting mode.
     *
     * @param context     The context.
     * @param appOpsManager The application operation manager.
     * @param opStr        The operation string constant.
     * @param comment      A comment to associate with this operation.
     * @return The mode of the operation.
     */
    public static OpMode noteOpNoThrow(@NonNull Context context, @NonNull AppOpsManager appOpsManager, @NonNull String opStr, String comment) {
        int noteOpNoThrowResult;

        // From R on the context's attribution tag and the comment are passed along; below R the
        // comment is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            noteOpNoThrowResult = appOpsManager.noteOpNoThrow(opStr, android.os.Process.myUid(), context.getPackageName(), context.getAttributionTag(), comment);
        }
        else {
            noteOpNoThrowResult = appOpsManager.noteOpNoThrow(opStr, android.os.Process.myUid(), context.getPackageName());
        }

        return OpMode.fromAppOpsManagerConstant(noteOpNoThrowResult);
    }

    /**
     * Report that an application has started executing a long-running operation, immediately returning with the resulting mode. A call to this method must
     * also be matched with a corresponding call to {@link #finishOp(Context, AppOpsManager, String)} when the operation is finished.
     *
     * @param context     The context.
     * @param appOpsManager The application operation manager.
     * @param opStr        The operation string constant.
     * @param comment      A comment to associate with this operation.
     * @return The mode of the operation.
     */
    public static OpMode startOpNoThrow(@NonNull Context context, @NonNull AppOpsManager appOpsManager, @NonNull String opStr, String comment) {

        int startOpNoThrowResult;

        // From R on the attribution tag and comment are sent; below R only the uid and package are
        // sent, so the comment is lost.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startOpNoThrowResult = appOpsManager.startOpNoThrow(opStr, android.os.Process.myUid(), context.getPackageName(), context.getAttributionTag(), comment);
        }
        else {
            startOpNoThrowResult = appOpsManager.startOpNoThrow(opStr, android.os.Process.myUid(), context.getPackageName());
        }

        return OpMode.fromAppOpsManagerConstant(startOpNoThrowResult);
    }

    /**
     * Signal to system that an earlier started operation is finished.
     *
     * @param context The context.
     * @param opStr   The operation string constant.
     */
    public static void finishOp(@NonNull Context context, @NonNull String opStr)
    {
        AppOpsManager appOpsManager = ContextCompat.getSystemService(context, AppOpsManager.class);
        // Fails at once with NullPointerException when the context gives no AppOpsManager, rather
        // than failing later inside the call.
        Objects.requireNonNull(appOpsManager);

        finishOp(context, appOpsManager, opStr);
    }

    /**
     * Checks the mode of an operation for this application without throwing.
     *
     * @param context The context.
     * @param opStr   The operation string constant.
     * @return The mode of the operation.
     */
    public static OpMode checkOpNoThrow(@NonNull Context context, @NonNull String opStr)
    {
        AppOpsManager appOpsManager = ContextCompat.getSystemService(context, AppOpsManager.class);
        Objects.requireNonNull(appOpsManager);

        return checkOpNoThrow(context, appOpsManager, opStr);
    }

    /**
     * Report that an application has performed an operation, immediately returning with the resulting mode.
     *
     * @param context The context.
     * @param opStr   The operation string constant.
     * @param comment A comment to associate with this operation.
     * @return The mode of the operation.
     */
    public static OpMode noteOpNoThrow(@NonNull Context context, @NonNull String opStr, String comment)
    {
        AppOpsManager appOpsManager = ContextCompat.getSystemService(context, AppOpsManager.class);
        Objects.requireNonNull(appOpsManager);

        return noteOpNoThrow(context, appOpsManager, opStr, comment);
    }

    /**
     * Report that an application has started executing a long-running operation, immediately returning with the resulting mode. A call to this method must
     * also be matched with a corresponding call to {@link #finishOp(Context, AppOpsManager, String)} when the operation is finished.
     *
     * @param context The context.
     * @param opStr   The operation string constant.
     * @param comment A comment to associate with this operation.
     * @return The mode of the operation.
     */
    public static OpMode startOpNoThrow(@NonNull Context context, @NonNull String opStr, String comment)
    {
        AppOpsManager appOpsManager = ContextCompat.getSystemService(context, AppOpsManager.class);
        Objects.requireNonNull(appOpsManager);

        return startOpNoThrow(context, appOpsManager, opStr, comment);
    }
}
