package app.render;

/**
 * Receives results delivered from a render tree.
 */
public interface ResultCallback {
    /**
     * Called once for each result a render tree produces.
     */
    void deliver(Object result);
}
