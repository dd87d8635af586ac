/*
 * Copies a ComponentScreen's components, configs and styles into a UiComponentScreen.
 */
package app.res

internal fun ComponentScreen.toUiComponentScreen(): UiComponentScreen = UiComponentScreen(
  components = components,
  componentConfigs = componentConfigs,
  styles = styles,
)
