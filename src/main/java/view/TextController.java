/*
 * Holds a mutable string key and exposes an EventHandler, both supplied by implementers.
 */
package view;

import o10.EventHandler;

public interface TextController {
    void setKey(String key);

    String getKey();

    EventHandler getHandler();
}
