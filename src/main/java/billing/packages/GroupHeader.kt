package billing.packages

/**
 * Header of a package group: its badge (the package type's emoji), subtitle and detail line.
 */
data class GroupHeader(
    val title: String,
    val subtitle: String,
    val detail: String,
)
