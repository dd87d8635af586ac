/*
 * Declares a suspending call that turns sign-up parameters into a SignUpResource.
 */
package com.alleren.base.landing.signup

import com.alleren.base.repository.account.SignUpResource

interface SignUpUseCase {
    suspend fun doSignUp(queryParams: SignUpQueryParams): SignUpResource
}
