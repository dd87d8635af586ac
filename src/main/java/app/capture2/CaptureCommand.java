/*
 * Defines the capture command type and its one command here, a cancel request whose equality, hash
 * and text all come from a single force flag.
 */
package app.capture2;

public interface CaptureCommand {

    final class CancelRequest implements CaptureCommand {
        private final boolean force;

        public CancelRequest(boolean force) {
            this.force = force;
        }

        public final boolean getForce() {
            return force;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CancelRequest)) return false;

            CancelRequest that = (CancelRequest) other;
            // Requests are equal only when the flags match, so CancelRequest(true) equals another
            // CancelRequest(true) but not CancelRequest(false).
            return force == that.force;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(force);
        }

        @Override
        public String toString() {
            return "CancelRequest(force=" + force + ")";
        }
    }
}
