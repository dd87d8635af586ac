package app.inquiry.attributes

import ww.InquiryEnvironment

/**
 * The when is exhaustive, so a new InquiryEnvironment value will not compile until it gets a name
 * here.
 */
object EnvironmentNames {

    /**
     * Converts an InquiryEnvironment to its string name.
     */
    fun toApiName(env: InquiryEnvironment): String =
        when (env) {
            InquiryEnvironment.PRODUCTION -> "production"
            InquiryEnvironment.SANDBOX -> "sandbox"
        }
}
