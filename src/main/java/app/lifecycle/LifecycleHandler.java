package app.lifecycle;

/**
 * Callbacks for pause and destroy, plus a handler taking a callback object.
 */
public interface LifecycleHandler {
	void onPause();

	void onDestroy();

	Object handle(p00.b_2 callback);
}
