/*
 * CallStateException subtype whose default message says a hangup or reject was requested for the
 * current call.
 */
package app.audio

class CallHangupOrRejectException(msg: String = "Call hangup or reject is requested for current call") : CallStateException(msg)
