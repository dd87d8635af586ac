package cz.dorvezo.commons.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import function.AccessLevel;

/**
 * Chainable wrapper over LiveData; every operator returns a new wrapper around a new source and
 * leaves this one unchanged.
 */
public final class FluentLiveData<T> implements Supplier<LiveData<T>> {

  private final LiveData<T> mData;

  private FluentLiveData(LiveData<T> liveData) {
    mData = liveData;
  }

  /**
   * Creates a new instance for the specified value.
   *
   * @param value The value.
   * @param <T>   The value type.
   * @return The instance.
   */
  @NonNull
  public static <T> FluentLiveData<T> just(T value) {
    return new FluentLiveData<>(new MutableLiveData<>(value));
  }

  /**
   * Creates a new instance for the specified live data.
   *
   * @param liveData The live data.
   * @param <T>      The value type.
   * @return The instance.
   */
  @NonNull
  public static <T> FluentLiveData<T> of(LiveData<T> liveData) {
    Objects.requireNonNull(liveData, "liveData is null");
    return new FluentLiveData<>(liveData);
  }

  /**
   * Combines the latest values of two live data into one.
   *
   * @param other    The other live data.
   * @param combiner The combiner.
   * @param <I>      The type of values emitted by the other live data.
   * @param <R>      The mapped type.
   * @return The combined live data.
   */
  @NonNull
  public <I, R> FluentLiveData<R> combineLatest(@NonNull FluentLiveData<I> other,
                                                BiFunction<T, I, R> combiner) {
    Objects.requireNonNull(other, "other is null");
    Objects.requireNonNull(combiner, "combiner is null");

    // Tracks whether each side has emitted, so a null value still counts as received.
    ReSettableProperty<T> left = new ReSettableProperty<>();
    ReSettableProperty<I> right = new ReSettableProperty<>();

    MediatorLiveData<R> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, x -> {
      left.set(x);

      // Nothing is combined until both sources have emitted at least once; afterwards any change
      // recombines with the other side's latest value.
      if (left.isSet() && right.isSet()) {
        mediator.setValue(combiner.apply(left.get(), right.get()));
      }
    });

    mediator.addSource(other.mData, x -> {
      right.set(x);

      if (left.isSet() && right.isSet()) {
        mediator.setValue(combiner.apply(left.get(), right.get()));
      }
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Creates a live data which only emits values that have not been emitted before.
   *
   * @return The distinct live data.
   */
  @NonNull
  public FluentLiveData<T> distinct() {
    // Remembers every value ever passed, so memory grows with the number of distinct values and a
    // repeat is never emitted again.
    Set<T> set = new HashSet<>();

    return filter(object -> {
      if (set.contains(object)) {
        return false;
      }

      set.add(object);
      return true;
    });
  }

  /**
   * Creates a live data which only emits a new value if the last value pushed to observers is
   * not equal to the currently pushed value.
   *
   * @return The distinct-until-changed live data.
   */
  @NonNull
  public FluentLiveData<T> distinctUntilChanged() {
    return new FluentLiveData<>(
      Transformations.distinctUntilChanged(mData)
    );
  }

  /**
   * Only emits the element at the specified index.
   *
   * @param index The index.
   * @return The filtered live data.
   */
  @NonNull
  public FluentLiveData<T> elementAt(int index) {
    // Index is zero-based: elementAt(2) skips two values and then takes one.
    return skip(index).first();
  }

  /**
   * Replaces values matching the predicate with the latest value of the fallback live data.
   *
   * @param fallback      The fallback values.
   * @param fallbackTest Tests whether a value is to be replaced.
   * @return The filled live data.
   */
  @NonNull
  public FluentLiveData<T> fill(LiveData<T> fallback, Predicate<T> fallbackTest) {
    ReSettableProperty<T> fill = new ReSettableProperty<>();
    // Starts true, so fallback values pass through until the source emits a value that needs no
    // replacement.
    AtomicBoolean passthrough = new AtomicBoolean(true);

    MediatorLiveData<T> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, value -> {
      // A value to be replaced is swapped for the latest fallback, or dropped if the fallback has
      // not emitted yet.
      if (fallbackTest.test(value)) {
        passthrough.set(true);

        if (fill.isSet()) {
          mediator.setValue(fill.get());
        }

        return;
      }

      passthrough.set(false);
      mediator.setValue(value);
    });

    mediator.addSource(fallback, value -> {
      fill.set(value);

      if (passthrough.get()) {
        mediator.setValue(value);
      }
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Filters objects according to the specified predicate.
   *
   * @param predicate The predicate.
   * @return The filtered live data.
   */
  @NonNull
  public FluentLiveData<T> filter(@NonNull Predicate<T> predicate) {
    MediatorLiveData<T> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, value -> {
      if (predicate.test(value)) {
        mediator.setValue(value);
      }
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Finds the first element fulfilling the specified predicate.
   *
   * @param predicate The predicate.
   * @return The filtered live data.
   */
  @NonNull
  public FluentLiveData<T> find(Predicate<T> predicate) {
    return filter(predicate).first();
  }

  /**
   * Only emits the first value.
   *
   * @return The filtered live data.
   */
  @NonNull
  public FluentLiveData<T> first() {
    return take(1);
  }

  /**
   * Transforms objects using the provided function.
   *
   * @param mapFunction The transformation function.
   * @param <R>         The mapped type.
   * @return The transformed live data.
   */
  @NonNull
  public <R> FluentLiveData<R> map(@NonNull AccessLevel mapFunction) {
    MediatorLiveData<R> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, value -> {
      R mapped = (R) mapFunction.apply(value);
      mediator.setValue(mapped);
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Merges the values from the specified live data.
   *
   * @param other The other live data.
   * @return The merged live data.
   */
  @NonNull
  public FluentLiveData<T> merge(LiveData<T> other) {
    MediatorLiveData<T> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, mediator::setValue);
    mediator.addSource(other, mediator::setValue);

    return new FluentLiveData<>(mediator);
  }

  /**
   * Creates a new live data that combines the previous values and the ones currently present.
   * Starts with the initial value.
   *
   * @param initialValue The initial value.
   * @param combiner     The combiner function.
   * @return The scanned live data.
   */
  @NonNull
  public FluentLiveData<T> scan(T initialValue, BiFunction<T, T, T> combiner) {
    MediatorLiveData<T> mediator = new MediatorLiveData<>();
    mediator.setValue(initialValue);

    mediator.addSource(mData, current -> {
      // The previous value is whatever was last emitted, starting with the initial value; the
      // combiner receives the current value first.
      T previous = mediator.getValue();
      mediator.setValue(combiner.apply(current, previous));
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Skips the first {@code number} values pushed to observers.
   *
   * @param number The amount of items to skip.
   * @return The skipped live data.
   */
  @NonNull
  public FluentLiveData<T> skip(int number) {
    AtomicInteger skip = new AtomicInteger(number);

    // With number 2 the first two values are dropped and every later one passes; a negative count
    // never reaches zero, so it never passes anything.
    return filter(ignored -> {
      if (skip.get() == 0) {
        return true;
      }

      skip.getAndDecrement();
      return false;
    });
  }

  /**
   * Discards elements until another live data emits.
   *
   * @param other The other live data.
   * @return The skipped live data.
   */
  @NonNull
  public FluentLiveData<T> skipUntil(LiveData other) {
    AtomicBoolean skip = new AtomicBoolean(false);
    MediatorLiveData<T> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, value -> {
      if (skip.get()) {
        mediator.setValue(value);
      }
    });

    // Once the other source emits, the gate stays open for good.
    mediator.addSource(other, ignored -> skip.set(true));

    return new FluentLiveData<>(mediator);
  }

  /**
   * Discards elements until the predicate tests positive for the first time.
   *
   * @param predicate The predicate.
   * @return The skipped live data.
   */
  @NonNull
  public FluentLiveData<T> skipWhile(Predicate<T> predicate) {
    AtomicBoolean skip = new AtomicBoolean(false);
    MediatorLiveData<T> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, value -> {
      // The gate opens on the first value that passes the test, and that value is itself emitted.
      if (predicate.test(value)) {
        skip.set(true);
      }

      if (skip.get()) {
        mediator.setValue(value);
      }
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Adds a value at the beginning of the sequence.
   *
   * @param value The value.
   * @return Live data starting with the value.
   */
  @NonNull
  public FluentLiveData<T> startWith(T value) {
    MediatorLiveData<T> mediator = new MediatorLiveData<>();
    // Observers see this value first, until the source delivers its own.
    mediator.setValue(value);

    mediator.addSource(mData, mediator::setValue);

    return new FluentLiveData<>(mediator);
  }

  /**
   * Creates a new live data that cancels the previously produced immediate live data as soon as
   * a new item has been emitted.
   *
   * @param switchMapFunction The mapping function.
   * @param <R>               The type the live data map to.
   * @return The switched live data.
   */
  @NonNull
  public <R> FluentLiveData<R> switchMap(@NonNull AccessLevel switchMapFunction) {
    MediatorLiveData<R> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, new Observer<T>() {
      private LiveData<R> mLiveData = null;

      @Override
      public void onChanged(T x) {
        LiveData<R> liveData = (LiveData<R>) switchMapFunction.apply(x);

        // Returning the same live data again keeps the current subscription; a null result just
        // detaches the previous one.
        if (mLiveData != liveData) {
          if (mLiveData != null) {
            mediator.removeSource(mLiveData);
          }

          mLiveData = liveData;

          if (mLiveData != null) {
            mediator.addSource(mLiveData, mediator::setValue);
          }
        }
      }
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Only run {@code number} values through.
   *
   * @param number The amount of values to let through.
   * @return The limited live data.
   */
  @NonNull
  public FluentLiveData<T> take(int number) {
    AtomicInteger take = new AtomicInteger(number);

    // With number 1 only the first value passes; a negative count never reaches zero, so every
    // value passes.
    return filter(ignored -> {
      if (take.get() == 0) {
        return false;
      }

      take.getAndDecrement();
      return true;
    });
  }

  /**
   * Takes elements until another live data emits.
   *
   * @param other The other live data.
   * @return The limited live data.
   */
  @NonNull
  public FluentLiveData<T> takeUntil(LiveData other) {
    AtomicBoolean take = new AtomicBoolean(true);
    MediatorLiveData<T> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, value -> {
      if (take.get()) {
        mediator.setValue(value);
      }
    });

    // Once the other source emits, values are never let through again.
    mediator.addSource(other, ignored -> take.set(false));

    return new FluentLiveData<>(mediator);
  }

  /**
   * Takes elements until the predicate tests positive for the first time.
   *
   * @param predicate The predicate.
   * @return The limited live data.
   */
  @NonNull
  public FluentLiveData<T> takeWhile(Predicate<T> predicate) {
    AtomicBoolean take = new AtomicBoolean(true);
    MediatorLiveData<T> mediator = new MediatorLiveData<>();

    mediator.addSource(mData, value -> {
      // The value that first passes the test is not emitted, and nothing after it is.
      if (predicate.test(value)) {
        take.set(false);
      }

      if (take.get()) {
        mediator.setValue(value);
      }
    });

    return new FluentLiveData<>(mediator);
  }

  /**
   * Returns the encapsulated live data.
   *
   * @return The live data.
   */
  @Override
  public LiveData<T> get() {
    return mData;
  }

  /**
   * Holds a value along with whether it was ever set, so a set null differs from no value.
   */
  private static final class ReSettableProperty<Q> {

    private boolean mIsSet = false;
    private Q mValue = null;

    public synchronized Q get() {
      return mValue;
    }

    public synchronized boolean isSet() {
      return mIsSet;
    }

    public synchronized void reset() {
      mIsSet = false;
      mValue = null;
    }

    public synchronized void set(Q value) {
      mIsSet = true;
      mValue = value;
    }

  }

}
