/*
 * Empty abstract class; it declares no fields, methods or constructors of its own.
 */
package com.alleren.base.purchases.region;

public abstract class RegionSelectionBase {
}
