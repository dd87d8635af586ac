/*
 * Declares callbacks for going back, moving on to a post-authentication route, opening support and
 * showing an ApiError.
 */
package com.alleren.shared.registration.emailverification

import app.navigation3.Route2
import network.result.ApiError

interface EmailVerificationNavigationDelegate {
    fun navigateBack()
    fun navigatePostAuthentication(route: Route2)
    fun openContactSupport()
    fun showError(domainError: ApiError)
}
