/*
 * Builds a featured-packages purchase screen: a scrolling list fills the height above a sticky
 * footer, with gradients fading the list's top and bottom edges. The screen state picks the list
 * content. An error shows a single banner. Loading or success shows a header, selling points, a
 * three-column selling point grid, a two-column package grid and a button that sends a refresh
 * event. A saveable expanded flag is shared between the footer, which reads and toggles it, and
 * package selection, which collapses it before reporting the package.
 */
package app.purchases.featured

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.extensions.itemsFromState
import app.ui.extensions.stringResource
import app.ui.extensions.testTagButton
import app.error.ErrorView
import app.buttons.style.QuaternaryButtonStyle
import app.screenstate.ViewState
import androidx.compose.ui.platform.LocalContext
import app.registration.terms.LegalLinks
import app.screenstate.StatefulContent
import app.numberinfo.layout.NumberInformationStickyFooterView
import app.numberinfo.layout.NumberInformationHeaderView
import app.numberinfo.layout.PackageItemView
import app.ui.button.Button
import billing.packages.PackageItemViewData
import packages.PackageViewEvent
import subscription.view.FeaturedPackagesViewData
import subscription.view.SubscriptionSellingPointsViewData
import gradient.EdgeGradient

/**
 * Takes the whole screen state and forwards every user event through onScreenEvent, except the
 * legal links, which open straight from the local context.
 */
@Composable
fun FeaturedPackagesView(
    screenState: ViewState<FeaturedPackagesViewData>,
    onScreenEvent: (PackageViewEvent) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // rememberSaveable keeps the footer's expanded flag across configuration changes. It starts
    // collapsed and is written both by the footer toggle and by package selection.
    val expanded = rememberSaveable { mutableStateOf(false) }
    AppTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppTheme.colors.background,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives the list all the height left over after the footer is measured,
                // so the footer stays pinned below while the list scrolls. The gradients are drawn
                // over the list inside the same Box.
                Box(modifier = Modifier.weight(1f)) {
                    LazyColumn(
                        state = lazyListState,
                        contentPadding = PaddingValues(
                            horizontal = AppDimens.horizontal,
                            vertical = AppDimens.vertical
                        ),
                    ) {
                        buildFeaturedPackagesList(
                            state = screenState,
                            onScreenEvent = onScreenEvent,
                            expanded = expanded
                        )
                    }
                    // The top fade is as tall as the list's vertical content padding and uses the
                    // default color. The bottom fade uses the edge height and the theme's gradient
                    // color.
                    EdgeGradient(
                        modifier = Modifier.align(Alignment.TopCenter),
                        height = AppDimens.vertical,
                        isTop = true,
                    )
                    EdgeGradient(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        height = AppDimens.edge,
                        color = AppTheme.colors.gradient,
                        isTop = false,
                    )
                }
                // The call to action starts the purchase; the terms and privacy links open the
                // legal pages.
                val context = LocalContext.current
                // The footer gets only the footer slice of the state through map, so it shows
                // loading and error whenever the whole screen does.
                NumberInformationStickyFooterView(
                    modifier = Modifier.fillMaxWidth(),
                    screenState = screenState.map { it.footer },
                    showAll = expanded.value,
                    onExpandedChange = {
                        expanded.setExpandedState(it)
                    },
                    onCallToActionClicked = { onScreenEvent(PackageViewEvent.Started) },
                    onTermsOfServiceClicked = { LegalLinks.openTermsOfService(context) },
                    onPrivacyPolicyClicked = { LegalLinks.openPrivacyPolicy(context) }
                )
            }
        }

    }
}

@Composable
private fun SubscriptionSellingPointsHeader(state: ViewState<SubscriptionSellingPointsViewData>) {
    // While loading, a divider placeholder is shown in place of the selling points text.
    StatefulContent(
        state = state,
        loadingContent = FeaturedPackagesSingletons.divider,
        FeaturedPackagesSingletons.sellingPointsText,
    )
}

@Composable
private fun ViewAllOtherPlansButton(
    state: ViewState<FeaturedPackagesViewData>,
    onScreenEvent: (PackageViewEvent) -> Unit
) {
    StatefulContent(
        state = state,
        loadingContent = FeaturedPackagesSingletons.thickDivider,
        { viewAllOtherPlansButtonContent(onScreenEvent, it) },
    )
}

@Composable
private fun viewAllOtherPlansButtonContent(
    onScreenEvent: (PackageViewEvent) -> Unit,
    viewData: FeaturedPackagesViewData,
) {
    // The same resolved string serves as test tag and label, so tests find the button by its
    // visible text.
    val testTag: String = stringResource(viewData.viewOtherPlansButtonText)
    				val text: String = stringResource(viewData.viewOtherPlansButtonText)
    				// Keying remember on onScreenEvent reuses one click lambda until the callback
    				// changes. A click sends PackageViewEvent.Refreshed through
    				// onViewAllPlansClicked.
    				val onClick: () -> kotlin.Unit = remember(onScreenEvent) { { onViewAllPlansClicked(onScreenEvent) } }
    				
    Button(
        modifier = Modifier
            .testTagButton(testTag),
        style = QuaternaryButtonStyle,
        text = text,
        onClick = onClick
    )
}

/**
 * Centers the view-all button across the full width, with spacing above and vertical spacing below
 * it.
 */
@Composable
private fun featuredPlansFooterItem(
    state: ViewState<FeaturedPackagesViewData>,
    onScreenEvent: (PackageViewEvent) -> Unit,
    lazyItemScope: LazyItemScope
) {
    Spacer(modifier = Modifier.height(AppDimens.spacing))
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        ViewAllOtherPlansButton(state, onScreenEvent)
    }
    Spacer(modifier = Modifier.height(AppDimens.vertical))
}

/**
 * Hands the header view only the header slice of the state.
 */
@Composable
private fun featuredStateItem(
    state: ViewState<FeaturedPackagesViewData>,
    lazyItemScope: LazyItemScope
) = NumberInformationHeaderView(state.map { it.header })

/**
 * Only the ErrorState branch of buildFeaturedPackagesList calls this, which is what makes the cast
 * hold. fillParentMaxWidth stretches the error view to the list's width.
 */
@Composable
private fun featuredBannerItem(
    state: ViewState<FeaturedPackagesViewData>,
    lazyItemScope: LazyItemScope
) = ErrorView(
    with(lazyItemScope) { Modifier.fillParentMaxWidth() },
    (state as ViewState.ErrorState).viewData
)

/**
 * The selling points header gets the subscriptionSellingPoints slice, then vertical spacing
 * separates it from the grid.
 */
@Composable
private fun sellingPointsItem(
    state: ViewState<FeaturedPackagesViewData>,
    lazyItemScope: LazyItemScope
) {
    SubscriptionSellingPointsHeader(state.map { it.subscriptionSellingPoints })
    Spacer(modifier = Modifier.height(AppDimens.vertical))
}

private fun onViewAllPlansClicked(onScreenEvent: (PackageViewEvent) -> Unit) =
    onScreenEvent(PackageViewEvent.Refreshed)

/**
 * Writing value triggers recomposition of readers such as the footer's showAll argument.
 */
private fun MutableState<Boolean>.setExpandedState(it: Boolean) {
    value = it
}

// Collapses the sticky footer before reporting the chosen package.
private fun onPlanItemSelected(
    clickedPackage: PackageItemViewData,
    onPlanItemSelected: (PackageViewEvent) -> Unit,
    expanded: MutableState<Boolean>
) {
    expanded.setExpandedState(false)
    // The event carries only the package's purchaseParameters, not the rest of its view data.
    onPlanItemSelected(PackageViewEvent.PackageClicked(clickedPackage.purchaseParameters))
}

/**
 * Passes columns = 3 to itemsFromState for the selling point items, with the item content taken
 * from FeaturedPackagesSingletons.
 */
private fun LazyListScope.planListSection(
    state: ViewState<SubscriptionSellingPointsViewData>
) = itemsFromState(
    viewState = state.map { it.items },
    bottom = AppDimens.gridSpacing,
    columns = 3,
    start = AppDimens.spacing,
    horizontalSpacing = AppDimens.spacing,
    itemLambda = FeaturedPackagesSingletons.sellingPointItem,
)

/**
 * Builds the package grid with two columns. Keying remember on both the callback and the item
 * gives each package card its own click lambda, reused across recompositions until either key
 * changes.
 */
private fun LazyListScope.subscriptionList(
    state: ViewState<List<PackageItemViewData>>,
    onPackageClick: (PackageItemViewData) -> Unit
) = itemsFromState(
    viewState = state, columns = 2, bottom = AppDimens.listSpacing,
    start = AppDimens.spacing,
    itemLambda = { _, item ->
        PackageItemView(item, remember(onPackageClick, item) { { onPackageClick(item) } })
    }
)

private fun LazyListScope.buildFeaturedPackagesList(
    state: ViewState<FeaturedPackagesViewData>,
    onScreenEvent: (PackageViewEvent) -> Unit,
    expanded: MutableState<Boolean>,
) {
    // An error replaces the whole list with one banner item. Loading and success share one layout,
    // and each section handles loading through its mapped sub-state. ContentState and Untyped add
    // no items.
    when (state) {
        is ViewState.ErrorState -> {
            item {
                featuredBannerItem(
                    state, this
                )
            }
        }

        is ViewState.LoadingState,
        is ViewState.SuccessState -> {
            item {
                featuredStateItem(
                    state, this
                )
            }
            item {
                sellingPointsItem(
                    state,
                    this
                )
            }
            planListSection(state.map { it.subscriptionSellingPoints })
            // A spacer item from FeaturedPackagesSingletons separates the selling point grid from
            // the packages.
            item(content = FeaturedPackagesSingletons.spacerItem)
            subscriptionList(
                state.map { it.subscriptionItems }
            ) { onPlanItemSelected(it, onScreenEvent, expanded) }
            item {
                featuredPlansFooterItem(
                    state,
                    onScreenEvent,
                    this
                )
            }
        }
        else -> {}
    }
}

// Maps the loaded data of a state and passes loading and error through.
private fun <T, R> ViewState<T>.map(transform: (T) -> R): ViewState<R> = when (this) {
    is ViewState.SuccessState -> ViewState.SuccessState(transform(viewData))
    is ViewState.ContentState -> ViewState.SuccessState(transform(data))
    is ViewState.ErrorState -> this
    // LoadingState is matched as an object and rebuilt for the new type. ErrorState and Untyped
    // are returned unchanged, so transform runs only for the two data-carrying states, and
    // ContentState comes out as SuccessState.
    ViewState.LoadingState -> ViewState.LoadingState
    is ViewState.Untyped -> this
}
