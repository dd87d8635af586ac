package com.alleren.base.number.calls

import androidx.lifecycle.LiveData
import com.alleren.base.repository.settings.NumberSettingsRepository
import l.a_2

/**
 * Maps a list of numbers to one LiveData that unblocks them all; the type parameters are unused.
 */
class UnblockSelectedNumbersLiveDataMapper<I,O>(private val repository: NumberSettingsRepository): a_2<List<String>, LiveData<*>> {

    override fun apply(otherNumbers: List<String>): LiveData<*> {
        return repository.unblockSelectedNumbersLiveData(otherNumbers)
    }
}
