/*
 * Static JNI entry points for ringer vibration. Each call goes to one shared VibrationScheduler,
 * created the first time any of these methods runs.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import cz.dorvezo.ali.JNI;

/// JNI entry points for vibration, forwarded to {@link VibrationScheduler}
class VibratingManager {
    /**
     * Private constructor: only the static entry points are used.
     */
    private VibratingManager() {}

    private static VibrationScheduler getScheduler() {
        return InstanceHolder.getInstance();
    }

    @JNI
    private static boolean isVibrating() {
        return getScheduler().isVibrating();
    }

    @JNI
    protected static boolean shouldRingerVibrate() {
        return getScheduler().shouldRingerVibrate();
    }

    @JNI
    private static void stopVibrating() {
        getScheduler().stopVibrating();
    }

    @JNI
    private static void vibrate() {
        getScheduler().startVibrating();
    }

    /**
     * Lazily creates the shared scheduler.
     */
    private static final class InstanceHolder {

        /**
         * Created when InstanceHolder is first touched by getScheduler, and the JVM runs that
         * class initialization only once.
         */
        private static final VibrationScheduler INSTANCE = new VibrationScheduler();

        static VibrationScheduler getInstance() {
            return INSTANCE;
        }

    }
}
