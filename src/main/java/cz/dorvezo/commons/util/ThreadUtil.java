package cz.dorvezo.commons.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class for thread methods
 *
 */
public final class ThreadUtil {
    /**
     * Disabled constructor
     */
    private ThreadUtil() {
    }

    /**
     * Method examines if current thread is associated with {@link Looper}
     * and throws {@link IllegalStateException} when no {@link Looper} is assigned to
     * current thread
     */
    public static void assertLooperExists() {
        if (!checkLooperExists()) {
            throw new IllegalStateException("Calling thread is not associated with Looper");
        }
    }

    /**
     * Method examines that current thread is main thread and throws
     * {@link IllegalStateException} when calling thread doesn't
     * represent main thread
     */
    public static void assertMainThread() {
        if (!checkMainThread()) {
            throw new IllegalStateException("Not on main thread");
        }
    }

    /**
     * Method examines if current thread is associated with {@link Looper}
     * and notifies method caller about that by boolean value
     *
     * @return {@code true} if {@link Looper} exists for this thread
     */
    public static boolean checkLooperExists() {
        return Looper.myLooper() != null;
    }

    /**
     * Method examines that current thread is main thread and notifies
     * method caller about that by boolean value
     *
     * @return {@code true} if current thread is main thread
     */
    public static boolean checkMainThread() {
        // Threads without a Looper are reported as not being the main thread.
        return checkLooperExists()
                ? Looper.myLooper() == Looper.getMainLooper()
                : false;
    }

    /**
     * Method return {@link Handler} of current {@link Looper}
     *
     * @return Handler of current thread looper
     */
    @NonNull
    public static Handler getCurrentHandler() {
        assertLooperExists();
        // Creates a new Handler on every call, bound to the calling thread's Looper.
        return new Handler(Looper.myLooper());
    }

    /**
     * Return the current stack trace without this method
     */
    @NonNull
    public static List<StackTraceElement> getCurrentStackTrace() {
        return getCurrentStackTrace(1);
    }

    /**
     * Return the current stack frame of current method
     */
    @NonNull
    public static StackTraceElement getMe() {
        // Skipping 1 frame drops getMe itself, so element 0 is the method that called getMe.
        return getCurrentStackTrace(1).get(0);
    }

    /**
     * Return the current stack frame of parent method
     */
    @NonNull
    public static StackTraceElement getParent() {
        // Skipping 2 frames drops getParent and its caller, so element 0 is the caller's caller.
        return getCurrentStackTrace(2).get(0);
    }

    /**
     * Return the current stack trace with skip frames
     */
    @NonNull
    public static List<StackTraceElement> getCurrentStackTrace(int skipFrames) {
        List<StackTraceElement> frames = Arrays.asList(new Throwable().getStackTrace());
        // The +1 drops this method's own frame. A skipFrames larger than the stack depth allows
        // throws IndexOutOfBoundsException. The list is backed by the stack-trace array and has a
        // fixed size.
        return frames.subList(skipFrames + 1, frames.size());
    }
}
