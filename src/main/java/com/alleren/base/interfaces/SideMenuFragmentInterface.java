package com.alleren.base.interfaces;

/**
 * Declares no members, so implementing it only adds a type.
 */
public interface SideMenuFragmentInterface {
}
