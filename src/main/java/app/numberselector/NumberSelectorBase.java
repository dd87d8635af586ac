/*
 * Empty abstract class; it declares no fields, methods or constructors.
 */
package app.numberselector;

public abstract class NumberSelectorBase {}
