/*
 * Empty abstract class with no members, so subclasses inherit nothing beyond Object.
 */
package com.alleren.base.purchases.trial;

public abstract class TrialNumberBase {
}
