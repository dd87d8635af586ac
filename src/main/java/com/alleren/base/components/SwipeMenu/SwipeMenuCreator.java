/*
 * Single-method callback that receives a SwipeMenu together with an arbitrary object.
 */
package com.alleren.base.components.SwipeMenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu, Object object);
}
