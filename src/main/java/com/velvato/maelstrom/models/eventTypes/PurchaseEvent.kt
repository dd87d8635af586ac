/*
 * Holds a purchase's pricing, promotion, store and error details as a BaseMaelstromEvent subtype.
 * Every property is read-only and nullable, so any may be absent.
 */
package com.velvato.maelstrom.models.eventTypes

class PurchaseEvent(
    val packageId: String?,
    val purchaseType: String?,
    val value: Float?,
    val price: Float?,
    val originalPrice: Float?,
    val paymentSource: String?,
    val promotionId : String?,
    val promotionPercentage: Int?,
    val promotionType: String?,
    val promotionExpiryDate: Long?,
    val storeId: String?,
    val currency: String?,
    val errorName: String?,
    val errorReason : String?
) : BaseMaelstromEvent()
