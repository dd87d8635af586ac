package app.render;

/**
 * A render-tree destination: its route name and a way to build its context.
 */
public interface Destination {
    /** Route name identifying this destination. */
    String getRouteName();

    /** Build the context for this destination. */
    ScopeContext createContext();
}
