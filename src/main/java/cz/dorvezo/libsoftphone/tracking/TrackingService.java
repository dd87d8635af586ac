/*
 * Defines the service the SDK uses to record usage events, exceptions and keyed data, along with a
 * no-op implementation, a chainable event handle and a data holder. Events are created from a
 * class, a flow name or an object, collect string details, and end with submit or dismiss. Closing
 * an event submits it. A Data object starts with an entry keyed by its tracking type's value that
 * holds the title, and it keeps its details in insertion order.
 */
package cz.dorvezo.libsoftphone.tracking;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The service is used to collect usage data. The {@link Unsupported} implementation does nothing
 * and turns every call into a no-op.
 */
public interface TrackingService extends SDKServices.Service {

    Event createEvent(@NonNull Class<?> clazz);

    Event createEvent(@NonNull String flowName);

    Event createEvent(@NonNull Object source);

    void submitException(Throwable e);

    void submitData(Data data);

    /**
     * Submits test event to check tracking correctness
     */
    void submitTestingEvent();

    boolean isFirebaseTrackingEnabled();

    /**
     * Needs no other services, so acquireDependencies resolves nothing.
     */
    class Unsupported extends ServiceImpl<SDKServices.Service> implements TrackingService {
        @Override
        public void acquireDependencies(@NonNull ServiceResolver<SDKServices.Service> resolver) {
        }

        @Override
        public Event createEvent(@NonNull Class<?> clazz) {
            // Uses the class's simple name as the flow name.
            return createEvent(clazz.getSimpleName());
        }

        @Override
        public Event createEvent(@NonNull String flowName) {
            // Each call returns a new event that drops its details and whose submit and dismiss do
            // nothing. addDetail still returns this, so chained calls keep working.
            return new Event() {
                @Override
                public void dismiss() {

                }

                @Override
                public void submit() {

                }

                @NonNull
                @Override
                public Event addDetail(@NonNull String key, @NonNull String value) {
                    return this;
                }
            };
        }

        @Override
        public Event createEvent(@NonNull Object source) {
            // Goes through the runtime class, so two objects of the same class produce the same
            // flow name.
            return createEvent(source.getClass());
        }

        @Override
        public void submitException(Throwable e) {
        }

        @Override
        public void submitData(@NonNull Data data) {
        }

        @Override
        public void submitTestingEvent() {
        }

        @Override
        public boolean isFirebaseTrackingEnabled() {
            // Always reports Firebase tracking as off.
            return false;
        }
    }

    /**
     * Event should be always used in try with resource i.e.
     * <pre>
     *     try(Event event = trackingService.createEvent(this)
     *              .addDetail("sth","key")) {
     *         ...
     *     }
     * </pre>
     * or call submit by yourself.
     * <pre>
     *     Event event = trackingService.createEvent(this)
     *              .addDetail("sth","key");
     *     ...
     *     event.submit();
     * </pre>
     */
    interface Event extends AutoCloseable {
        @NonNull
        Event addDetail(@NonNull String key, @NonNull String value);

        /**
         * The typed overloads convert the value with String.valueOf and delegate to the String
         * overload. For example, true becomes "true", 42L becomes "42", and a null Object becomes
         * "null".
         */
        default Event addDetail(@NonNull String key, boolean value) {
            return addDetail(key, String.valueOf(value));
        }

        default Event addDetail(@NonNull String key, int value) {
            return addDetail(key, String.valueOf(value));
        }

        default Event addDetail(@NonNull String key, long value) {
            return addDetail(key, String.valueOf(value));
        }

        default Event addDetail(@NonNull String key, float value) {
            return addDetail(key, String.valueOf(value));
        }

        default Event addDetail(@NonNull String key, double value) {
            return addDetail(key, String.valueOf(value));
        }

        default Event addDetail(@NonNull String key, Object value) {
            return addDetail(key, String.valueOf(value));
        }

        /**
         * Dismisses this event.
         */
        void dismiss();

        /**
         * Submits this event.
         */
        void submit();

        /**
         * This method does submit, if you do not want to do this dismiss the event
         */
        @Override
        default void close() {
            // Because close submits, a try-with-resources block submits the event even when the
            // block throws.
            submit();
        }
    }

    class Data {
        /**
         * A LinkedHashMap keeps insertion order, so toMap lists the type entry first.
         */
        private final Map<String, String> data = new LinkedHashMap<>();
        public final TrackingType type;
        public final String title;

        public Data(@NonNull TrackingType type, @NonNull String title) {
            this.type = type;
            this.title = title;

            // Stores the title under the type's value key. A later addDetail with the same key
            // replaces it, because put overwrites.
            addDetail(type.value, title);
        }

        @NonNull
        public Data addDetail(@NonNull String key,
                              @NonNull String value) {
            // A null key or value throws NullPointerException with these messages before anything
            // is stored.
            Objects.requireNonNull(key, "Key cannot be null");
            Objects.requireNonNull(value, "Value cannot be null");
            data.put(key, value);
            return this;
        }

        @NonNull
        public Map<String, String> toMap() {
            // Returns a read-only view rather than a copy, so details added later still show
            // through it.
            return Collections.unmodifiableMap(data);
        }
    }
}
