package cz.dorvezo.commons;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

/**
 * Wraps a {@link DisposableHolder} and registers a lifecycle observer that disposes all of
 * its disposables on a given lifecycle event. This is one difference between it and
 * {@link cz.dorvezo.ali.support.AutoCloseableList}.
 */
public
class LifecycleDisposableHolder {
	/**
	 * @see DisposableHolder
	 */
	@NonNull private final DisposableHolder mDisposableHolder = new DisposableHolder();

	/**
	 * Registers an observer on the owner's lifecycle that disposes all disposables when the
	 * dispose event arrives.
	 *
	 * @param lifecycle_owner some lifecycle owner.
	 * @param dispose_event event on which we would like to dispose, usually
	 * {@link Lifecycle.Event#ON_DESTROY}.
	 * @param replay_policy only multi-shot or one shot.
	 */
	private LifecycleDisposableHolder(
			@NonNull final LifecycleOwner lifecycle_owner,
			@NonNull final Lifecycle.Event dispose_event,
			@NonNull final ReplayPolicy replay_policy) {
		final Lifecycle lifecycle = lifecycle_owner.getLifecycle();
		lifecycle.addObserver(new LifecycleEventObserver() {
			@Override
			public void onStateChanged(
					@NonNull final LifecycleOwner lifecycle_owner,
					@NonNull final Lifecycle.Event event) {
				// Only the chosen event disposes; other lifecycle events are ignored.
				if(event == dispose_event) {
					// dispose all disposables
					mDisposableHolder.dispose();
					// unregister
					if(replay_policy == ReplayPolicy.OneShot) {
						// Removing the observer from within its own callback is permitted by the
						// lifecycle registry.
						lifecycle.removeObserver(this);
					}
				}
			}
		});
	}

	/**
	 * Creates a new lifecycle disposable holder.
	 *
	 * @param lifecycle_owner some lifecycle owner.
	 * @param dispose_event event on which we would like to dispose, usually
	 * {@link Lifecycle.Event#ON_DESTROY}.
	 * @param replay_policy only multi-shot or one shot.
	 * @return a new lifecycle disposable holder.
	 */
	@NonNull
	public
	static
	LifecycleDisposableHolder create(
			@NonNull final LifecycleOwner lifecycle_owner,
			@NonNull final Lifecycle.Event dispose_event,
			@NonNull final ReplayPolicy replay_policy) {
		Objects.requireNonNull(lifecycle_owner, "lifecycle owner is null");
		Objects.requireNonNull(dispose_event, "dispose event is null");
		Objects.requireNonNull(replay_policy, "replay policy is null");
		return new LifecycleDisposableHolder(lifecycle_owner, dispose_event, replay_policy);
	}

	/**
	 * Once the dispose event arrives, the disposable is disposed and the lifecycle observer is
	 * de-registered. The disposable turns into a one shot. If the longer time
	 * period is desirable, one may use {@link #create(LifecycleOwner, Lifecycle.Event, ReplayPolicy)}.
	 *
	 * @param lifecycle_owner some lifecycle owner.
	 * @param dispose_event event on which we would like to dispose, usually
	 * {@link Lifecycle.Event#ON_DESTROY}.
	 * @param disposable to wrap inside of the {@link LifecycleDisposableHolder}
	 */
	public
	static void disposeOn(
			@NonNull final LifecycleOwner lifecycle_owner,
			@NonNull final Lifecycle.Event dispose_event,
			@NonNull final Disposable disposable
	) {
		// The holder is not returned, so the disposable cannot be removed before the event
		// arrives.
		create(lifecycle_owner, dispose_event, ReplayPolicy.OneShot).add(disposable);
	}

	/**
	 * @see DisposableHolder#add(Disposable)
	 */
	public synchronized
	void add(@NonNull final Disposable disposable) {
		mDisposableHolder.add(disposable);
	}

	/**
	 * @see #add(Disposable)
	 */
	public synchronized
	void remove(@NonNull final Disposable disposable) {
		mDisposableHolder.remove(disposable);
	}

	/**
	 * Whether the holder stays registered after the first dispose event.
	 */
	public
	enum ReplayPolicy {
		/**
		 * A one shot intercepts the first dispose event, disposes the held disposables and
		 * unregisters self from the lifecycle.
		 */
		OneShot,

		/**
		 * Will remain registered regardless of the lifecycle owner states.
		 */
		MultiShot,
	}
}
