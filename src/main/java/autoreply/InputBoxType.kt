/*
 * Only a specific rule has a keyword box; the general rule has just a reply.
 */
package autoreply

/**
 * Which text an auto-reply input box edits: the rule (keyword) of a specific rule, the reply of
 * the general rule, or the reply of a specific rule.
 */
enum class InputBoxType {
    RULE,
    GENERAL_REPLY,
    SPECIFIC_REPLY
}
