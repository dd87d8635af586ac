/*
 * Accumulates the fourteen nullable fields of a PurchaseEvent through chained setters and then
 * builds the event. Each setter assigns one private property and returns this same builder via
 * apply, so a chain mutates a single instance. Unlike the phone builder, no field is required:
 * createPurchaseEvent may run at any time, filling anything unset with null.
 */
package com.velvato.maelstrom.models.eventTypes

/**
 * As a data class, the builder gets copy, equals and toString over all these fields. copy() forks
 * a builder whose later setters leave the original untouched.
 */
data class PurchaseEventBuilder(
    private var packageId: String? = null,
    private var purchaseType: String? = null,
    private var value: Float? = null,
    private var price: Float? = null,
    private var originalPrice: Float? = null,
    private var paymentSource: String? = null,
    private var promotionId : String? = null,
    private var promotionPercentage: Int? = null,
    private var promotionType: String? = null,
    private var promotionExpiryDate: Long? = null,
    private var storeId: String? = null,
    private var currency: String? = null,
    private var errorName: String? = null,
    private var errorReason : String? = null
) {

    /**
     * Arguments are positional and must follow the PurchaseEvent constructor order. Swapping
     * value, price and originalPrice, all Float?, would still compile. The builder keeps its
     * state, so repeated calls yield events with identical values.
     */
    fun createPurchaseEvent(): PurchaseEvent = PurchaseEvent(
        packageId,
        purchaseType,
        value,
        price,
        originalPrice,
        paymentSource,
        promotionId,
        promotionPercentage,
        promotionType,
        promotionExpiryDate,
        storeId,
        currency,
        errorName,
        errorReason,
    )

    fun setCurrency(currency: String?): PurchaseEventBuilder = apply {
        this.currency = currency
    }

    fun setErrorName(errorName: String?): PurchaseEventBuilder= apply {
        this.errorName = errorName
    }

    fun setErrorReason(errorReason: String?): PurchaseEventBuilder= apply {
        this.errorReason = errorReason
    }

    fun setOriginalPrice(originalPrice: Float?): PurchaseEventBuilder= apply {
        this.originalPrice = originalPrice
    }

    fun setPackageId(packageId: String?): PurchaseEventBuilder= apply {
        this.packageId = packageId
    }

    fun setPaymentSource(paymentSource: String?): PurchaseEventBuilder= apply {
        this.paymentSource = paymentSource
    }

    fun setPrice(price: Float?): PurchaseEventBuilder= apply {
        this.price = price
    }

    /**
     * The value is stored exactly as given; no conversion or validation is applied.
     */
    fun setPromotionExpiryDate(promotionExpiryDate: Long?): PurchaseEventBuilder= apply {
        this.promotionExpiryDate = promotionExpiryDate
    }

    fun setPromotionId(promotionId: String?): PurchaseEventBuilder= apply {
        this.promotionId = promotionId
    }

    fun setPromotionPercentage(promotionPercentage: Int?): PurchaseEventBuilder= apply {
        this.promotionPercentage = promotionPercentage
    }

    fun setPromotionType(promotionType: String?): PurchaseEventBuilder= apply {
        this.promotionType = promotionType
    }

    fun setPurchaseType(purchaseType: String?): PurchaseEventBuilder= apply {
        this.purchaseType = purchaseType
    }

    fun setStoreId(storeId: String?): PurchaseEventBuilder= apply {
        this.storeId = storeId
    }

    fun setValue(value: Float?): PurchaseEventBuilder= apply {
        this.value = value
    }
}
