/*
 * Models recorder states as four stateless singletons (Idle, Recording, Paused, Stopped) plus
 * Closed, which records whether a recording was interrupted.
 */
package app.capture;

public interface RecorderState {
    /**
     * Each stateless state has a private constructor and a single INSTANCE. None overrides equals,
     * so comparing them by identity is exact.
     */
    final class Idle implements RecorderState {
        public static final Idle INSTANCE = new Idle();
        private Idle() {}
    }

    final class Recording implements RecorderState {
        public static final Recording INSTANCE = new Recording();
        private Recording() {}
    }

    final class Paused implements RecorderState {
        public static final Paused INSTANCE = new Paused();
        private Paused() {}
    }

    final class Stopped implements RecorderState {
        public static final Stopped INSTANCE = new Stopped();
        private Stopped() {}
    }

    /**
     * Closed is a value type: two Closed objects are equal exactly when their interruption flags
     * match. hashCode uses Boolean.hashCode of that flag, so equal instances hash alike.
     */
    final class Closed implements RecorderState {
        private final boolean wasRecordingInterrupted;

        public Closed(boolean wasRecordingInterrupted) {
            this.wasRecordingInterrupted = wasRecordingInterrupted;
        }

        public final boolean getWasRecordingInterrupted() {
            return wasRecordingInterrupted;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Closed)) {
                return false;
            }
            Closed o = (Closed) other;
            return wasRecordingInterrupted == o.wasRecordingInterrupted;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(wasRecordingInterrupted);
        }

        @Override
        public String toString() {
            return "Closed(wasRecordingInterrupted=" + wasRecordingInterrupted + ")";
        }
    }
}
