/*
 * Builds a class-to-BindingHandler lookup from a set of Binding pairs given at construction.
 */
package app.registry;

import binding.BindingHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ServiceRegistry {
	private final Map<Class<?>, BindingHandler> bindings = new HashMap<>();

	public ServiceRegistry(Set<Binding> bindings) {
		// A later binding with an equal type replaces an earlier one, so set iteration order
		// decides which survives.
		for (Binding binding : bindings) {
			this.bindings.put(binding.getType(), binding.getHandler());
		}
	}

	public static class Binding {
		private final Class<?> type;
		private final BindingHandler handler;

		public Binding(Class<?> type, BindingHandler handler) {
			this.type = type;
			this.handler = handler;
		}

		/**
		 * Package-private, so only app.registry code can read the pair.
		 */
		final BindingHandler getHandler() {
			return handler;
		}

		final Class<?> getType() {
			return type;
		}
	}

}
