/*
 * Looks up a ViewRenderer by Kotlin class. DefaultRegistry is a singleton that passes its own
 * interface's KClass to AbstractRendererRegistry and delegates getRegistry to RendererRegistries.
 */
package view;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

public interface RendererRegistry {

    ViewRenderer findRenderer(KClass type);

    final class DefaultRegistry extends AbstractRendererRegistry {
        static final DefaultRegistry INSTANCE = new DefaultRegistry();

        private DefaultRegistry() {
            super(Reflection.getOrCreateKotlinClass(RendererRegistry.class));
        }

        @Override
        public RendererRegistry getRegistry() {
            return RendererRegistries.getRegistry();
        }
    }

    /**
     * As an interface field this is implicitly public static final.
     */
    DefaultRegistry defaultRegistry = DefaultRegistry.INSTANCE;
}
