/*
 * Declares a camera control contract with start and stop calls and a getStats query, and defines
 * CameraStats as the immutable value that carries one average rotation.
 */
package app.camera;

public interface CameraController {
    CameraStats getStats();

    void start();

    void stop();

    public static final class CameraStats {
        private final double averageRotation;

        public CameraStats(double averageRotation) {
            this.averageRotation = averageRotation;
        }

        public double getAverageRotation() {
            return averageRotation;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CameraStats)) {
                return false;
            }
            CameraStats stats = (CameraStats) other;
            // Double.compare is used instead of == so that two NaN rotations count as equal and
            // 0.0 differs from -0.0. That matches Double.hashCode, so equal stats always hash
            // alike.
            return Double.compare(averageRotation, stats.averageRotation) == 0;
        }

        @Override
        public int hashCode() {
            return Double.hashCode(averageRotation);
        }

        @Override
        public String toString() {
            return "CameraStats(averageRotation=" + averageRotation + ")";
        }
    }
}
