/*
 * Serializable pair of a data string and a status string, holding an assessment reply.
 */
package app.location

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("us.spur.monocle.AssessmentResponse")
data class AssessmentResponse(val data: String, val status: String)
