/*
 * Drives the billing connection from lifecycle callbacks: handle allows connecting, then refreshes
 * purchases on a ready client or starts connecting, while onPause forbids connecting and cancels a
 * pending attempt.
 */
package app.lifecycle

import app.billing4.BillingRepository

class BillingLifecycleObserver(
    private val billingRepository: BillingRepository
) : LifecycleHandler {

    override suspend fun handle() {
        billingRepository.setConnectEnabled(true)
        if (billingRepository.isBillingClientReady()) {
            billingRepository.refreshPurchases()
        } else {
            billingRepository.startConnection()
        }
    }

    override fun onDestroy() {
        billingRepository.endDataSourceConnections()
    }

    override fun onPause() {
        billingRepository.setConnectEnabled(false)
        billingRepository.cancelPendingConnection()
    }
}
