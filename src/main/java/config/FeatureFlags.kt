package config

/** Features of this build that can be switched off as a whole. */
object FeatureFlags {
    /** Calling over SIP (dialpad, incoming calls, call screen). */
    @JvmField
    var callSupportEnabled: Boolean = true
}
