package cz.dorvezo.commons;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;
import java.util.Set;

/**
 * A finite state machine.
 */
public
interface FSM {
	/**
	 * Creates a new {@link LiveData} holding of a {@link FSM} instance.
	 *
	 * @param owner an owner to access the underlying LiveData state observing.
	 * @param transitions superset of transitions.
	 * @param initial_state starting state of the machine.
	 * @param terminal_states if machine reaches one of these, then we end this instance.
	 * @param <T> type of FSM
	 * @return {@link LiveData} observing gives you the state changes.
	 */
	@NonNull
	static
	<T extends FSM>
	LiveData of(
			@NonNull final LifecycleOwner owner,
			@NonNull final Set<LiveState<T>> transitions,
			@NonNull final T initial_state,
			@NonNull final Set<T> terminal_states) {
		// Null arguments fail here, before any observer is registered.
		Objects.requireNonNull(owner, "owner is null");
		Objects.requireNonNull(transitions, "transitions are null");
		Objects.requireNonNull(initial_state, "initial state is null");
		Objects.requireNonNull(terminal_states, "terminal states are null");
		// live current state holds the current state of the machine
		final MutableLiveData<T> live_current_state = new MutableLiveData<>(initial_state);
		// run the machine
		attach(live_current_state, owner, transitions, initial_state, terminal_states);
		// The returned LiveData starts at the initial state and only receives later states through
		// postValue, so they are delivered asynchronously on the main thread.
		return live_current_state;
	}

	/**
	 * A helper interface that pairs a state with a {@link LiveData}; the live data is observed
	 * as the transition out of that state.
	 * @param <T> some FSM.
	 */
	public
	interface LiveState<T extends FSM> {
		/**
		 * Creates a new live state, a state attached to live data.
		 * @param state that is being transitioned.
		 * @param live_data the live data that is observed to detect a change.
		 * @param <T> type of state
		 * @return a new live state instance.
		 */
		@NonNull
		static
		<T extends FSM>
		LiveState<T> of(
				@NonNull final T state, @NonNull final LiveData<T> live_data) {
			Objects.requireNonNull(state, "state is null");
			Objects.requireNonNull(live_data, "liveData are null");
			return new LiveState<>() {
				@Override
				@NonNull
				public T getState() {
					return state;
				}
				@Override
				@NonNull
				public LiveData<T> getLiveData() {
					return live_data;
				}
			};
		}

		/**
		 * @return the transitioned state.
		 */
		@NonNull
		T getState();

		/**
		 *
		 * @return the live data for given {@link #getState()}.
		 */
		@NonNull
		LiveData<T> getLiveData();
	}

	/**
	 * A live state that holds a mutable live data and allows access the underlying live data's
	 * state changes with an ability to set a new state programmatically.
	 * @param <T> some FSM.
	 */
	public
	interface MutableLiveState<T extends FSM> extends LiveState<T> {
		/**
		 * Creates a new mutable live state for the given state. Values set on it are
		 * forwarded to the underlying live data, which starts with the given state.
		 * @param state the state this live state belongs to.
		 * @param <T> some FSM.
		 * @return a new {@link MutableLiveState}.
		 */
		@NonNull
		static
		<T extends FSM>
		MutableLiveState<T> of(@NonNull final T state) {
			Objects.requireNonNull(state, "state is null");
			// The live data starts at its own state, so observing it does not immediately trigger
			// a transition.
			final MutableLiveData<T> live_data = new MutableLiveData<>(state);
			return new MutableLiveState<T>() {
				@Override
				@NonNull
				public T getState() {
					return state;
				}
				@Override
				public void setValue(@NonNull final T new_state) {
					live_data.setValue(new_state);
				}
				@Override
				public void postValue(@NonNull final T new_state) {
					live_data.postValue(new_state);
				}
				@Override
				@NonNull
				public MutableLiveData<T> getLiveData() {
					return live_data;
				}
			};
		}
		@Override
		@NonNull
		MutableLiveData<T> getLiveData();
		/**
		 * Changes the state programmatically using a {@link MutableLiveData#setValue(Object)}
		 * method. This will in turn run the underlying data observers.
		 * @param new_state that we'd like to herein change to.
		 */
		void setValue(@NonNull T new_state);
		/**
		 * Changes the state of that live data using a
		 * {@link MutableLiveData#postValue(Object)} method. This will post the change to live data
		 * system and so on thread.
		 * @param new_state a new state
		 */
		void postValue(@NonNull T new_state);
	}

	private static <
			T extends FSM>
	void attach(
			@NonNull final MutableLiveData<T> live_current_state,
			@NonNull final LifecycleOwner owner,
			@NonNull final Set<LiveState<T>> transitions,
			@NonNull final T current_state,
			@NonNull final Set<T> terminal_states) {
		// filter the proper state and attach listener to that guy
		for(final LiveState<T> transition : transitions) {
			// Only a transition whose state equals the current state is observed; with none
			// matching, the machine stays in the current state forever.
			if(Objects.equals(transition.getState(), current_state)) {
				final LiveData<T> live_data = transition.getLiveData();
				// The observer is tied to the owner's lifecycle, so the whole chain stops when the
				// owner is destroyed.
				live_data.observe(owner, new Observer<>() {
					@Override
					public void onChanged(final T new_current_state) {
						// react only when the state has actually changed
						if(!Objects.equals(current_state, new_current_state)) {
							// remove this observer
							live_data.removeObserver(this);
							// set the new state
							live_current_state.postValue(new_current_state);
							// do not re-attach on an end state
							if(terminal_states.contains(new_current_state)) {
								// A terminal state leaves no observer attached, ending this
								// machine instance.
								return;
							}
							// re-attach the next transition
							attach(
									live_current_state,
									owner,
									transitions,
									new_current_state,
									terminal_states);
						}
					}
				});
				// only the first matching transition is observed
				break;
			}
		}
	}
}
