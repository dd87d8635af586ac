// A stand-in for the identity-verification SDK's entry (com.jalrador.sdk2.inquiry.Inquiry), which
// can't be had: it resumes an inquiry by id and starts InquiryActivity through Inquiry.Contract.
// It verifies nothing by itself; the result comes back as an InquiryResponse for the app to handle.
package com.jalrador.sdk2.inquiry

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class Inquiry private constructor(val inquiryId: String) {

    class Builder internal constructor(private val inquiryId: String) {
        fun build(): Inquiry = Inquiry(inquiryId)
    }

    /** Starts the inquiry screen for an [Inquiry] and reads its outcome as an [InquiryResponse]. */
    class Contract(private val context: Context) : ActivityResultContract<Inquiry, InquiryResponse>() {
        override fun createIntent(context: Context, input: Inquiry): Intent =
            Intent(context, InquiryActivity::class.java).putExtra(EXTRA_INQUIRY_ID, input.inquiryId)

        override fun parseResult(resultCode: Int, intent: Intent?): InquiryResponse {
            val inquiryId = intent?.getStringExtra(EXTRA_INQUIRY_ID).orEmpty()
            val errorCode = intent?.getStringExtra(EXTRA_ERROR_CODE)
            return when {
                errorCode != null -> InquiryResponse.Error(
                    debugMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE).orEmpty(),
                    errorCode = errorCode,
                    cause = intent.getStringExtra(EXTRA_ERROR_MESSAGE),
                )
                resultCode == Activity.RESULT_OK -> InquiryResponse.Complete(
                    inquiryId = inquiryId,
                    status = intent?.getStringExtra(EXTRA_STATUS).orEmpty(),
                )
                else -> InquiryResponse.Cancel(inquiryId = inquiryId)
            }
        }
    }

    companion object {
        const val EXTRA_INQUIRY_ID = "com.jalrador.sdk2.inquiry.INQUIRY_ID"
        const val EXTRA_STATUS = "com.jalrador.sdk2.inquiry.STATUS"
        const val EXTRA_ERROR_CODE = "com.jalrador.sdk2.inquiry.ERROR_CODE"
        const val EXTRA_ERROR_MESSAGE = "com.jalrador.sdk2.inquiry.ERROR_MESSAGE"

        /** Resumes the inquiry the backend opened, by its id. */
        @JvmStatic
        fun fromInquiry(inquiryId: String): Builder = Builder(inquiryId)
    }
}
