/*
 * Holds one sign-up request's inputs: optional credentials or social token and type, plus three
 * required Boolean flags.
 */
package com.alleren.base.landing.signup

import authentication.AuthenticationType

data class SignUpQueryParams(
    val username: String? = null,
    val password: String? = null,
    val isTosAccepted: Boolean,
    val isPermissionAsked: Boolean,
    val isMarketingEnabled: Boolean,
    val socialToken: String? = null,
    val authenticationType: AuthenticationType.Social? = null
)
