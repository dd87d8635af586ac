/*
 * Defines the capture state type with four states that hold no data: Prompt, Review, Pending and
 * TakePhoto. Each is a singleton reached through its INSTANCE field. Each private constructor
 * stops outside code from creating more instances. The hand-written equals, hashCode and toString
 * make every state act as a value keyed only by its class.
 */
package app.capture2;

public interface CaptureState {

    final class Prompt implements CaptureState {

        public static final Prompt INSTANCE = new Prompt();

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Equality is by type alone because the class has no fields, so any Prompt equals
            // INSTANCE.
            return other instanceof Prompt;
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashing consistent with equals, since every object equal to a
            // Prompt is a Prompt and returns this same value.
            return -39927199;
        }

        @Override
        public String toString() {
            return "Prompt";
        }

        private Prompt() {
        }
    }

    final class Review implements CaptureState {

        public static final Review INSTANCE = new Review();

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof Review;
        }

        @Override
        public int hashCode() {
            return 5529685;
        }

        @Override
        public String toString() {
            return "Review";
        }

        private Review() {
        }
    }

    final class Pending implements CaptureState {

        public static final Pending INSTANCE = new Pending();

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof Pending;
        }

        @Override
        public int hashCode() {
            return -1611120582;
        }

        @Override
        public String toString() {
            return "Pending";
        }

        private Pending() {
        }
    }

    final class TakePhoto implements CaptureState {

        public static final TakePhoto INSTANCE = new TakePhoto();

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof TakePhoto;
        }

        @Override
        public int hashCode() {
            return -1776980018;
        }

        @Override
        public String toString() {
            return "TakePhoto";
        }

        private TakePhoto() {
        }
    }
}
