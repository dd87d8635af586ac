/*
 * Exception whose message is the given text, a colon, then the CallStartResult reason.
 */
package app.audio

class CallFailureException(reason: CallStartResult, message: String) :
    Exception("$message: $reason")
