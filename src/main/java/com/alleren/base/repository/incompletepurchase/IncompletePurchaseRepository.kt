/*
 * Schedules or cancels a purchase reminder and stores when it was last shown.
 */
package com.alleren.base.repository.incompletepurchase

interface IncompletePurchaseRepository {

    fun scheduleReminder()

    fun cancelReminder()

    fun saveReminderTime(timestamp: Long)

    fun getLastReminderTime(): Long
}
