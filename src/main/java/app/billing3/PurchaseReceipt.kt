/*
 * Being sealed, a when over a PurchaseReceipt needs no else branch once both successes are
 * handled.
 */
package app.billing3

/**
 * What a successful store purchase left: nothing to show, or the id of the phone number it bought.
 */
sealed class PurchaseReceipt {

    object EmptySuccess : PurchaseReceipt()

    data class PhoneNumberSuccess(val phoneNumberId: String) : PurchaseReceipt()
}
