/*
 * Fetches trial eligibility, returning either the TrialEligibility or an ApiError as a Result.
 */
package com.alleren.base.repository.purchasesV2

import com.alleren.base.repository.http.entities.TrialEligibility
import network.result.ApiError
import network.result.Result

interface GetTrialEligibilityRepositoryV2 {

  suspend fun getTrialEligibility(): Result<TrialEligibility, ApiError>
}
