/*
 * Turns balance figures into header text and progress bars. getBalanceLabel picks a string
 * template by whether the number has text, voice or both. highlightUnits restyles the unit words
 * inside that string. The bind functions feed either account or prepaid balance info into a
 * BalanceProgressView and a CustomFontTextView, so account balances show several bars while
 * prepaid balances show one bar taken from usagePercent.
 */
package app.numbersettings

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import com.alleren.base.number.settings.balanceheader.BalanceProgressView
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R

fun highlightUnits(context: Context, balanceText: String): SpannableString {
    val spannableString = SpannableString(balanceText)
    val resources = context.resources
    val smsString = resources.getString(R.string.sms)
    val orText = resources.getString(R.string.usageBalanceOr)
    val minString = resources.getString(R.string.minuteShort)

    // Each search ignores case and finds only the first occurrence; a unit word missing from the
    // label, such as the minute word in an SMS-only label, gives -1 and stays unstyled.
    val smsStart = spannableString.indexOf(smsString, 0, true)
    val orTextStart = spannableString.indexOf(orText, 0, true)
    val minStart = spannableString.indexOf(minString, 0, true)

    // A new TextAppearanceSpan is made for each range, because setting one span object again on
    // the same text moves it instead of adding a second copy.
    if (smsStart != -1) {
        spannableString.setSpan(
            TextAppearanceSpan(context, R.style.p3_alpha_center_light),
            smsStart,
            smsStart + smsString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    if (orTextStart != -1) {
        spannableString.setSpan(
            TextAppearanceSpan(context, R.style.p3_alpha_center_light),
            orTextStart,
            orTextStart + orText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    if (minStart != -1) {
        spannableString.setSpan(
            TextAppearanceSpan(context, R.style.p3_alpha_center_light),
            minStart,
            minStart + minString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannableString
}

/**
 * The branches test text and voice flags in turn, so a number with both, or with neither, falls to
 * the combined template that takes both counts.
 */
fun getBalanceLabel(
    res: Resources,
    phoneNumber: PhoneNumber,
    smsCount: Int,
    minutesCount: Int
): String {
    return when {
        phoneNumber.getHasText() && !phoneNumber.getHasVoice() -> {
            // SMS only
            res.getString(R.string.usageBalanceSms, smsCount)
        }

        phoneNumber.getHasVoice() && !phoneNumber.getHasText() -> {
            // Voice only
            res.getString(R.string.usageBalanceMin, minutesCount)
        }

        else -> {
            // A blend of both
            res.getString(R.string.usageBalance, smsCount, minutesCount)
        }
    }
}

/**
 * The bar array from AccountBalanceInfo is handed over as is, so the view shows between one and
 * ten bars depending on the balance.
 */
fun bindAccountBars(view: BalanceProgressView, balanceInfo: AccountBalanceInfo) {
    view.bars = balanceInfo.accountBalanceProgressBars
}

fun bindAccountText(tv: CustomFontTextView, phoneNumber: PhoneNumber, balanceInfo: AccountBalanceInfo) {
    val label = getBalanceLabel(
        tv.resources,
        phoneNumber,
        balanceInfo.smsCount,
        balanceInfo.minutesCount
    )
    tv.text = highlightUnits(tv.context, label)
}

/**
 * Prepaid headers always get a single bar whose fill is the remaining-allowance percentage, capped
 * at 100.
 */
fun bindPrepaidBars(view: BalanceProgressView, balanceInfo: PrepaidBalanceInfo) {
    view.bars = doubleArrayOf(balanceInfo.usagePercent)
}

/**
 * Uses the same label and highlighting path as the account text, but with the prepaid SMS and
 * minute counts left.
 */
fun bindPrepaidText(tv: CustomFontTextView, phoneNumber: PhoneNumber, balanceInfo: PrepaidBalanceInfo) {
    val label = getBalanceLabel(
        tv.resources,
        phoneNumber,
        balanceInfo.smsLeft,
        balanceInfo.minutesLeft
    )
    tv.text = highlightUnits(tv.context, label)
}
