/*
 * Suspending login steps, each of which returns a LogInResource.
 */
package com.alleren.base.landing.login

import com.alleren.base.repository.account.LogInResource

interface LogInUseCase {
    suspend fun doLogIn(queryParams: LogInQueryParam): LogInResource
    suspend fun doAfterLoginPreauthSuccess(): LogInResource
}
