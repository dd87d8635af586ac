package app.audio;

import p00.b_2;

// Suspending calls: each takes the caller's continuation as its last argument.
public interface CallSignalingApi {
    /**
     * Each method may return a suspension marker instead of a result; the actual value is then
     * delivered through the continuation.
     */
    Object sendSignal(final CallInfo callInfo, final b_2 $completion);
    Object fetchCallToken(final String numberToCall, final b_2 $completion);
    Object hangUpCall(final String callId, final b_2 $completion);
    Object acceptCall(final String callId, final b_2 $completion);
    Object fetchRoutes(final b_2 $completion);
    Object rejectCall(final String callId, final b_2 $completion);
}
