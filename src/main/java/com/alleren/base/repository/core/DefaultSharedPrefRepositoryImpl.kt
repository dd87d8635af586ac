/*
 * Backs the repository with one SharedPreferences instance. Each getter reads one key with a
 * default, and each setter writes that key in its own edit block. The edit helper from core-ktx
 * applies changes asynchronously unless told to commit.
 */
package com.alleren.base.repository.core

import android.content.SharedPreferences
import androidx.core.content.edit

class DefaultSharedPrefRepositoryImpl(private val sharedPreferences: SharedPreferences) :
    DefaultSharedPrefRepository {

    /**
     * Removing a key that was never written leaves the preferences unchanged.
     */
    override fun clearScreenLastNumberId() {
        sharedPreferences.edit {
            remove("screen_last_number_id")
        }
    }

    /**
     * Returns 0L until a time has been stored, so a caller comparing against the current time sees
     * a very old display.
     */
    override var lastIgnoreBatteryOptimizationDisplayedTime: Long
        get() = sharedPreferences.getLong(
            "last_ignore_battery_optimization_displayed_time",
            0L
        )
        set(time) {
            sharedPreferences.edit {
                putLong(
                    "last_ignore_battery_optimization_displayed_time",
                    time
                )
            }

        }

    /**
     * Stored under a key that does not match this property's name, so any other code reading that
     * key shares this value.
     */
    override var lastIncompletePurchaseReminderDisplayedTime: Long
        get() {
            return sharedPreferences.getLong("lastShownNotificationTimestamp", 0L)
        }
        set(timestamp) {
            sharedPreferences.edit {
                putLong("lastShownNotificationTimestamp", timestamp)
            }
        }

    override val isOnboardingInProgress: Boolean
        get() = sharedPreferences.getBoolean("isOnboardingInProgress", false)

    override fun setIsOnboardingInProgress(value: Boolean) {
        sharedPreferences.edit {
            putBoolean("isOnboardingInProgress", value)
        }
    }
}
