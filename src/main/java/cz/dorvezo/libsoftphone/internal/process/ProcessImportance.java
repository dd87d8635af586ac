/*
 * Wraps an ActivityManager process-importance integer so that importance levels can be compared
 * and tested for equality. The named constants are built from ProcessImportanceValue, and
 * getCurrent reads the live importance of the calling process. Comparison relies on Android's
 * ordering, where a smaller importance number means a more important process. The raw number
 * decides both equality and ordering, so a value read at run time matches a named constant
 * whenever the numbers agree.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.app.ActivityManager;

import androidx.annotation.NonNull;

public final class ProcessImportance {
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    public static final ProcessImportance Foreground =
            new ProcessImportance(ProcessImportanceValue.Foreground.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
    public static final ProcessImportance ForegroundService =
            new ProcessImportance(ProcessImportanceValue.ForegroundService.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28
    public static final ProcessImportance TopSleepingPre28 =
            new ProcessImportance(ProcessImportanceValue.TopSleepingPre28.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    public static final ProcessImportance Visible =
            new ProcessImportance(ProcessImportanceValue.Visible.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26
    public static final ProcessImportance PerceptiblePre26 =
            new ProcessImportance(ProcessImportanceValue.PerceptiblePre26.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE
    public static final ProcessImportance Perceptible =
            new ProcessImportance(ProcessImportanceValue.Perceptible.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
    public static final ProcessImportance Service =
            new ProcessImportance(ProcessImportanceValue.Service.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING
    public static final ProcessImportance TopSleeping =
            new ProcessImportance(ProcessImportanceValue.TopSleeping.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE
    public static final ProcessImportance CantSaveState =
            new ProcessImportance(ProcessImportanceValue.CantSaveState.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
    public static final ProcessImportance Cached =
            new ProcessImportance(ProcessImportanceValue.Cached.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
    public static final ProcessImportance Background =
            new ProcessImportance(ProcessImportanceValue.Background.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY
    public static final ProcessImportance Empty =
            new ProcessImportance(ProcessImportanceValue.Empty.toProcessImportanceConstant());
    // ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE
    public static final ProcessImportance Gone =
            new ProcessImportance(ProcessImportanceValue.Gone.toProcessImportanceConstant());

    /**
     * Raw importance constant; values from getCurrent may be numbers that have no
     * ProcessImportanceValue entry.
     */
    private final int mValue;

    private ProcessImportance(
            @ProcessImportanceValue.ProcessImportanceConstant int value) {
        this.mValue = value;
    }

    /**
     * A new RunningAppProcessInfo is filled in by ActivityManager.getMyMemoryState, and only its
     * importance field is kept. The result is a fresh object, never one of the static constants,
     * so compare it with equals or isAtLeast rather than with ==.
     */
    @NonNull
    public static ProcessImportance getCurrent() {
        final ActivityManager.RunningAppProcessInfo currentProcess =
                new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(currentProcess);

        final int currentImportanceConstant =
                currentProcess.importance;
        return new ProcessImportance(currentImportanceConstant);
    }

    /**
     * Only Foreground itself or a more important level passes. For example, ForegroundService has
     * a larger constant than Foreground, so it returns false.
     */
    public boolean canLaunchActivities() {
        return this.isAtLeast(ProcessImportance.Foreground);
    }

    /**
     * Equality depends only on the raw number, so getCurrent() equals Foreground while the process
     * is in the foreground.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ProcessImportance))
            return false;

        final ProcessImportance appImportance =
                (ProcessImportance) obj;
        return this.mValue == appImportance.mValue;
    }

    @Override
    public int hashCode() {
        // Hashes the same int that equals compares, which keeps the two consistent.
        return Integer.valueOf(this.mValue).hashCode();
    }

    public boolean isAtLeast(@NonNull ProcessImportance other) {
        // lower number = higher importance
        return this.mValue <= other.mValue;
    }

    /**
     * Adds the enum name found for the raw value; a number with no ProcessImportanceValue entry is
     * shown as "???" instead.
     */
    @NonNull
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ProcessImportance")
                .append('{');
        stringBuilder.append(this.mValue);

        final ProcessImportanceValue processImportance =
                ProcessImportanceValue.fromProcessImportanceConstant(this.mValue);
        if (processImportance != null)
            stringBuilder.append(processImportance);
        else
            stringBuilder.append("???");

        return stringBuilder.append("(")
                .append(this.mValue)
                .append(")")
                .append('}').toString();
    }
}
