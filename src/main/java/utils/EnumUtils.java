/*
 * Holds static helpers only, as the private constructor forbids instances; containsName compares
 * name() exactly, so case must match, and a null name is simply false.
 */
package utils;

/**
 * Enum helpers.
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    /** Whether the enum class has a constant with exactly this name (so valueOf will not throw). */
    public static <E extends Enum<E>> boolean containsName(Class<E> enumClass, String name) {
        if (name == null) {
            return false;
        }
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
