/*
 * Closed set of package-screen events; only PackageClicked carries data, its purchase parameters.
 */
package packages

import billing.packages.PurchaseParameters

sealed class PackageViewEvent {
    object Started : PackageViewEvent()
    data class PackageClicked(val parameters: PurchaseParameters) : PackageViewEvent()
    object Retried : PackageViewEvent()
    object Dismissed : PackageViewEvent()
    object Refreshed : PackageViewEvent()
}
