/*
 * Maps the purchase flow's PaymentMethod to the PaymentSource written on purchase records. The
 * when has no else, so every PaymentMethod constant needs its own branch.
 */
package app.storemapping

import app.billing4.PaymentSource
import packages.PaymentMethod

/**
 * Where a purchase is paid, as the purchase records name it: the store or the account's credit balance.
 */
object StoreTypeMapper {
    fun toRecordType(storeType: PaymentMethod): PaymentSource = when (storeType) {
        PaymentMethod.STORE -> PaymentSource.appstore
        PaymentMethod.CREDITS -> PaymentSource.accountbalance
    }
}
