/*
 * Wires together the notification, service-connection, privileged-context and after-restart
 * components and exposes them through one main-thread facade. The constructor builds a
 * NotificationOwner from fixed defaults, hands it to a ServiceConnectionOwner, and gives that
 * connection owner to both the PrivilegedContextHolder and the AfterRestartManager, so all four
 * share one set of bindings. getInstance lazily creates a single shared instance on the
 * application context. start and stop call into the context holder and wrap the outcome in a
 * TaskResult; in debug builds a failure is rethrown instead.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.util.ThreadUtil;
import cz.dorvezo.libsoftphone.internal.util.AssertUtil;

import java.util.Objects;
import java.util.function.Supplier;

public final class PrivilegedManager {
    /**
     * Defaults for the foreground notification; the constructor passes them to
     * NotificationDefaultsProvider as suppliers.
     */
    public static final Integer DEFAULT_NOTIFICATION_ID = 404942406;
    public static final String DEFAULT_CHANNEL_ID = "SDKForegroundServiceRepository";
    public static final String DEFAULT_CHANNEL_NAME = "App status";

    private static final Log LOG = PrivilegedLogProvider.createLog(PrivilegedManager.class);

    private final AfterRestartManager mAfterRestartManager;
    private final ServiceConnectionOwner mConnectionOwner;
    private final PrivilegedContextHolder mContextHolder;
    private final NotificationOwner mNotificationOwner;

    /**
     * Shared instance created lazily by getInstance; it has no synchronization and depends on
     * every caller passing the main-thread assertion first.
     */
    private static PrivilegedManager sPrivilegedManager = null;

    /**
     * Construction order matters: the notification owner must exist before the connection owner,
     * and the connection owner before the context holder and the after-restart manager that take
     * it. Calling this directly creates an instance separate from the shared one.
     */
    public PrivilegedManager(Context context) {
        ThreadUtil.assertMainThread();

        final NotificationDefaultsProvider notificationDefaultsProvider = new NotificationDefaultsProvider.Builder()
                .setNotificationId(() -> DEFAULT_NOTIFICATION_ID)
                .setChannelId(() -> DEFAULT_CHANNEL_ID)
                .setChannelName(() -> DEFAULT_CHANNEL_NAME)
                .build();

        mNotificationOwner = new NotificationOwner(context,
                ContextCompat.getSystemService(context, NotificationManager.class),
                notificationDefaultsProvider);

        mConnectionOwner = new ServiceConnectionOwner(context, mNotificationOwner);
        mContextHolder = new PrivilegedContextHolder(context, mConnectionOwner);
        mAfterRestartManager = new AfterRestartManager(mConnectionOwner);
    }

    private PrivilegedManager() {
        this(AndroidUtil.getApplicationContext());
    }

    @NonNull
    public static PrivilegedManager getInstance() {
        ThreadUtil.assertMainThread();
        if (sPrivilegedManager == null)
            sPrivilegedManager = new PrivilegedManager();
        return sPrivilegedManager;
    }

    /**
     * True once at least one service has been promoted to the foreground; a disconnected service
     * still counts until it is unbound.
     */
    public boolean isActive() {
        ThreadUtil.assertMainThread();
        return mConnectionOwner.anyBound();
    }

    public void notifyProcessSettledAfterRestart() {
        ThreadUtil.assertMainThread();
        mAfterRestartManager.notifyProcessSettledAfterRestart();
    }

    /**
     * Unlike the other public methods, this one does not assert the main thread; the returned
     * Disposable comes from AfterRestartManager.
     */
    public Disposable registerOnBackingServiceStartedAfterRestart(
            @NonNull Runnable listener) {
        Objects.requireNonNull(listener, "listener");
        return mAfterRestartManager.registerOnBackingServiceStartedAfterRestart(listener);
    }

    public void setNotification(Notification notification) {
        ThreadUtil.assertMainThread();
        mNotificationOwner.setNotification(notification);
    }

    /**
     * Catches every Throwable from the holder, including Errors. Outside debug builds the failure
     * is logged and returned as a Failure, so callers must check isSuccess before using get.
     */
    @NonNull
    public <T extends PrivilegedContext> TaskResult<T> start(
            @NonNull Supplier<T> factory) {
        ThreadUtil.assertMainThread();
        try {
            final T context = this.mContextHolder.start(factory);
            return new TaskResult.Success<>(context);
        } catch (Throwable error) {
            if (AssertUtil.isDebug())
                // don't swallow errors
                throw error;
            LOG.error("start failed, reason: " + error.getMessage());
            return new TaskResult.Failure<>(error);
        }
    }

    /**
     * On success the result carries the same context object that was passed in.
     */
    @NonNull
    public <T extends PrivilegedContext> TaskResult<T> stop(
            @NonNull T context) {
        ThreadUtil.assertMainThread();
        try {
            this.mContextHolder.stop(context);
            return new TaskResult.Success<>(context);
        } catch (Throwable error) {
            if (AssertUtil.isDebug())
                // don't swallow errors
                throw error;
            LOG.error("stop failed, reason: " + error.getMessage());
            return new TaskResult.Failure<>(error);
        }
    }

    public void stopAll() {
        ThreadUtil.assertMainThread();
        this.mContextHolder.stopAll();
    }

    /**
     * Success and Failure are the two implementations here; isSuccess decides which cast get and
     * getError perform, and the other accessor returns null.
     */
    public interface TaskResult<T extends PrivilegedContext> {
        @Nullable
        default T get() {
            if (this.isSuccess())
                return ((Success<T>) this).value;
            return null;
        }

        @Nullable
        default Throwable getError() {
            if (!this.isSuccess())
                return ((Failure<?>) this).error;
            return null;
        }

        default boolean isSuccess() {
            return this instanceof Success;
        }

        class Failure<T extends PrivilegedContext> implements TaskResult<T> {
            public final Throwable error;

            public Failure(Throwable error) {
                this.error = error;
            }
        }

        class Success<T extends PrivilegedContext> implements TaskResult<T> {
            public final T value;

            public Success(T value) {
                this.value = value;
            }
        }
    }
}
