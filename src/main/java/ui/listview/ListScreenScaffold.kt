/*
 * Builds a full-screen themed list page: a header slot on top, then an IndexedList filling the
 * rest, with an overlay slot drawn over the list. One LazyListState is created here and handed to
 * both the header and the list, so the header can read or drive the same scroll position. The list
 * padding combines the screen margins with the navigation bar inset.
 */
package ui.listview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.screenstate.ViewState
import app.theme.AppDimens
import app.theme.AppTheme

/**
 * state, topPadding, bottomPadding, itemKey, itemContent and indexLetter are forwarded to
 * IndexedList unchanged; scaffold only receives top padding and draws above the list.
 */
@Composable
fun <Item : Any> ListIndexScreenScaffold(
    modifier: Modifier = Modifier,
    state: ViewState<*>,
    headerContent: @Composable (LazyListState) -> Unit,
    topPadding: Dp,
    bottomPadding: Dp,
    itemContent: @Composable LazyItemScope.(Item) -> Unit,
    itemKey: (Item) -> String = { "" },
    indexLetter: Char? = null,
    scaffold: @Composable (PaddingValues) -> Unit = {}
) {
    AppTheme {
        Surface(
            modifier = modifier.fillMaxSize(),
            color = AppTheme.colors.background
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Created before the header so both it and the list share one state; remember
                // keeps the scroll position across recompositions.
                val listState = rememberLazyListState()
                headerContent(listState)

                // Keeps the last items clear of the navigation bar.
                val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

                // Box stacks its children, so scaffold, composed after IndexedList, is drawn over
                // the list instead of below it.
                Box {
                    // Bottom padding adds the navigation bar inset to the screen margin, for
                    // example a 48dp bar and a 16dp margin give 64dp, so the last item can scroll
                    // fully above the bar.
                    IndexedList(
                        modifier = Modifier.fillMaxSize(),
                        state = state,
                        topPadding = topPadding,
                        bottomPadding = bottomPadding,
                        itemKey = itemKey,
                        listState = listState,
                        itemContent = itemContent,
                        contentPadding = PaddingValues(
                            start = AppDimens.screenPadding,
                            top = AppDimens.spacing,
                            end = AppDimens.screenPadding,
                            bottom = bottomInset + AppDimens.screenPadding
                        ),
                        indexLetter = indexLetter
                    )

                    // Only top spacing is passed; start, end and bottom are zero, so overlay
                    // content must apply its own side and inset padding.
                    scaffold(PaddingValues(top = AppDimens.spacing))
                }
            }
        }
    }
}
