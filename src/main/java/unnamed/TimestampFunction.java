/*
 * Singleton Operation whose apply ignores both parameters and returns the current epoch
 * milliseconds, boxed as a Long.
 */
package unnamed;

import operations.Operation;

public final class TimestampFunction implements Operation {
    public static final TimestampFunction INSTANCE = new TimestampFunction();

    private TimestampFunction() {}

    @Override
    public Object apply(Object input, Object argument) {
        return System.currentTimeMillis();
    }
}
