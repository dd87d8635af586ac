/*
 * Gives FetchResource's TrialEligibility state chainable setters: loading, success and error each
 * update the inherited state and return this same instance.
 */
package com.alleren.base.repository.purchases

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.entities.TrialEligibility

class TrialEligibilityResource : FetchResource<TrialEligibility>() {

  fun loading(): TrialEligibilityResource {
    super.setToLoading()
    return this
  }

  fun success(trialEligibility: TrialEligibility): TrialEligibilityResource {
    setToSuccess(trialEligibility)
    return this
  }

  fun error(errorResponse: ErrorResponse?): TrialEligibilityResource {
    setToError(errorResponse)
    return this
  }

  /**
   * Data counts as present only when the stored TrialEligibility is non-null, regardless of
   * loading or error state.
   */
  override fun hasData(): Boolean {
    return data != null
  }
}
