/*
 * A suspending contract for one traffic assessment per call.
 */
package assessment

interface TrafficIdentifier {
    /** Assesses the device's traffic; null when no assessment could be made. */
    suspend fun assess(): AssessmentResponse?
}
