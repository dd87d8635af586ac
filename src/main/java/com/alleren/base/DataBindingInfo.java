/*
 * Declares an empty public class with no members.
 */
package com.alleren.base;

public class DataBindingInfo {
}
