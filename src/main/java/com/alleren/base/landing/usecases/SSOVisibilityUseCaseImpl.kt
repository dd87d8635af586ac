package com.alleren.base.landing.usecases

import com.alleren.base.repository.AllerenSettings

class SSOVisibilityUseCaseImpl(
    private val allerenSettings: AllerenSettings,
) : SSOVisibilityUseCase {

    /**
     * Reads settings on each call, so a change to AllerenSettings shows on the next call.
     */
    override fun isSSOLogInEnabled(): SSOLogInEnabled =
        SSOLogInEnabled(allerenSettings.isAppleLogInEnabled(), allerenSettings.isGoogleLogInEnabled())

    override fun isSSOSignUpEnabled(): SSOSignUpEnabled =
        SSOSignUpEnabled(allerenSettings.isAppleSignUpEnabled(), allerenSettings.isGoogleSignUpEnabled())
}
