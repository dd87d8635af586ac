/*
 * Pairs a phone number with the WAV file path to save for it.
 */
package app.recording

import com.alleren.base.repository.database.entities.PhoneNumber

data class NumberGreetingSaveParams(
    val phoneNumber: PhoneNumber,
    val wavFilePath: String
)
