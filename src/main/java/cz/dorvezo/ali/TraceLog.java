/*
 * Writes indented enter and exit trace lines for code run through it, so nested trace calls on one
 * thread print as a tree. Each instance is bound to one class and logs only while that class is in
 * the shared enabled set; otherwise the trace methods just run their thunk. Nesting depth per OS
 * thread id lives in a shared map: trace raises it before running the thunk and lowers it
 * afterwards, and point reads it to set the indent. A second shared map holds start instants for
 * the timeStart, timeSplit and timeEnd calls. The post methods wrap a Runnable so that it is
 * traced when the Handler runs it.
 */
package cz.dorvezo.ali;

import android.os.Handler;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.util.ThreadUtil;

import java.time.Duration;
import java.time.Instant;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class TraceLog {
    /**
     * The Java logger gets the full tag and the Android logger gets the truncated one. mTagLength
     * keeps the truncated length so getIndent can pad every line to the same column. For example,
     * a class named Foo gives the tag "TRACE-Foo", which is 9 characters, so lines are padded by
     * 14 spaces plus the depth.
     */
    private TraceLog(@NonNull final Class<?> cls, final boolean useJavaLog) {
        mClass = cls;
        final String logTag = "TRACE-" + cls.getSimpleName();
        // Android log tags are limited to 23 characters.
        final String shortenedLogTag = logTag.substring(0, Math.min(logTag.length(), 23));
        mTagLength = shortenedLogTag.length();
        mLogger = (useJavaLog) ? new Log(logTag)::info : s -> android.util.Log.i(shortenedLogTag, s);
    }

    /**
     * This insertion-ordered set is shared by all instances, so enabling a class turns on every
     * TraceLog created for that class.
     */
    private static final Set<Class<?>> CLASSES = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * A plain HashMap keyed by OS thread id. Entries are removed once a thread's depth drops back
     * to 0.
     */
    private static final Map<Integer, Integer> THREAD_DEPTH = new HashMap<>();
    /**
     * Keys are matched by equals and hashCode. timeStart overwrites an entry, timeSplit only reads
     * it and timeEnd removes it.
     */
    private static final Map<Object, Instant> TIME_MAP = Collections.synchronizedMap(new HashMap<>());
    private final Class<?> mClass;
    private final Consumer<String> mLogger;
    private final int mTagLength;

    /**
     * CLASSES is declared above this field, so the set already exists when enabled() runs during
     * class initialisation.
     */
    public static final TraceLog TRACER = TraceLog.createNativeLogger(TraceLog.class).enabled();
    /**
     * Objects.equals treats a missing entry (null) as not 0, so only a stored 0 is removed.
     */
    private static void clearDepth(final int tid) {
        if (Objects.equals(THREAD_DEPTH.get(tid), 0)) {
            THREAD_DEPTH.remove(tid);
        }
    }

    @NonNull
    public static TraceLog create(final Class<?> cls) {
        Objects.requireNonNull(cls, "cls is null");
        return new TraceLog(cls, true);
    }

    @NonNull
    public static TraceLog createNativeLogger(final Class<?> cls) {
        Objects.requireNonNull(cls, "cls is null");
        return new TraceLog(cls, false);
    }

    public static void disable(final Class<?> cls) {
        CLASSES.remove(cls);
    }

    public static void enable(final Class<?> cls) {
        CLASSES.add(cls);
    }

    /* Callers hold the instance monitor while calling this. */
    private static int getCurrentDepth(final int threadId) {
        // A thread with no entry gets 0 stored and returned. The entry stays until a trace on that
        // thread ends back at depth 0.
        return THREAD_DEPTH.compute(threadId, (key, value) -> (value == null) ? 0 : value);
    }

    @NonNull
    private String getIndent(final int deepness) {
        // Padding is 23 minus the tag length plus the depth. For example, a 23-character tag at
        // depth 2 gives 2 spaces.
        return Util.repeat(' ', 23 - mTagLength + deepness);
    }

    private void logEnd(final String location, final int tid, final int deepness) {
        final String indent = getIndent(deepness);
        mLogger.accept(indent + "- " + location);
        // At the outermost level the depth is 1, so this stores 0 and clearDepth then removes the
        // entry.
        THREAD_DEPTH.put(tid, deepness - 1);
        clearDepth(tid);
    }

    private void logException(final int deepness, final Throwable throwable) {
        final String indent = getIndent(deepness);
        mLogger.accept(indent + " !! " + throwable);
    }

    private void logPoint(final String string, final int deepness) {
        final String indent = getIndent(deepness);
        mLogger.accept(indent + "  " + string);
    }

    /**
     * The new depth is stored before anything runs, so trace calls nested inside the thunk see it
     * and go one level deeper. The args are joined with no separator onto a single " > " line, and
     * that line is skipped when there are no args.
     */
    private void logStart(final String location, final int tid, final int deepness, final Object... args) {
        THREAD_DEPTH.put(tid, deepness);
        final String indent = getIndent(deepness);
        mLogger.accept(indent + "+ " + location);
        if (args.length != 0) {
            final StringBuilder sb = new StringBuilder();
            for (final Object o : args) {
                sb.append(o);
            }
            mLogger.accept(indent + " > " + sb);
        }
    }

    /**
     * Same as logEnd, but first prints the returned value on a " < " line.
     */
    private void logValueEnd(final String location, final int tid, final int deepness, final Object value) {
        final String indent = getIndent(deepness);
        mLogger.accept(indent + " < " + value);
        mLogger.accept(indent + "- " + location);
        THREAD_DEPTH.put(tid, deepness - 1);
        clearDepth(tid);
    }

    public TraceLog disabled() {
        disable(mClass);
        return this;
    }

    public TraceLog enabled() {
        enable(mClass);
        return this;
    }

    /**
     * Logs the stack from ThreadUtil.getCurrentStackTrace(1) as one point at depth 0. The loop
     * starts at the last list element, so that element is printed first with no extra indent, and
     * each earlier element gets one more space.
     */
    public void freeze() {
        if (!CLASSES.contains(mClass)) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append('\n');
        final List<StackTraceElement> stack = ThreadUtil.getCurrentStackTrace(1);
        final int deepness = stack.size() - 1;
        for (int i = deepness; i >= 0; i--) {
            sb.append(getIndent(deepness - i));
            sb.append(stack.get(i));
            sb.append('\n');
        }
        logPoint(sb.toString(), 0);
    }

    /**
     * obj must be non-null because toString is called on it.
     */
    public void point(final Object obj) {
        if (!CLASSES.contains(mClass)) {
            return;
        }
        synchronized (this) {
            final int tid = android.os.Process.myTid();
            final int deepness = getCurrentDepth(tid);
            logPoint(obj.toString(), deepness);
        }
    }

    /**
     * The enabled check and the depth bookkeeping happen when the Handler runs the task, on the
     * Handler's thread, not at posting time.
     */
    public void post(@NonNull final Handler handler, final Runnable r) {
        Objects.requireNonNull(handler, "handler is null");
        handler.post(() -> trace(r));
    }

    public void postAtFrontOfQueue(@NonNull final Handler handler, final Runnable r) {
        Objects.requireNonNull(handler, "handler is null");
        handler.postAtFrontOfQueue(() -> trace(r));
    }

    public void postAtTime(@NonNull final Handler handler, final Runnable r, final Long uptimeMillis) {
        Objects.requireNonNull(handler, "handler is null");
        handler.postAtTime(() -> trace(r), uptimeMillis);
    }

    public void postDelayed(@NonNull final Handler handler, final Runnable r, final Long delayMillis) {
        Objects.requireNonNull(handler, "handler is null");
        handler.postDelayed(() -> trace(r), delayMillis);
    }

    /**
     * Removing the entry lets the same key be started again. An unknown key logs nothing. The
     * duration prints in ISO-8601 form, for example "PT0.25S".
     */
    public void timeEnd(final Object key) {
        if (!CLASSES.contains(mClass)) {
            return;
        }
        final Instant start = TIME_MAP.remove(key);
        if (start != null) {
            point(key.toString() + " took " + Duration.between(start, Instant.now()).toString());
        }
    }

    public void timeSplit(final Object key) {
        if (!CLASSES.contains(mClass)) {
            return;
        }
        // The split is tagged with the string form of the first element that
        // ThreadUtil.getCurrentStackTrace(1) returns.
        timeSplit(key, ThreadUtil.getCurrentStackTrace(1).get(0).toString());
    }

    public void timeStart(final Object key) {
        if (!CLASSES.contains(mClass)) {
            return;
        }
        TIME_MAP.put(key, Instant.now());
    }

    /**
     * When disabled, the thunk runs with no lock and no logging. When enabled, the instance
     * monitor is held for the whole run, so traced calls on the same instance from different
     * threads run one at a time.
     */
    public void trace(final Runnable thunk, final Object... args) {
        Objects.requireNonNull(thunk, "thunk is null");
        if (!CLASSES.contains(mClass)) {
            thunk.run();
            return;
        }
        synchronized (this) {
            final String location = ThreadUtil.getCurrentStackTrace(1).get(0).toString();
            final int tid = android.os.Process.myTid();
            final int deepness = getCurrentDepth(tid) + 1;
            logStart(location, tid, deepness, args);
            try {
                thunk.run();
            } catch (Throwable throwable) {
                logException(deepness, throwable);
                // The throwable is rethrown unchanged after its " !! " line. The finally block
                // still writes the exit line and lowers the depth.
                throw throwable;
            } finally {
                logEnd(location, tid, deepness);
            }
        }
    }

    public void postAtTime(@NonNull final Handler handler, final Runnable r, final Object token, final Long uptimeMillis) {
        Objects.requireNonNull(handler, "handler is null");
        handler.postAtTime(() -> trace(r), token, uptimeMillis);
    }

    public void postDelayed(@NonNull final Handler handler, final Runnable r, final Object token, final Long delayMillis) {
        Objects.requireNonNull(handler, "handler is null");
        handler.postDelayed(() -> trace(r), token, delayMillis);
    }

    public void timeSplit(final Object key, final String tag) {
        if (!CLASSES.contains(mClass)) {
            return;
        }
        // The start instant is read but not removed, so repeated splits all measure from the same
        // timeStart.
        final Instant start = TIME_MAP.get(key);
        if (start != null) {
            point(key.toString() + " split " + tag + " took " + Duration.between(start, Instant.now()).toString());
        }
    }

    /**
     * Works like the Runnable form, but also logs the result on a " < " line. After an exception,
     * the exit line shows null as the value.
     */
    public <T> T trace(final Supplier<T> thunk, final Object... args) {
        Objects.requireNonNull(thunk, "thunk is null");
        final T result;
        if (!CLASSES.contains(mClass)) {
            return thunk.get();
        }
        synchronized (this) {
            final String location = ThreadUtil.getCurrentStackTrace(1).get(0).toString();
            final int tid = android.os.Process.myTid();
            final int deepness = getCurrentDepth(tid) + 1;
            logStart(location, tid, deepness, args);
            try {
                result = thunk.get();
            } catch (Throwable throwable) {
                // The inner finally writes the exit line and lowers the depth even if logging the
                // exception throws.
                try {
                    logException(deepness, throwable);
                    throw throwable;
                } finally {
                    logValueEnd(location, tid, deepness, null);
                }
            }
            logValueEnd(location, tid, deepness, result);
        }
        return result;
    }
}
