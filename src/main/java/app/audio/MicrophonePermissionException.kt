/*
 * Call-state exception for a missing microphone permission, carrying a granted flag that defaults
 * to false.
 */
package app.audio

class MicrophonePermissionException(msg: String = "Microphone permission is not granted", val granted: Boolean = false) : CallStateException(msg)
