/*
 * Builds a launcher wrapper whose result callback casts each value to Boolean and offers it to a
 * newly created BooleanFlowChannel.
 */
package app.launchers;

import e.h_2;

public abstract class BooleanHandlerProvider {
    public static final ActivityResultLauncherWrapper makeBooleanHandler() {
        return LauncherFactory.create(new h_2(), value -> {
            makeBooleanHandler$lambda$0((Boolean) value);
        });
    }

    private static final void makeBooleanHandler$lambda$0(boolean it) {
        new BooleanFlowChannel().offer(it);
    }
}
