/*
 * Three single-method contracts that differ only in their arguments. Each one suspends and reports
 * through the same FetchResult, so callers handle cached, downloaded and deleted outcomes with one
 * type.
 */
package app.di.usecase

import app.recording.FetchResult
import com.alleren.base.repository.database.entities.PhoneNumber

/** Fetches a greeting by voicemail name and number: a cached local path, or one downloaded now. */
interface StringPairSuspendAction {
    suspend fun invoke(voiceMailName: String, number: String): FetchResult
}

/** Acts on one phone number's greeting (deletes it) and reports the outcome. */
interface PhoneNumberSuspendAction {
    suspend fun invoke(phoneNumber: PhoneNumber): FetchResult
}

/** Acts on one phone number's greeting with one more argument (downloads it to a path). */
interface PhoneNumberStringSuspendAction {
    suspend fun invoke(phoneNumber: PhoneNumber, value: String): FetchResult
}
