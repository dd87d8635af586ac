package app.render;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Host contract for the render engine: launches effects, creates result
 * callbacks and renders child screens.
 */
public interface RenderHost {
    // ── Side effects ───────────────────────────────────────────────────

    /**
     * Launch a side effect under the given key.
     */
    void launchEffect(String key, Function2 block);

    // ── Result delivery ────────────────────────────────────────────────

    /**
     * Create a callback for delivering results back to the host.
     */
    ResultCallback createCallback();

    // ── Sub-renders ────────────────────────────────────────────────────

    /**
     * Render a child screen within this host.
     *
     * @param source The state source to render
     * @param host The host context for the child
     * @param key The render key for the child
     * @param expand The render function for the child
     * @return The rendered result
     */
    Object renderChild(StateSource source, Object host, String key, Function1 expand);

    /**
     * Default arguments for renderChild (key defaults to "").
     */
    public static abstract class RenderHostDefaults {
        /**
         * Bit 0x4 of the mask stands for the third parameter, key; when it is set the caller
         * omitted key and it becomes "". Other bits are not read here, so source, host and expand
         * always pass through unchanged.
         */
        public static Object renderChild(RenderHost $this, StateSource source, Object host, String key, Function1 expand, int $mask, Object $handler) {
            // A non-null handler marks a super call with default arguments, which this path
            // rejects instead of dispatching.
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: renderChild");
            }
            if (($mask & 0x4)!= 0) { key = ""; }
            // Dispatch goes through the interface, so an implementing class's own renderChild
            // receives the filled-in key.
            return $this.renderChild(source, host, key, expand);
        }
    }
}
