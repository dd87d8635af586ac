/*
 * Hands out consecutive ints from a fixed base: next() returns base, base+1 and so on, and the
 * AtomicInteger gives concurrent callers distinct values.
 */
package app.resources3;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdSequence {
    private final int base;
    private AtomicInteger counter;

    public IdSequence(int base) {
        this.base = base;
        this.counter = new AtomicInteger(0);
    }

    public final int next() {
        return this.base + this.counter.getAndIncrement();
    }
}
