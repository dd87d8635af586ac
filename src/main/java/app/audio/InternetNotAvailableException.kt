/*
 * Call-state exception with a default message for when internet access is unavailable.
 */
package app.audio

class InternetNotAvailableException(msg: String = "Internet not available") : CallStateException(msg)
