package com.alleren.base.core.util

/** The number as the app shows it (international format where it can be formatted). */
fun String?.fromPhoneNumberToDisplayPhoneNumber(): String = PhoneNumberFormatter.formatForDisplay(this ?: "")
