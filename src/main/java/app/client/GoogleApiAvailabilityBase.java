/*
 * Holds one process-wide GoogleApiAvailabilityImpl, created lazily under a static lock from the
 * application context. The lock is also shared by the background handler thread. When
 * ProcessChecker reports the package as eligible, the instance runs on the "GoogleApiHandler"
 * thread's looper; otherwise it runs on the main looper. Subclasses implement binding and
 * unbinding. unbindService only packs its arguments into a ServiceRequest for unbindImpl.
 */
package app.client;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.UserHandle;

import java.util.concurrent.Executor;

public abstract class GoogleApiAvailabilityBase {
    private static final Object lock = new Object();
    private static GoogleApiAvailabilityImpl instance;
    private static Executor executor;
    static HandlerThread handlerThread;
    private static boolean initialized;
    private static int threadPriority = 9;

    /**
     * Creation happens once under the lock, so concurrent first callers share one instance. Later
     * calls return the same object even with a different context.
     */
    public static GoogleApiAvailabilityBase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // The eligibility check is repeated only while it is false; once true it is never
                // evaluated again.
                if (!initialized) {
                    initialized = ProcessChecker.isGooglePackage(context.getPackageName());
                }

                instance = new GoogleApiAvailabilityImpl(context.getApplicationContext(), initialized ? getHandlerThread().getLooper() : context.getMainLooper(), executor);
            }
        }

        return instance;
    }

    public static HandlerThread getHandlerThread() {
        synchronized (lock) {
            // A thread that has died is replaced by a new one, so callers always receive a
            // started, live thread.
            if (handlerThread != null && handlerThread.isAlive()) {
                return handlerThread;
            } else {
                // Priority 9 comes from the static threadPriority field.
                HandlerThread thread = new HandlerThread("GoogleApiHandler", threadPriority);
                handlerThread = thread;
                handlerThread.start();
                return handlerThread;
            }
        }

    }

    protected abstract com.google.android.gms.common.b_2 bindService(ServiceRequest request, ServiceConnection connection, String tag, Executor callbackExecutor);

    protected abstract void unbindImpl(ServiceRequest request, ServiceConnection connection, String tag);

    public final void unbindService(String action, String packageName, int bindFlags, ServiceConnection connection, String tag, boolean useAction, UserHandle user) {
        this.unbindImpl(new ServiceRequest(action, packageName, 4225, useAction, user), connection, tag);
    }
}
