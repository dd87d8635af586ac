package screen.config;

import org.jetbrains.annotations.NotNull;

/**
 * The platforms this code can run on.
 */
public enum Platform {
    ANDROID,
    IOS;
    
    @NotNull
    public static r00.a_2 getEntries() {
      return $ENTRIES;
    }
    
    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final r00.a_2 $ENTRIES = r00.b_2.a(values());
}
