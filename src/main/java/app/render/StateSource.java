package app.render;

/**
 * A source of reactive state for rendering.
 */
public interface StateSource {
    /** Reactive bindings from this source. */
    RenderScope currentState();
}
