/*
 * Lays out a country's three capability chips in a vertically centred row, in the order voice,
 * SMS, MMS. Each chip shows a localized label and is marked selected when the matching flag on the
 * capabilities object is true.
 */
package app.purchases.capability

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.Res
import app.resources.mms
import app.resources.sms
import app.resources.voice
import app.theme.AppDimens
import org.jetbrains.compose.resources.stringResource

@Composable
fun CapabilityRow(capabilities: CountryCapabilities) {
    Row(
        modifier = Modifier.Companion,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.horizontalPadding),
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        CapabilityChip(stringResource(Res.string.voice), capabilities.voice)
        CapabilityChip(stringResource(Res.string.sms), capabilities.sms)
        CapabilityChip(stringResource(Res.string.mms), capabilities.mms)
    }
}
