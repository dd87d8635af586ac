/*
 * Declares the events a video recorder screen can emit; the one defined here is ShowGenericError,
 * a singleton reached through INSTANCE with value-style equals, hashCode and toString.
 */
package com.alleren.base.number.messaging.videorecorder;

public interface VideoRecorderEvent {
    final class ShowGenericError implements VideoRecorderEvent {
        public static final ShowGenericError INSTANCE = new ShowGenericError();

        /**
         * The private constructor leaves INSTANCE as the only instance, so == and equals agree.
         */
        private ShowGenericError() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Any ShowGenericError equals any other, which matches hashCode returning one fixed
            // value.
            if (!(other instanceof ShowGenericError)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1399877627;
        }

        @Override
        public String toString() {
            return "ShowGenericError";
        }
    }
}
