package billing

import android.app.Activity
import app.billing4.Purchase2

/**
 * A purchase the user asked for, with the activity the billing flow runs from.
 */
data class PurchaseRequest(val activity: Activity, val purchase: Purchase2)
