/*
 * Fixes the code length that isSubmitEnabled requires at six characters.
 */
@file:JvmName("EmailVerificationStateKt")

package com.alleren.shared.registration.emailverification

const val OTP_LENGTH = 6
