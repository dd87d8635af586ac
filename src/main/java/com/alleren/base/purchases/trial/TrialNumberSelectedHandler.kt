/*
 * Callback through which list rows report the user's chosen trial number.
 */
package com.alleren.base.purchases.trial

import com.alleren.base.repository.AvailableTrialNumber

interface TrialNumberSelectedHandler {
    fun onTrialNumberSelected(trialNumber: AvailableTrialNumber)
}
