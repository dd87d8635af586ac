@file:JvmName("EmailVerificationRepositoryKt")

package com.alleren.shared.registration.emailverification

/** Error code that marks an incorrect verification code. */
const val INVALID_CODE_ERROR_CODE = "100006"
