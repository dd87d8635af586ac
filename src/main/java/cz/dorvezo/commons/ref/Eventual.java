package cz.dorvezo.commons.ref;

import androidx.annotation.NonNull;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Events fire once.
 * An eventual object is one that might not provide a value right away but when it is ready it will provide it.
 * However, there is a caveat, when it does, it only gets to provide one value.
 * <p>
 * Eventuals also implement map. This is something that when mapped creates a new eventual, but doesn't do anything
 * until the origin gets triggered, at which point it gets the origin eventual's value. Then it is out of the calling
 * code's hands when this happens.
 * <p>
 * Hence the idea is that whatever you do, be it map or register for calling, the destination
 * function will only ever receive a value once at most.
 */
public interface Eventual<T> extends Supplier<T> {

    /**
     * Registers a callback to be called when this eventual is provided a value.
     * If the value is already present, the callback is called right away.
     *
     * @param callback This is the callback.
     */
    void onValue(Consumer<T> callback);

    /**
     * This method tells whether a value is present.
     * @return The method returns true if the value is present, false otherwise.
     */
    boolean hasValue();

    /**
     * This method obtains an existing eventual that has a value.
     * @param value This is the value.
     * @param <T> This is the type of the value.
     * @return The method returns an existing eventual with value present.
     */
    @NonNull
    static <T> MutableEventual<T> just(T value) {
        // hasValue() is true from the start, even when the value is null.
        return MutableEventual.just(value);
    }

    /**
     * This method creates an eventual.
     * @param <T> This is the type of the eventual.
     * @return The method returns a new created mutable eventual.
     */
    @NonNull
    static <T> MutableEventual<T> create() {
        return MutableEventual.create();
    }

    /**
     * Allows for transforming the result of the destination to something else.
     * shorthand for .onValue(callback) and passing it to a complementary eventual which will receive the value later.
     *
     * @param mapper  the map to apply to the result to transform it from type A to type B
     * @param <R>     just the return type, B the destination value.
     * @return an eventual which receives the mapped value once this eventual has a value
     */
    <R> Eventual<R> map(Function<T, R> mapper);

    /**
     * This method removes the callback from the observable eventual.
     * @param callback This is the callback to be removed from the observers.
     * @return The method returns true in case the callback has been removed, false otherwise.
     */
    boolean removeCallback(Consumer<T> callback);
}
