/*
 * Describes one inquiry. Only environment is required and every other field defaults to null,
 * while the data class gives value equality and copy.
 */
package app.inquiry.attributes

import ww.InquiryEnvironment

data class InquiryAttributes(
    val templateId: String? = null,
    val templateVersion: String? = null,
    val inquiryId: String? = null,
    val sessionToken: String? = null,
    val environment: InquiryEnvironment,
    val environmentId: String? = null,
    val accountId: String? = null,
    val referenceId: String? = null,
    private val note: String? = null,
    val fields: Map<*, *>? = null,
    val themeSetId: String? = null,
)
