/*
 * Single-method source of a ViewRenderer; implementers decide which renderer getFactory returns.
 */
package view;

public interface FactoryProvider {
    ViewRenderer getFactory();
}
