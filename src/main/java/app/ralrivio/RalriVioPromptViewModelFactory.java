/*
 * Supplies a fresh RalriVioPromptViewModel on each get call, through one shared factory instance
 * created by the holder class.
 */
package app.ralrivio;

import dagger.internal.Factory;

public final class RalriVioPromptViewModelFactory implements Factory {

    @Override
    public RalriVioPromptViewModel get() {
        return createViewModel();
    }

    public static RalriVioPromptViewModel createViewModel() {
        return new RalriVioPromptViewModel();
    }

    public static RalriVioPromptViewModelFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The nested holder is loaded only on the first getInstance call, so the instance is created
     * lazily under class initialization.
     */
    private static abstract class InstanceHolder {
        static final RalriVioPromptViewModelFactory instance = new RalriVioPromptViewModelFactory();
    }

}
