/*
 * Request body that carries a social token and optional assessment data.
 */
package com.alleren.base.repository.account

data class SocialSignInPayload(val token: String, val networkAssessment: String? = null)
