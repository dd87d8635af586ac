/*
 * Enum of four constants whose entries object is built once from values() when the class loads.
 */
package document;

import org.jetbrains.annotations.NotNull;

public enum DataGroup {
    Dg1,
    Dg2,
    Dg14,
    Sod;

    private static final r00.a_2 $ENTRIES = r00.b_2.a(values());

    @NotNull
    public static r00.a_2 getEntries() {
        return $ENTRIES;
    }
}
