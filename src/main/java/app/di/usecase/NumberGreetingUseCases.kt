/*
 * Groups the save, delete and fetch greeting actions into one injectable value.
 */
package app.di.usecase

data class NumberGreetingUseCases(
    val saveGreeting: PhoneNumberStringSuspendAction,
    val deleteGreeting: PhoneNumberSuspendAction,
    val getGreeting: StringPairSuspendAction
)
