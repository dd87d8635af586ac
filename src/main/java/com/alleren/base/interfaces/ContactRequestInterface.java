/*
 * One void callback, closeContactRequest, taking no arguments.
 */
package com.alleren.base.interfaces;

public interface ContactRequestInterface {
    void closeContactRequest();
}
