package app.recording

import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * What the voicemail greeting screen asks GreetingViewModel to do.
 */
sealed interface GreetingEvent {
    /** Load the number's stored greeting (greetingPath is its voicemail file name). */
    data class SubmitExistingGreeting(val greetingPath: String, val numberId: String) : GreetingEvent

    /** Upload the recorded WAV file at greetingPath as the greeting of targetNumber. */
    data class SaveGreeting(val targetNumber: PhoneNumber, val greetingPath: String) : GreetingEvent

    /** Remove the greeting of number. */
    data class DeleteGreeting(val number: PhoneNumber) : GreetingEvent
}
