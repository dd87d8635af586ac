/*
 * Keeps four composable lambdas as properties of a single object, so every reference gets the same
 * instance. Two are list-item slots that only add vertical space, and two forward a header or
 * error value to its view.
 */
package app.numberinfo.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.error.ErrorViewData
import app.error.ErrorView
import app.theme.AppDimens
import billing.packages.GroupHeader

/**
 * Composable lambdas used by the all-packages list.
 */
public object AllPackagesComposables {
    /**
     * Draws nothing but a fixed-height gap, so an empty slot still takes spacingSmall of height.
     */
    public val emptyItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
    }

    public val sectionSpacerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppDimens.listItemSpacing))
    }

    public val headerContent: @Composable (GroupHeader) -> Unit = { header ->
        PackageSectionHeaderView(header)
    }

    public val errorContent: @Composable (ErrorViewData) -> Unit = { error ->
        ErrorView(viewData = error)
    }
}
