/*
 * Lists the two platforms; getEntries returns an EnumEntries list built once from values() when
 * the enum initializes.
 */
package screen.config;

import org.jetbrains.annotations.NotNull;

public enum Platform {
    ANDROID,
    IOS;
    
    @NotNull
    public static kotlin.enums.EnumEntries<Platform> getEntries() {
      return $ENTRIES;
    }
    
    private static final kotlin.enums.EnumEntries<Platform> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
