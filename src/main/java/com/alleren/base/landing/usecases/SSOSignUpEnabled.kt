/*
 * Pairs the Apple and Google sign-up flags, both defaulting to false.
 */
package com.alleren.base.landing.usecases

data class SSOSignUpEnabled(val isAppleSignUpEnabled: Boolean = false, val isGoogleSignUpEnabled: Boolean = false)
