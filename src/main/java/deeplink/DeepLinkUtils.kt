package deeplink

import android.os.Bundle

/**
 * Filters {@link Bundle} to remove {@link Bundle} entries that do not match passed
 * predicate.
 *
 * @return new filtered {@link Bundle} with removed entries
 */
fun Bundle.filterBundle(predicate: (String, Any?) -> Boolean): Bundle {
    // The copy starts with every entry, so keys are only removed, never added.
    val filteredParams = Bundle(this)
    // Iterates this bundle's keys while removing from the copy, so removal never disturbs the
    // loop.
    keySet()?.forEach { key ->
        if (!predicate(key, get(key))) {
            filteredParams.remove(key)
        }
    }
    return filteredParams
}

/**
 * Checks that mapping for {@link PathVariableReplacementValues} contains all replacement
 * keys specified in provided registries. Throws
 * {@link IllegalArgumentException} containing information about why something is wrong.
 */
fun checkReplacementKeys(
    registries: List<Registry>,
    configurablePathSegmentReplacements: Map<ByteArray, *>
) {
    DeepLinkValidator.validate()

    // Byte arrays compare by identity, so matching uses contentEquals rather than set lookup; the
    // set only drops repeated array references.
    val replacementKeys = registries
        .flatMap { it.keys }.toSet()
        .filterNot { configurablePathSegmentReplacements.keys.any { key -> key.contentEquals(it) } }

    val errorMessages = replacementKeys.joinToString(",\n") { String(it) }
    // Empty when every registry key has a mapping, including when there are no registries.
    require(errorMessages.isEmpty()) {
        "Keys not found in BaseDeepLinkDelegate's mapping of PathVariableReplacementValues. " +
            "Missing keys are:\n" +
            "${errorMessages}.\n" +
            "Keys in mapping are:\n" +
            configurablePathSegmentReplacements.keys.joinToString(",\n") { String(it) } +
            "."
    }
}
