/*
 * Enumerates the ActivityManager importance levels by name and maps each one to its integer
 * constant in both directions. Entries whose constant belongs to a newer API pass through
 * APIUtil.ifAPIOrElse, and both branches yield the same constant, so each entry holds one fixed
 * number. ProcessImportance uses toProcessImportanceConstant to build its named values and
 * fromProcessImportanceConstant to name a raw value when printing.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Build;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.APIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public enum ProcessImportanceValue {
    Background(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND),
    Cached(APIUtil.ifAPIOrElse(Build.VERSION_CODES.O_MR1,
            () -> ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)),
    CantSaveState(APIUtil.ifAPIOrElse(Build.VERSION_CODES.Q,
            () -> ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE)),
    Empty(ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY),
    Foreground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
    ForegroundService(APIUtil.ifAPIOrElse(Build.VERSION_CODES.N,
            () -> ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE)),
    Gone(ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE),
    Perceptible(ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE),
    PerceptiblePre26(APIUtil.ifAPIOrElse(Build.VERSION_CODES.O_MR1,
            () -> ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26)),
    Service(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE),
    TopSleeping(APIUtil.ifAPIOrElse(Build.VERSION_CODES.N,
            () -> ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING)),
    TopSleepingPre28(APIUtil.ifAPIOrElse(Build.VERSION_CODES.Q,
            () -> ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28)),
    Visible(ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);

    /**
     * Integer constant that ProcessImportance stores and compares.
     */
    private final int mProcessImportanceConstant;

    ProcessImportanceValue(
            @ProcessImportanceValue.ProcessImportanceConstant int processImportanceConstant) {
        this.mProcessImportanceConstant = processImportanceConstant;
    }

    /**
     * Checks values() in declaration order and returns the first entry whose constant matches. It
     * returns null for a number that has no entry, which ProcessImportance.toString prints as
     * "???".
     */
    @Nullable
    public static ProcessImportanceValue fromProcessImportanceConstant(
            @ProcessImportanceValue.ProcessImportanceConstant
            final int processImportanceConstant) {
        for (final ProcessImportanceValue processImportanceType : ProcessImportanceValue.values()) {
            if (processImportanceType.mProcessImportanceConstant == processImportanceConstant)
                return processImportanceType;
        }
        return null;
    }

    @ProcessImportanceConstant
    public int toProcessImportanceConstant() {
        return this.mProcessImportanceConstant;
    }

    /**
     * Marker for parameters and returns that hold importance constants. It is kept in source only,
     * and it suppresses the InlinedApi lint warning for the newer-API constants.
     */
    @SuppressLint("InlinedApi")
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessImportanceConstant {
    }
}
