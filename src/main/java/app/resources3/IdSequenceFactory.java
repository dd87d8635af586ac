/*
 * Singleton that gives each new IdSequence its own base: the nth call, counting from 0, gets
 * n*4096 + 268435456.
 */
package app.resources3;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdSequenceFactory {
    public static final IdSequenceFactory instance = new IdSequenceFactory();
    private static AtomicInteger baseCounter = new AtomicInteger(0);


    private IdSequenceFactory() {
    }

    public final IdSequence create() {
        // For example, the first two calls give bases 268435456 and 268439552, so blocks stay
        // apart while each sequence uses at most 4096 ids.
        return new IdSequence(baseCounter.getAndIncrement() * 4096 + 268435456);
    }
}
