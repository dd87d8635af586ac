/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

public abstract class SubscriptionBase {
}
