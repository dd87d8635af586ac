/*
 * Holds the inputs for one login attempt: either credentials or a social token with its provider.
 */
package com.alleren.base.landing.login

import authentication.AuthenticationType

data class LogInQueryParam(
    val username: String? = null,
    val password: String? = null,
    val permissionAsked: Boolean = true,
    val socialToken: String? = null,
    val authenticationType: AuthenticationType.Social? = null,
)
