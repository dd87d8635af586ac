package audio

/** What a call controller does for the app's lifecycle: unregister from calls and reject a ringing call. */
interface CallControl {
    /** Ends any call and unregisters; [force] unregisters synchronously. */
    fun unregister(force: Boolean)

    /** Rejects the ringing call; [isTimeout] when nobody answered in time (reported as missed). */
    fun rejectCall(isTimeout: Boolean)
}
