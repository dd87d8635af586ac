package app.audio

/**
 * What the call code asks of the rest of the app about a call: the call screen details, contact
 * names, ringing settings and the account's numbers. Each function suspends; implementations do
 * their lookups on the caller's dispatcher.
 */
interface CallSignalingApi {
    /** The call screen details for the call. */
    suspend fun fetchCallScreenInfo(callInfo: CallInfo?): CallScreenInfo

    /** The call screen details for the call (same as [fetchCallScreenInfo]). */
    suspend fun fetchCallDetails(callInfo: CallInfo?): CallScreenInfo

    /** The display name of the party calling from [number], or null. */
    suspend fun fetchDisplayName(number: String?): String?

    /** The contact name of [number], or null. */
    suspend fun lookupContactName(number: String?): String?

    /** The account's active number that [number] names, or null when it is not one. */
    suspend fun findActiveNumber(number: String?): String?

    /** Whether the account has an active number that takes calls. */
    suspend fun hasActiveNumbers(): Boolean

    /** How a call to [number] rings. */
    suspend fun getRingtoneSettings(number: String?): RingerInfo
}
