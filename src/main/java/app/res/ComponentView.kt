package app.res

import android.view.View
import app.components.UiComponentModel

/**
 * A combination of a [UiComponentModel] and its rendered representation.
 */
data class ComponentView(val component: UiComponentModel, val view: View)
