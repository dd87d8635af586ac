/*
 * Single-method callback contract; implementers decide what reset() does.
 */
package app.callbacks;

public interface Resettable {

    void reset();

}
