package com.alleren.shared.registration.emailverification

/**
 * Performs any purchase-related registration preparation.
 */
interface PurchaseFlowPreparationUseCase {

    /**
     * Prepares the purchase flow.
     */
    fun prepare()

    /** A no-op implementation for consumers that do not prepare the purchase flow. */
    object NoOp : PurchaseFlowPreparationUseCase {
        // Does nothing, so callers can always invoke prepare without checking for a real
        // implementation.
        override fun prepare() = Unit
    }
}
