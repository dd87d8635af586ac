/*
 * Holds the data and status strings of one traffic assessment.
 */
package assessment

data class AssessmentResponse(val data: String, val status: String)
