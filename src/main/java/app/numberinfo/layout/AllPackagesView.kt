/*
 * Draws the full package list screen: a scrolling list with a number header, titled sections of
 * package items and spacers, or an error view, with gradients laid over its top and bottom edges
 * and a sticky footer below. The incoming screen state is split into narrower states for the
 * header, the sections and the footer, so each child shows loading, data or error on its own. The
 * footer's expanded flag is the only local state; the footer sets it, and a package click clears
 * it before the click is reported upward.
 */
package app.numberinfo.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import billing.packages.PackageItemViewData
import gradient.EdgeGradient
import app.error.ErrorView
import app.ui.extensions.itemsFromStateWithSections
import packages.AllPackagesViewData
import packages.PackageViewEvent
import app.screenstate.ViewState
import androidx.compose.ui.platform.LocalContext
import app.registration.terms.LegalLinks
import ui.listview.ListSection
import app.theme.AppDimens
import app.theme.AppTheme

@Composable
internal fun AllPackagesView(
    screenState: ViewState<AllPackagesViewData>,
    onScreenEvent: (PackageViewEvent) -> Unit,
) {

    // Kept across recompositions so the scroll position is not lost when the screen state changes.
    val listState = rememberLazyListState()
    // Saveable, so the footer keeps its expanded or collapsed state across activity recreation
    // such as rotation.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    AppTheme {
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = AppTheme.colors.background
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The weight gives this box all the height the footer leaves, which keeps the
                // footer pinned at the bottom while only the list scrolls.
                Box(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(
                            vertical = AppDimens.edgeSpacing,
                            horizontal = AppDimens.horizontalSpacing
                        )
                    ) {
                        // Loading and success share one layout, so the header and the sections
                        // draw their own loading form in place of a separate loading screen; an
                        // error replaces the whole list with one error item.
                        when (screenState) {
                            is ViewState.SuccessState, is ViewState.LoadingState -> {
                                item {
                                    // On success the header gets only the header part of the data;
                                    // during loading it is told to load too.
                                    NumberInformationHeaderView(
                                        screenState = when (screenState) {
                                            is ViewState.SuccessState -> ViewState.SuccessState(screenState.viewData.header)
                                            else -> ViewState.LoadingState
                                        }
                                    )
                                }
                                item {
                                    Spacer(modifier = Modifier.height(AppDimens.edgeSpacing))
                                }

                                // Each package section becomes a list section of its title and items
                                val stateToRender = when (screenState) {
                                    is ViewState.LoadingState, is ViewState.ErrorState -> screenState
                                    is ViewState.SuccessState -> ViewState.SuccessState(
                                        screenState.viewData.packageSections
                                            .map { ListSection(it.sectionTitle, it.packageItems) }
                                    )
                                }

                                // A click collapses the footer first, then sends the item's
                                // purchase parameters up as a package click event.
                                packageSections(
                                    state = stateToRender,
                                    onPackageClick = { item ->
                                        isExpanded = false
                                        onScreenEvent(PackageViewEvent.PackageClicked(item.purchaseParameters))
                                    }
                                )

                                item {
                                    Spacer(modifier = Modifier.height(AppDimens.edgeSpacing))
                                }
                            }
                            is ViewState.ErrorState -> {
                                item {
                                    // Fills the parent list's width so the error view is not sized
                                    // to its content.
                                    ErrorView(
                                        modifier = Modifier.fillParentMaxWidth(),
                                        viewData = screenState.viewData
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                    // Its height matches the list's top content padding, so the fade covers that
                    // padding.
                    EdgeGradient(
                        modifier = Modifier.align(Alignment.TopCenter),
                        height = AppDimens.edgeSpacing,
                        isTop = true
                    )
                    // Painted in the footer's background colour so that list content appears to
                    // fade into the footer as it scrolls under it.
                    EdgeGradient(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        height = AppDimens.footerGradientHeight,
                        color = AppTheme.colors.footerBackground,
                        isTop = false
                    )
                }

                // Read here in composition because composition locals cannot be read inside the
                // click callbacks; the legal link callbacks capture it.
                val context = LocalContext.current
                // The footer shows the footer part of the data on success and receives an error as
                // is; any other state is shown as loading. Its call to action sends the started
                // event, and its two links open the terms and the privacy policy.
                NumberInformationStickyFooterView(
                    modifier = Modifier.fillMaxWidth(),
                    screenState = when (screenState) {
                        is ViewState.SuccessState -> ViewState.SuccessState(screenState.viewData.footer)
                        is ViewState.ErrorState -> screenState
                        else -> ViewState.LoadingState
                    },
                    showAll = isExpanded,
                    onExpandedChange = { isExpanded = it },
                    onCallToActionClicked = { onScreenEvent(PackageViewEvent.Started) },
                    onTermsOfServiceClicked = { LegalLinks.openTermsOfService(context) },
                    onPrivacyPolicyClicked = { LegalLinks.openPrivacyPolicy(context) }
                )
            }
        }
    }
}

/**
 * Adds the sections to the list through the shared sectioned items helper, drawing each section
 * title as high-emphasis title text and each entry as a package item view whose click passes that
 * item to the handler.
 */
private fun LazyListScope.packageSections(
    state: ViewState<List<ListSection<String, PackageItemViewData>>>,
    onPackageClick: (PackageItemViewData) -> Unit
) {
    itemsFromStateWithSections(
        state,
        AppDimens.sectionHeaderSpacing,
        AppDimens.sectionSpacing,
        AppDimens.itemSpacing,
        2,
        2,
        spacing = AppDimens.sectionSpacing,
        headerContent = {
            Text(
                text = it as String,
                color = AppTheme.colors.textHigh,
                style = AppTheme.typography.titleSm
            )
        },
        itemContent = { _, item ->
            PackageItemView(
                item = item as PackageItemViewData,
                onClick = { onPackageClick(item) }
            )
        },
    )
}
