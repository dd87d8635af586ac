/*
 * No-argument callback that returns a boolean answer to its caller.
 */
package com.alleren.base.interfaces;

public interface BackButtonHandler {
    boolean handleBackButton();
}
