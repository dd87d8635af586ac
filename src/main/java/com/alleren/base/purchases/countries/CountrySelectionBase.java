/*
 * Empty abstract base type for country selection; it declares no members.
 */
package com.alleren.base.purchases.countries;

public abstract class CountrySelectionBase {
}
