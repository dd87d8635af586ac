/*
 * Decides whether a free trial can be offered by combining the server's trial eligibility with a
 * billing check. getTrialEligibility fetches from the repository and passes any failure through as
 * a new Failure with the same error. On success it picks an EligibilityState: Final when the
 * server reports no trial, NeedsBillingOfferCheck otherwise. Only the NeedsBillingOfferCheck state
 * calls mediateTrialEligibility, which asks BillingRepository about free-trial offers for the
 * server's SKUs and builds the DTO from that answer.
 */
package app.numbers.search

import android.util.Log
import app.billing4.BillingRepository
import app.trial.TrialEligibilityDto
import com.alleren.base.repository.http.entities.TrialEligibility
import com.alleren.base.repository.purchasesV2.GetTrialEligibilityRepositoryV2
import network.result.ApiError
import network.result.Result
import numbersearch.GetTrialEligibilityUseCase2

class TrialEligibilityMediator(private val trialRepository: GetTrialEligibilityRepositoryV2, private val billingRepository: BillingRepository) :
    GetTrialEligibilityUseCase2 {

    companion object {
        /**
         * The log tag is taken from the interface name GetTrialEligibilityUseCase2, not from this
         * class.
         */
        private val TAG = GetTrialEligibilityUseCase2::class.java.simpleName
    }

    private suspend fun mediateTrialEligibility(eligibility: TrialEligibility): TrialEligibilityDto {
        val skus = eligibility.skus ?: emptyList()
        // The flag passed is false when trialDays is zero or below; for example,
        // trialAvailable=true with trialDays=0 passes false. Null skus become an empty list.
        val isEligible = billingRepository.checkFreeTrialOffers(skus, eligibility.trialAvailable && eligibility.trialDays > 0)
        Log.d(TAG, "mediateTrialEligibility isEligible=$isEligible")
        // availableCountries drops null entries and stays null when the server sent none.
        return TrialEligibilityDto(
            trialAvailable = isEligible,
            trialDays = eligibility.trialDays,
            availableCountries = eligibility.availableCountries?.filterNotNull()?.let { ArrayList(it) }
        )
    }

    override suspend fun getTrialEligibility(): Result<TrialEligibilityDto, ApiError> {
        return when (val result = trialRepository.getTrialEligibility()) {
            is Result.Failure -> Result.Failure(result.error)
            is Result.Success -> {
                val eligibility = result.data
                when (val state = if (!eligibility.trialAvailable) {
                    Log.d(TAG, "Server trialAvailable=false; skipping billing lookup.")
                    // This DTO sets only trialAvailable, leaving its other fields at the DTO's
                    // defaults.
                    EligibilityState.Final(
                        TrialEligibilityDto(
                            trialAvailable = false
                        )
                    )
                } else {
                    Log.d(TAG, "Server trialAvailable=true; checking billing offer eligibility.")
                    EligibilityState.NeedsBillingOfferCheck(eligibility)
                }) {
                    is EligibilityState.Final -> {
                        Result.Success(state.viewData)
                    }

                    is EligibilityState.NeedsBillingOfferCheck -> Result.Success(mediateTrialEligibility(state.eligibility))
                }
            }
        }
    }

    private sealed class EligibilityState {

        data class NeedsBillingOfferCheck(val eligibility: TrialEligibility) : EligibilityState()

        data class Final(val viewData: TrialEligibilityDto) : EligibilityState()
    }

}
