/*
 * Declares six asynchronous signalling operations, keyed by call info, call id or phone number.
 * Each returns Object, so a call can either complete with its result or report that it suspended
 * and will resume the continuation later.
 */
package app.audio;

import kotlin.coroutines.Continuation;

// Suspending calls: each takes the caller's continuation as its last argument.
public interface CallSignalingApi {
    Object fetchCallScreenInfo(final CallInfo callInfo, final Continuation $completion);
    Object fetchDisplayName(final String number, final Continuation $completion);
    Object hangUpCall(final String callId, final Continuation $completion);
    Object findActiveNumber(final String number, final Continuation $completion);
    Object hasActiveNumbers(final Continuation $completion);
    Object rejectCall(final String callId, final Continuation $completion);
}
