/*
 * Three ordered positions, top, middle and bottom, with no behavior attached.
 */
package com.alleren.base.core.app;

public enum SequentialPosition {
    SEQUENTIAL_TOP,
    SEQUENTIAL_MIDDLE,
    SEQUENTIAL_BOTTOM
}
