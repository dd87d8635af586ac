/*
 * Adapts a phone number string into the blocking LiveData that the settings repository returns,
 * for use as an arch-core Function.
 */
package com.alleren.base.number.calls

import androidx.lifecycle.LiveData
import com.alleren.base.repository.settings.NumberSettingsRepository
import androidx.arch.core.util.Function

class BlockNumberLiveDataMapper<I,O>(private val repository: NumberSettingsRepository): Function<String, LiveData<*>> {

    override fun apply(otherNumber: String): LiveData<*> {
        return repository.blockNumberLiveData(otherNumber)
    }
}
