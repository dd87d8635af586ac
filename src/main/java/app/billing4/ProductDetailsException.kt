package app.billing4

/**
 * Play product details could not be looked up for a purchase.
 */
class ProductDetailsException(message: String) : Exception(message)
