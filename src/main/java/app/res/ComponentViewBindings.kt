package app.res

/**
 * A mapping of component names to their corresponding [ComponentView]s.
 */
class ComponentViewBindings(
  val componentNameToComponentView: Map<String, ComponentView>
)
