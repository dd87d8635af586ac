/*
 * One suspending call that returns the eligibility as a TrialEligibilityDto, or an ApiError on
 * failure.
 */
package numbersearch

import app.trial.TrialEligibilityDto
import network.result.ApiError
import network.result.Result

/**
 * Whether the user can start a free trial (the server offers one and Play has a trial offer for it).
 */
interface GetTrialEligibilityUseCase2 {
    suspend fun getTrialEligibility(): Result<TrialEligibilityDto, ApiError>
}
