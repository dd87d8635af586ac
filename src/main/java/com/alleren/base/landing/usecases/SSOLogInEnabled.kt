/*
 * Pairs the Apple and Google log-in flags, both defaulting to false.
 */
package com.alleren.base.landing.usecases

data class SSOLogInEnabled(val isAppleLogInEnabled: Boolean = false, val isGoogleLogInEnabled: Boolean = false)
