/*
 * Open base exception for call-state errors, extended by CallHangupOrRejectException.
 */
package app.audio

open class CallStateException(message: String): Exception(message)
