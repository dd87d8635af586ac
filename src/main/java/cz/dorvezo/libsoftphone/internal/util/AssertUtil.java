package cz.dorvezo.libsoftphone.internal.util;

import java.util.function.Supplier;

public class AssertUtil {
    private AssertUtil() {
    }

    /**
     * To let the compiler optimize the code, we use here a constant value.
     */
    public static boolean isDebug() {
        // Constant false, so every debug assertion and throwDebug below is a no-op in this build.
        return false;
    }

    /**
     * Use this method instead of `assert`
     *
     * @param test expected condition
     */
    public static void assertDebug(boolean test) {
        assertDebug(test, "Assertion failed");
    }

    /**
     * Use this method instead of `assert`
     *
     * @param test      expected condition
     * @param errorMsg  error message in case when test fails
     */
    public static void assertDebug(boolean test, String errorMsg) {
        // When isDebug() is false the condition is never evaluated against the message, so a
        // failed test passes silently.
        if (isDebug() && !test)
            throw new AssertionError(errorMsg);
    }

    /**
     * Will throw only in debug.
     * @param exceptionSupplier     exception supplier
     * @param <T>                   Throwable
     */
    public static <T extends Throwable> void throwDebug(Supplier<T> exceptionSupplier) {
        // The supplier is only called in debug, so building the exception costs nothing otherwise.
        if (isDebug())
            throw sneakyThrow(exceptionSupplier.get());
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Erasure makes the cast unchecked, letting a checked exception escape without a throws
        // clause; the declared return type lets callers write "throw sneakyThrow(...)".
        throw (E) thrown;
    }
}
