package com.alleren.base.purchases.packages.numbers;

/**
 * Empty abstract type with no members.
 */
public abstract class NumberSummaryMarker {
}
