/*
 * Single-method callback that takes a map and a value and returns an Object.
 */
package unnamed;

import java.util.Map;

public interface PropertyHandler {
    Object handle(Map map, Object value);
}
