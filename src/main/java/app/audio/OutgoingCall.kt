package app.audio

/** An outgoing call waiting for the SIP registration of [fromNumber]. */
data class OutgoingCall(val fromNumber: String, val toNumber: String)
