package app.callbacks;

/**
 * Pair of lifecycle hooks; onStart and onStop bracket active work.
 */
public interface StateObserver {

    void onStart();

    void onStop();

}
