/*
 * The checks run in order and the first failure wins. Without a social token, the email and then
 * the password are checked, followed by the prompt flags. For example, a sign-up with a bad email
 * and unaccepted terms reports only INVALID_EMAIL. With a social token both credential checks are
 * skipped, so a blank password passes.
 */
package com.alleren.base.landing

import com.alleren.base.core.util.EmailValidator
import com.alleren.base.landing.login.LogInQueryParam
import com.alleren.base.landing.signup.SignUpQueryParams
import com.alleren.base.repository.account.LogInResource
import com.alleren.base.repository.account.SignUpResource

/**
 * The state a log-in attempt fails validation with, or null when it may be sent. A social log-in
 * carries no email or password; every path needs the permission prompt to have been shown.
 */
fun validateLogInParams(params: LogInQueryParam): LogInResource.State? = when {
    params.socialToken == null && !EmailValidator.isValid(params.username) -> LogInResource.State.INVALID_EMAIL
    // "abc" fails because it is three characters long, and four spaces fail as blank even though
    // their length is four.
    params.socialToken == null && !isPasswordValid(params.password) -> LogInResource.State.INVALID_PASSWORD
    !params.permissionAsked -> LogInResource.State.PERMISSION_NOT_GRANTED
    else -> null
}

/**
 * The state a sign-up attempt fails validation with, or null when it may be sent; the terms must
 * be accepted on every path.
 */
fun validateSignUpParams(params: SignUpQueryParams): SignUpResource.State? = when {
    params.socialToken == null && !EmailValidator.isValid(params.username) -> SignUpResource.State.INVALID_EMAIL
    params.socialToken == null && !isPasswordValid(params.password) -> SignUpResource.State.INVALID_PASSWORD
    // The terms are checked before the permission, so a sign-up missing both reports
    // TOS_NOT_ACCEPTED.
    !params.isTosAccepted -> SignUpResource.State.TOS_NOT_ACCEPTED
    !params.isPermissionAsked -> SignUpResource.State.PERMISSION_NOT_GRANTED
    else -> null
}

/** At least 4 characters and not blank, as the registration screens require. */
private fun isPasswordValid(password: String?) = !password.isNullOrBlank() && password.length >= 4
