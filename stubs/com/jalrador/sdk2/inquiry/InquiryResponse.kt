// A stand-in for the identity-verification SDK's InquiryResponse (the SDK can't be had): the
// outcomes an inquiry screen can report back to the app.
package com.jalrador.sdk2.inquiry

sealed class InquiryResponse {
    /** The user finished the inquiry; status is the inquiry's status as the SDK reported it. */
    data class Complete(val inquiryId: String, val status: String) : InquiryResponse()

    /** The user left the inquiry before finishing it. */
    data class Cancel(val inquiryId: String?) : InquiryResponse()

    /** The inquiry could not run. */
    data class Error(val debugMessage: String, val errorCode: String?, val cause: String?) : InquiryResponse()
}
