/*
 * Defines the foreground services that callers bind to, together with the Binder that gives
 * in-process access to a running service. The three concrete services inherit all of their
 * behaviour from ServiceBase. ServiceConnectionOwner writes a start-mode extra with
 * updateIntentWithExtras, and onStartCommand reads it back to choose whether the system should
 * restart the service. A start with a null intent is a system restart, which ServiceBase reports
 * to RestartedServiceRegistry.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cz.dorvezo.ali.Log;

public final class ServiceBundle {
    private static final Log LOG = PrivilegedLogProvider.createLog(ServiceBundle.class);

    public static final class LocationService extends ServiceBase
    {
    }

    public static final class MicrophoneService extends ServiceBase
    {
    }

    public static final class PhoneCallService extends ServiceBase
    {
    }

    abstract public static class ServiceBase extends Service
    {
        private static final String START_RESULT_EXTRA = "start_result_extra";

        /**
         * The returned ServiceBinder lets ServiceConnectionOwner cast the binder and reach this
         * instance directly to call startForeground.
         */
        @Override
        public final IBinder onBind(Intent intent)
        {
            LOG.debug("Binding service " + this.getClass().getSimpleName());

            return new ServiceBinder(this);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId)
        {
            LOG.debug("Starting service " + this.getClass().getSimpleName());

            // The system passes a null intent when it recreates a sticky service, so this records
            // the restart before the start mode is chosen.
            if (intent == null)
                this.reportRestarted();

            final int startMode = this.selectStartMode(intent);
            LOG.debug("Service " + this.getClass().getSimpleName() + " start mode: " + formatStartMode(startMode));
            return startMode;
        }

        /**
         * NoRestart stores START_NOT_STICKY and AttemptRestart stores START_STICKY; any other
         * policy adds no extra, and selectStartMode then defaults to not sticky.
         */
        public static void updateIntentWithExtras(
                final Intent intent,
                final ServiceRestartPolicy restartPolicy)
        {
            switch (restartPolicy) {
                case AttemptRestart:
                    intent.putExtra(START_RESULT_EXTRA, Service.START_STICKY);
                    break;
                case NoRestart:
                    intent.putExtra(START_RESULT_EXTRA, Service.START_NOT_STICKY);
                    break;
            }
        }

        /**
         * Used only to make the chosen start mode readable in log output.
         */
        private static String formatStartMode(final int startMode)
        {
            switch (startMode) {
                case Service.START_STICKY_COMPATIBILITY:
                    return "START_STICKY_COMPATIBILITY";
                case Service.START_STICKY:
                    return "START_STICKY";
                case Service.START_NOT_STICKY:
                    return "START_NOT_STICKY";
                case Service.START_REDELIVER_INTENT:
                    return "START_REDELIVER_INTENT";
                default:
                    return "UNKNOWN";
            }
        }

        private void reportRestarted()
        {
            LOG.debug("Service " + this.getClass().getSimpleName() + " restarted");

            RestartedServiceRegistry.getInstance().notifyServiceRestarted(
                    new ComponentName(this, this.getClass()));
        }

        private int selectStartMode(final Intent intent)
        {
            // a null intent means the system restarted the service, so stay sticky;
            // otherwise follow the requested mode, defaulting to not sticky
            if (intent == null)
                return Service.START_STICKY;

            // For example, a missing extra or START_REDELIVER_INTENT both end up as
            // START_NOT_STICKY, and only an explicit START_STICKY is passed through.
            final int startMode = intent.getIntExtra(START_RESULT_EXTRA, Service.START_NOT_STICKY);
            if (startMode == Service.START_STICKY)
                return startMode;

            return Service.START_NOT_STICKY;
        }
    }

    /**
     * This is a plain local Binder, so getInstance works only when the caller runs in the same
     * process as the service.
     */
    public static final class ServiceBinder extends Binder
    {
        private final ServiceBase mInstance;

        public ServiceBinder(ServiceBase instance)
        {
            this.mInstance = instance;
        }

        public ServiceBase getInstance()
        {
            return this.mInstance;
        }
    }

    static Log getLog() {
        return LOG;
    }
}
