/*
 * Delegates scheduling and cancelling to PurchaseReminderScheduler, and keeps the last display
 * timestamp in DefaultSharedPrefRepository's lastIncompletePurchaseReminderDisplayedTime property.
 * saveReminderTime and getLastReminderTime therefore write and read the same stored value.
 */
package com.alleren.base.repository.incompletepurchase

import com.alleren.base.repository.core.DefaultSharedPrefRepository
import app.reminders.PurchaseReminderScheduler

class IncompletePurchaseRepositoryImpl(
  private val sharedPrefRepository: DefaultSharedPrefRepository,
  private val purchaseReminderScheduler: PurchaseReminderScheduler,
) :
  IncompletePurchaseRepository {

  override fun scheduleReminder() {
    purchaseReminderScheduler.schedule()
  }

  override fun cancelReminder() {
    purchaseReminderScheduler.cancel()
  }

  override fun saveReminderTime(timestamp: Long) {
    sharedPrefRepository.lastIncompletePurchaseReminderDisplayedTime = timestamp
  }

  override fun getLastReminderTime(): Long {
    return sharedPrefRepository.lastIncompletePurchaseReminderDisplayedTime
  }
}
