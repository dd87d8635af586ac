package app.billing4

/**
 * No Play offer could be chosen for a subscription purchase or price (missing or unknown base plan).
 */
class OfferResolutionException(message: String) : Exception(message)
