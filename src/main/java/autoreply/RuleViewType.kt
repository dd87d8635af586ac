/*
 * Reordering these values changes the view type numbers: HEADER is 0 and AUTO_REPLY_INPUT is 4.
 */
package autoreply

/**
 * Row kinds of the auto-reply list; the ordinal is the adapter's view type.
 */
enum class RuleViewType {
    HEADER,
    DISCLAIMER,
    GENERAL_RULE_DEFAULT,
    SPECIFIC_RULE_DEFAULT,
    AUTO_REPLY_INPUT
}
