package com.alleren.base.repository

/**
 * Bundles the chosen trial number, optional captcha answer and verification hash for one claim
 * request.
 */
data class TrialNumberClaimQueryParams(val trialNumber: AvailableTrialNumber,
                                       val captcha: String?,
                                       val claimVerify: String)
