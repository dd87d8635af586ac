/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.alleren.base.number.calls;

public abstract class DialpadBase {
}
