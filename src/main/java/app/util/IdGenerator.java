/*
 * Hands out sequential long ids starting at 0: next returns the counter, then increments it.
 */
package app.util;

public final class IdGenerator {
    private long counter;

    public final long next() {
        return this.counter++;
    }
}
