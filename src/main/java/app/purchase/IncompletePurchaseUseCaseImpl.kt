/*
 * Implements the reminder rules over IncompletePurchaseRepository. A stored last-shown time gates
 * the reminder; execute refreshes that time and schedules the next one, and invoke cancels it.
 */
package app.purchase

import app.billing4.PurchaseState
import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepository
import java.util.concurrent.TimeUnit

class IncompletePurchaseUseCaseImpl(
    private val repository: IncompletePurchaseRepository
) : IncompletePurchaseUseCase {

    /**
     * Example: last shown 25 hours ago gives 25h ≥ 24h, so the reminder is due; at 23 hours ago it
     * is not.
     */
    override fun shouldShowReminder(purchaseState: PurchaseState): Boolean =
        purchaseState == PurchaseState.Unacknowledged &&
            System.currentTimeMillis() - repository.getLastReminderTime() >= REMIND_INTERVAL_MILLIS

    override fun execute() {
        repository.saveReminderTime(System.currentTimeMillis())
        repository.scheduleReminder()
    }

    override fun invoke() {
        repository.cancelReminder()
    }

    private companion object {
        val REMIND_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
