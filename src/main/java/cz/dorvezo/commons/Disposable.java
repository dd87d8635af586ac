package cz.dorvezo.commons;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An object that may be disposed.
 */
public interface Disposable {
	/**
	 * Shortcut to create a disposed instance.
	 * @return a disposed instance.
	 */
	@NonNull
	static
	Disposable disposed() {
		// Always reports disposed; dispose() is a no-op, so it can stand in where nothing is left
		// to release.
		return new Disposable() {
			public void dispose() {}
			@Override
			public boolean isDisposed() { return true; }
		};
	}

	/**
	 * Instantiate a disposable wrapping a runnable. The {@link Disposable#dispose()} will run the
	 * runnable and finish, if the runnable had not run already.
	 * @param run runs on dispose.
	 */
	@NonNull
	static
	Disposable fromRunnable(@NonNull final Runnable run) {
		Objects.requireNonNull(run, "run is null");
		return new Disposable() {
			private boolean mDisposed = false;
			public void dispose() {
				// Only the flag flip is synchronized; the runnable runs outside the lock, so a
				// slow or re-entrant runnable does not block isDisposed().
				synchronized(this) {
					// Guarantees the runnable runs at most once, even with concurrent dispose()
					// calls.
					if(mDisposed) return;
					mDisposed = true;
				}
				// isDisposed() is already true while the runnable is still running.
				run.run();
			}
			@Override
			public synchronized
			boolean isDisposed() {
				return mDisposed;
			}
		};
	}

	/**
	 * Disposes the underlying resource held by this instance. If the held resource is already
	 * disposed. Does nothing, quiet fails.
	 */
	void dispose();

	/**
	 * @return whenever this instance holds a disposed resource, or not.
	 */
	boolean isDisposed();
}
