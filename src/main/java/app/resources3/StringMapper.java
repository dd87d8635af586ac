/*
 * Single-method mapping from one string to another.
 */
package app.resources3;

public interface StringMapper {
    String map(String str);
}
