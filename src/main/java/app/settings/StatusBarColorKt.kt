/*
 * Forwards a color to the registered StatusBarColorizer, and does nothing if none is registered.
 */
package app.settings

import view.ViewScope

fun ViewScope.setStatusBarColor(color: Int){
    (registry().get(UnsetSettings.INSTANCE) as? StatusBarColorizer)?.setColor(color)
}
