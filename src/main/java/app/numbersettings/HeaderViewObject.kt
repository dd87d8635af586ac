/*
 * Holds the state a header view binds: its type, the number's status, both balance summaries, and
 * whether the header is expanded; every property is read-only.
 */
package app.numbersettings

class HeaderViewObject(
    val settingsHeaderType: HeaderType,
    val numberStatus: NumberStatus,
    val prepaidBalanceInfo: PrepaidBalanceInfo,
    val accountBalanceInfo: AccountBalanceInfo,
    val expanded: Boolean
) {
    enum class NumberStatus {
        NORMAL, EXPIRED, RESTORABLE_NO_FEE, RESTORABLE_WITH_FEE
    }
}
