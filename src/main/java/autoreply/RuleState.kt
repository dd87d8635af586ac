/*
 * A row holds exactly one of these four values at a time; DEFAULT, declared first, has ordinal
 * zero.
 */
package autoreply

/**
 * Display state of one auto-reply row: DEFAULT (closed), EXPANDED (its input box is open),
 * DISABLED (another row is open), EDITING (the list is in select-to-delete mode).
 */
enum class RuleState {
    DEFAULT,
    EXPANDED,
    DISABLED,
    EDITING
}
