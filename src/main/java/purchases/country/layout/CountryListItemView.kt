/*
 * Renders one tappable country row: a flag tile, the country name, its capability row, an optional
 * ID-verification badge and a right-aligned chevron, with an optional full-width free-trial pill
 * beneath. CountryListItemView hands the click handler to BaseListItemView and lays out the
 * content itself. CountryFlag is a private helper that draws the flag emoji centred on a
 * fixed-size shaped background.
 */
package purchases.country.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.purchases.capability.CapabilityRow
import app.resources.Res
import app.resources.ic_chevron_right
import app.resources.phone_free_trial
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import app.ui.extensions.stringResource
import badges.IdVerificationBadge
import country.list.CountryListItemViewData
import org.jetbrains.compose.resources.painterResource
import pills.BrownishPillLabel
import ui.listview.BaseListItemView

/**
 * Shows a single country row with its flag, name, and capability info.
 */
@Composable
internal fun CountryListItemView(viewData: CountryListItemViewData, onClick: () -> Unit) {
    // The base item's own chevron is switched off because this row draws its own chevron at the
    // end of the inner Row.
    BaseListItemView(onClick = onClick, shape = AppShapes.listItem, showChevron = false) {
        // The outer Column stacks the main row above the trial pill, so the pill spans the full
        // width under the flag as well as the text.
        Column {
            Row(verticalAlignment = Alignment.CenterVertically){
                CountryFlag(viewData)
                Spacer(Modifier.width(AppDimens.spacing32))

                Column {
                    val typography = AppTheme.typography
                    val textStyle = typography.body
                    Text(viewData.countryName, color = AppTheme.colors.textPrimary, style = textStyle)
                    Spacer(Modifier.height(AppDimens.spacing32))
                    CapabilityRow(capabilities =viewData.capabilities)
                    // The badge and its spacer are added together, so rows that need no ID
                    // verification get no extra gap.
                    if (viewData.isIdVerificationRequired) {
                        Spacer(Modifier.height(AppDimens.spacing32))
                        IdVerificationBadge()
                    }
                }

                // weight(1f) gives this Box all the width left in the Row, and CenterEnd pins the
                // chevron to the right edge however long the country name is; the icon has no
                // content description.
                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    Icon(painterResource(Res.drawable.ic_chevron_right), null, tint = AppTheme.colors.iconSecondary)
                }
            }

            // The pill appears only when trialEligibility is non-null; its days value becomes the
            // string argument, so 7 days passes "7" into phone_free_trial.
            viewData.trialEligibility?.let { trialEligibility ->
                Spacer(Modifier.height(AppDimens.spacing32))
                BrownishPillLabel(Modifier.fillMaxWidth(), text = stringResource(Res.string.phone_free_trial, trialEligibility.days.toString()))
            }
        }
    }
}

@Composable
private fun CountryFlag(viewData: CountryListItemViewData) {
    // Size is applied before the shaped background, so the background fills exactly the flagSize
    // area.
    val modifier = Modifier.size(AppDimens.flagSize).background(AppTheme.colors.iconPillBackground, AppShapes.flag)
    Box(modifier) {
        val typography = AppTheme.typography
        val textStyle = typography.emoji
        Text(
            viewData.flagEmoji,
            Modifier.align(Alignment.Center),
            style = textStyle,
            )
    }
}
