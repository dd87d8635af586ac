/*
 * Closed set of title kinds, each wrapping only the title text; the subclass alone tells them
 * apart.
 */
package packages

sealed class SectionTitle(val title: String) {
    class PrimaryTitle(title: String) : SectionTitle(title)
    class SecondaryTitle(title: String) : SectionTitle(title)
    class TertiaryTitle(title: String) : SectionTitle(title)
    class AccentTitle(title: String) : SectionTitle(title)
}
