/*
 * Empty abstract class with no fields or methods; only subclasses can be instantiated.
 */
package com.alleren.base.purchases.numbertypes;

public abstract class NumberTypeMarker{
}
