/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.alleren.base.purchases.numbers;

public abstract class SelectNumberBase {
}
