/*
 * Pairs blocked or unblocked number resources with a looked-up contact. Each source LiveData is
 * wrapped in switchMap, so every new resource starts a fresh coroutine LiveData that resolves the
 * contact on the given context and emits one wrapped value.
 */
package com.alleren.base.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.alleren.base.repository.contacts.ContactsManager
import kotlin.coroutines.CoroutineContext

fun blockNumberWithContactLiveData(
    coroutineContext: CoroutineContext,
    contactsManager: ContactsManager,
    blockedNumberLiveData: LiveData<BlockedNumberResource>
): LiveData<BlockedNumberWithContactResource> {
    return blockedNumberLiveData.switchMap {
        liveData(coroutineContext) {
            val blockedNumberWithContactResource =
                BlockedNumberWithContactResource(blockedNumberResource = it)
            // Reuses a contact already held by this builder's LiveData, so findContact runs only
            // when none is held.
            blockedNumberWithContactResource.contact =
                latestValue?.contact ?: contactsManager.findContact(it.number)
            emit(blockedNumberWithContactResource)
        }
    }
}

fun unblockNumberWithContactLiveData(
    coroutineContext: CoroutineContext,
    contactsManager: ContactsManager,
    unblockedNumbersLiveData: LiveData<UnblockedNumbersResource>
): LiveData<UnblockedNumberWithContactResource> {
    return unblockedNumbersLiveData.switchMap {
        liveData(coroutineContext) {
            val unblockedNumberWithContactResource =
                UnblockedNumberWithContactResource(unblockedNumbersResource = it)
            unblockedNumberWithContactResource.contact =
                latestValue?.contact ?: (if (it.numbers.isNotEmpty()) contactsManager.findContact(it.numbers.first()) else null)
            emit(unblockedNumberWithContactResource)
        }
    }
}
