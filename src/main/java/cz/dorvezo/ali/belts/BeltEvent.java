/*
 * There are three final variants, and each one overrides exactly one of the three default tests to
 * return true. Callers test with isData, isError or isComplete and then downcast to read the
 * payload.
 */
package cz.dorvezo.ali.belts;

/**
 * An event delivered from a belt: data, an error or completion.
 */
public interface BeltEvent<T> {
    @SuppressWarnings("unchecked")
    final class CompleteBeltEvent<T> implements BeltEvent<T> {
        /**
         * One instance serves every T through an unchecked cast, because the event stores no value
         * of T.
         */
        private static final CompleteBeltEvent<?> sInstance = new CompleteBeltEvent<>();

        public static <T> CompleteBeltEvent<T> getInstance() {
            return (CompleteBeltEvent<T>) sInstance;
        }

        private CompleteBeltEvent() {}

        @Override
        public boolean isComplete() {
            return true;
        }
    }

    /**
     * The data may be null, since a belt can deliver null values.
     */
    final class DataBeltEvent<T> implements BeltEvent<T> {
        private final T mData;

        private DataBeltEvent(final T data) {
            mData = data;
        }

        public static <T> DataBeltEvent<T> of(final T data) {
            return new DataBeltEvent<>(data);
        }

        public T getData() {
            return mData;
        }

        @Override
        public boolean isData() {
            return true;
        }
    }

    final class ErrorBeltEvent<T> implements BeltEvent<T> {
        private final String mError;

        private ErrorBeltEvent(final String error) {
            mError = error;
        }

        public static <T> ErrorBeltEvent<T> of(final String error) {
            return new ErrorBeltEvent<>(error);
        }

        public String getError() {
            return mError;
        }

        @Override
        public boolean isError() {
            return true;
        }
    }

    default boolean isComplete() {
        return false;
    }

    default boolean isData() {
        return false;
    }

    default boolean isError() {
        return false;
    }
}
