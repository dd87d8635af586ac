/*
 * Adapts a list of phone number strings into the LiveData that the settings repository returns for
 * unblocking them, for use as an arch-core Function.
 */
package com.alleren.base.number.calls

import androidx.lifecycle.LiveData
import com.alleren.base.repository.settings.NumberSettingsRepository
import androidx.arch.core.util.Function

class UnblockSelectedNumbersLiveDataMapper<I,O>(private val repository: NumberSettingsRepository): Function<List<String>, LiveData<*>> {

    override fun apply(otherNumbers: List<String>): LiveData<*> {
        return repository.unblockSelectedNumbersLiveData(otherNumbers)
    }
}
