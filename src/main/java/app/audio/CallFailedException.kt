package app.audio

/** The call could not be placed or broke off. */
class CallFailedException(message: String) : CallStateException(message)
