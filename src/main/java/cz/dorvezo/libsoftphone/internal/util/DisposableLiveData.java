package cz.dorvezo.libsoftphone.internal.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cz.dorvezo.commons.Disposable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Extended {@link LiveData} which also implements {@link Disposable} to unsubscribe from all observers.
 * @param <T> Type of data
 */
public class DisposableLiveData<T> extends LiveData<T> implements Disposable {
	/**
	 * Observers grouped by owner; observeForever entries use this instance as the owner key.
	 */
	private final Map<Object, HashSet<Observer<? super T>>> mObservers = new HashMap<>();

	/**
	 * Creates a LiveData initialized with no value.
	 */
	public DisposableLiveData() {}

	/**
	 * Creates a LiveData initialized with the given value.
	 * @param value initial value
	 */
	public DisposableLiveData(T value) {
		super(value);
	}

	/**
	 * @param owner Instance to identify the owner of the {@code observer}
	 * @param observer Subscribed observer
	 */
	private void registerObserver(@NonNull Object owner, @NonNull Observer<? super T> observer) {
		// getOrDefault never returns null here, so the requireNonNull only satisfies nullness
		// checks.
		HashSet<Observer<? super T>> observers = mObservers.getOrDefault(owner, new HashSet<>());
		Objects.requireNonNull(observers).add(observer);
		mObservers.put(owner, observers);
	}

	private void unregisterAllObservers() {
		mObservers.clear();
	}

	/**
	 * @param observer Observer to unsubscribe
	 * @param owner Instance which owns of the observer
	 */
	private void unregisterObserver(@NonNull Object owner, @NonNull Observer<? super T> observer) {
		HashSet<Observer<? super T>> observers = mObservers.get(owner);
		if (observers == null) {
			return;
		}
		observers.remove(observer);
		if (observers.isEmpty()) {
			mObservers.remove(owner);
		} else {
			mObservers.put(owner, observers);
		}
	}

	/**
	 * @param owner Instance which owns observers
	 */
	private void unregisterObservers(@NonNull Object owner) {
		mObservers.remove(owner);
	}

	@Override
	public void dispose() {
		// Unsubscribe all observers.
		mObservers.values()
				.stream()
				.flatMap(Collection::stream)
				.forEach(super::removeObserver);
		// Cleared only after removal from the parent, since the map supplies the observers to
		// remove.
		unregisterAllObservers();
	}

	@Override
	public boolean isDisposed() {
		// Disposed means no tracked observers, so a fresh instance with none counts as disposed.
		return mObservers.isEmpty();
	}

	@Override
	public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
		registerObserver(owner, observer);
		super.observe(owner, observer);
	}

	@Override
	public void observeForever(@NonNull Observer<? super T> observer) {
		registerObserver(this, observer);
		super.observeForever(observer);
	}

	@Override
	public void removeObserver(@NonNull Observer<? super T> observer) {
		// Keys are collected into a list first, because unregisterObserver may remove map entries
		// and would otherwise modify the map while it is streamed.
		mObservers.entrySet().stream()
				.filter(k -> k.getValue().contains(observer))
				.map(Map.Entry::getKey)
				.collect(Collectors.toList())
				.stream()
				.forEach(k -> unregisterObserver(k, observer));
		super.removeObserver(observer);
	}

	@Override
	public void removeObservers(@NonNull LifecycleOwner owner) {
		// Drops only the bookkeeping for that owner before the parent detaches its observers.
		unregisterObservers(owner);
		super.removeObservers(owner);
	}

}
