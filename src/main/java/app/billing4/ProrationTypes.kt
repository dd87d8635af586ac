package app.billing4

// Maps a proration type name (case-insensitive, surrounding whitespace ignored) to its numeric mode
fun String.parseProrationType(): Int? {
    // Normalising first makes " deferred " map to 6; any unlisted name yields null.
    return when (this.trim().uppercase()) {
        "WITH_TIME_PRORATION" -> 1
        "CHARGE_PRORATED_PRICE" -> 2
        "WITHOUT_PRORATION" -> 3
        "DEFERRED" -> 6
        "CHARGE_FULL_PRICE" -> 5
        else -> null
    }
}
