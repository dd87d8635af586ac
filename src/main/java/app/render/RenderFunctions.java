/*
 * Gathers the render package's static helpers behind one class. Each method forwards its arguments
 * unchanged to a per-area holder: ScopeFunctions, SpecFunctions, StreamFunctions,
 * ContextFunctions, TargetFunctions or RegistrationFunctions. The class is abstract and has only
 * static members, so it is not instantiated. Results are returned exactly as the callee produces
 * them.
 */
package app.render;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Static entry points; each delegates to the file that implements it.
 */
public abstract class RenderFunctions {
    public static final RenderScope.Binding bindScope(RenderHost host, RenderScope scope) {
        return ScopeFunctions.bindScope(host, scope);
    }

    public static final RenderSpec spec(String key, Function1 expand) {
        return SpecFunctions.spec(key, expand);
    }

    public static final RenderSpec lazySpec(Function0 key, Function1 expand) {
        return SpecFunctions.lazySpec(key, expand);
    }

    public static final RenderSpec scopedSpec(RenderScope scope, String key, Function1 expand) {
        return ScopeFunctions.scopedSpec(scope, key, expand);
    }

    public static final RenderSpec lazyScopedSpec(RenderScope scope, Function0 key, Function1 expand) {
        return ScopeFunctions.lazyScopedSpec(scope, key, expand);
    }

    /**
     * mask and handler follow the Kotlin default-argument convention seen in RenderHostDefaults,
     * where set bits in mask mark the parameters whose defaults the callee substitutes. Both are
     * passed through untouched.
     */
    public static RenderSpec spec$default(String key, Function1 expand, int mask, Object handler) {
        return SpecFunctions.spec$default(key, expand, mask, handler);
    }

    public static RenderSpec scopedSpec$default(RenderScope scope, String key, Function1 expand, int mask, Object handler) {
        return ScopeFunctions.scopedSpec$default(scope, key, expand, mask, handler);
    }

    public static final Pair pairWith(RenderSpec spec, Object first, Object second) {
        return SpecFunctions.pairWith(spec, first, second);
    }

    /**
     * Returns whatever the callee returns, typed as Object. The continuation argument is forwarded
     * as the last parameter, and request below has the same shape.
     */
    public static final Object collectInto(o10.h_2 flow, ResultCallback callback, Function1 transform, p00.b_2 continuation) {
        return StreamFunctions.collectInto(flow, callback, transform, continuation);
    }

    public static final ScopeContext contextOf(StateSource source) {
        return ContextFunctions.contextOf(source);
    }

    public static final Object request(EventTarget target, String key, ResultCallback callback, p00.b_2 continuation) {
        return TargetFunctions.request(target, key, callback, continuation);
    }

    /**
     * Returns nothing; it only forwards the five arguments to RegistrationFunctions.
     */
    public static final void registerTarget(RenderHost host, EventTarget target, kotlin.reflect.r_2 type, String key, Function1 expand) {
        RegistrationFunctions.registerTarget(host, target, type, key, expand);
    }

    public static final Object deliverSpec(ResultCallback callback, RenderSpec spec, p00.b_2 continuation) {
        return StreamFunctions.deliverSpec(callback, spec, continuation);
    }

    public static final ScopeContext contextOfType(kotlin.reflect.r_2 type) {
        return ContextFunctions.contextOfType(type);
    }
}
