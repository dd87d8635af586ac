/*
 * Contract returning which single sign-on options are on for log-in and for sign-up.
 */
package com.alleren.base.landing.usecases

interface SSOVisibilityUseCase {
    fun isSSOLogInEnabled(): SSOLogInEnabled
    fun isSSOSignUpEnabled(): SSOSignUpEnabled
}
