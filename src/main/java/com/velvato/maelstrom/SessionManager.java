package com.velvato.maelstrom;

import android.content.SharedPreferences;
import android.util.Log;

import com.velvato.maelstrom.models.eventTypes.SessionEvent;
import com.velvato.maelstrom.models.eventTypes.SessionEventBuilder;

/**
 * Manages the session data of the app's foreground cycle
 */
class SessionManager {

    // Singleton instance
    private static final SessionManager ourInstance = new SessionManager();
    // Logging utilities
    private static final String TAG = "SessionManager";
    /**
     * SharedPreferences keys; -1 stored under them means no session is tracked.
     */
    private static final String SESSION_START = "sessionStart";
    private static final String SESSION_END = "sessionEnd";
    public static final String SESSION_ID = "sessionId";
    // session start and end times tracked
    private long sessionStartTime = -1;
    private long sessionEndTime = -1;

    /**
     * Singleton accessor to session manager
     *
     * @return single instance of SessionManager
     */
    static SessionManager getInstance() {
        return ourInstance;
    }

    /**
     * Instantiate a private SessionManager
     */
    private SessionManager() {
    }

    /**
     * Ends an active session with device and disk persistence
     */
    synchronized void endSession() {
        // check start and end times have been tracked
        if (sessionStartTime < 0 || sessionEndTime < 0) {
            // Only logs here; a missing start time still reaches the duration check below.
            Log.e(TAG, "INVALID SESSION TIMES");
        }

        // For example, a start of 1000 and an end of 31000 give a duration of 30000 ms.
        long sessionDuration = sessionEndTime - sessionStartTime;
        // A negative duration drops the session without logging it and leaves the stored times
        // unchanged.
        if (sessionDuration < 0) {
            Log.e(TAG, "INVALID DURATION");
            return;
        }

        // Build session event with tracked information
        SessionEvent sessionEvent = new SessionEventBuilder()
                .setSessionStart(sessionStartTime)
                .setSessionEnd(sessionEndTime)
                .setSessionDuration(sessionDuration)
                .createSessionEvent();

        // log session
        Maelstrom.getInstance().logSession(sessionEvent);

        // stamp negative values as invalid
        sessionStartTime = -1;
        // Both times are reset before persisting, so a restart cannot log the same session twice.
        sessionEndTime = -1;

        // persist negative session values
        SharedPreferences pref = Maelstrom.getInstance().getSharedPref();
        pref.edit().putLong(SESSION_START, sessionStartTime).putLong(SESSION_END, sessionEndTime).apply();
    }

    /**
     * Recover in memory objects from persisted storage
     *
     * @return true if the previous session is still active and was restored
     */
    synchronized boolean restoreSession() {
        // A negative or missing start means no session was left open, so a new one begins.
        long prevSessionStartTime = Maelstrom.getInstance().getSharedPref().getLong(SESSION_START, -1);
        if (prevSessionStartTime < 0) {
            return false;
        }

        // resume session from last time
        sessionStartTime = prevSessionStartTime;

        long prevSessionEndTime = Maelstrom.getInstance().getSharedPref().getLong(SESSION_END, -1);
        if (prevSessionEndTime < 0) {
            // A session that started but never stopped is closed with zero duration.
            sessionEndTime = sessionStartTime;
            endSession();
            return false;
        }

        // last tracked event occured outside of our 30 second session window
        if ((prevSessionEndTime + Maelstrom.SESSION_BACKGROUND_TIME) < System.currentTimeMillis()) {
            sessionEndTime = prevSessionEndTime;
            endSession();
            return false;
        }

        // The session resumes within the grace period; the old session id and start time are kept.
        sessionEndTime = prevSessionEndTime;
        return true;
    }

    /**
     * Resumes an active session with device and disk persistence
     */
    synchronized void startSession() {
        // A restored session keeps its id, so only new sessions get a new id and start time.
        if (restoreSession()) {
            return;
        }

        // Set session id on start of new session
        Maelstrom.getInstance().setSessionId();

        // mark the start of the new session
        sessionStartTime = System.currentTimeMillis();

        // Persist the new session data with Shared Preferences
        Maelstrom.getInstance().getSharedPref().edit().putLong(SESSION_START, sessionStartTime).apply();
    }

    /**
     * Stops an active session with device and disk persistence
     */
    synchronized void stopSession() {
        // mark the end of the explicit end of this session
        sessionEndTime = System.currentTimeMillis();

        // persist last end time
        Maelstrom.getInstance().getSharedPref().edit().putLong(SESSION_END, sessionEndTime).apply();

        // clear current session id
        Maelstrom.getInstance().getSharedPref().edit().putString(SESSION_ID, "").apply();
    }
}
