/*
 * Provides one stateless RenderStrategy whose five operations each forward to the interface's
 * compiled default bodies in RenderStrategy.DefaultImpls. Each call passes this instance as the
 * receiver, with every argument unchanged.
 */
package app.render;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * The render strategy that uses the default implementation of every operation.
 */
public final class RenderEngine implements RenderStrategy {
    /**
     * Shared singleton; the private constructor below makes this the only instance.
     */
    public static final RenderEngine instance = new RenderEngine();
    private RenderEngine() {}

    @Override
    public RenderNode createNode(Object spec, Function1 expand, RenderStrategy.Context context) {
        // Kotlin places interface default bodies in DefaultImpls for Java callers, so a Java
        // implementor must forward to it explicitly for each operation it does not override.
        return RenderStrategy.DefaultImpls.createNode(this, spec, expand, context);
    }

    @Override
    public Object renderInHost(Object spec, Object state, RenderHost host, Function3 render, RenderStrategy.Context context) {
        return RenderStrategy.DefaultImpls.renderInHost(this, spec, state, host, render, context);
    }

    @Override
    public Object renderWithState(Object spec, Object state, Object scope, Function3 render, RenderStrategy.Context context) {
        return RenderStrategy.DefaultImpls.renderWithState(this, spec, state, scope, render, context);
    }

    @Override
    public Object renderNode(Object spec, RenderNode node, Function2 render, RenderStrategy.Context context) {
        return RenderStrategy.DefaultImpls.renderNode(this, spec, node, render, context);
    }

    @Override
    public void start(CoroutineScope scope, RenderStrategy.Context context) {
        RenderStrategy.DefaultImpls.start(this, scope, context);
    }
}
