/*
 * Two values; a when expression over it must cover both.
 */
package packages

/**
 * Which package list the package screen shows: the featured subscriptions or every package.
 */
enum class PackageListType {
    FEATURED_PACKAGES,
    ALL_PACKAGES,
}
