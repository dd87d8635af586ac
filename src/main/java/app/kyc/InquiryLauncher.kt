/*
 * Builds an inquiry from an existing inquiry id and starts it through the caller's activity-result
 * launcher.
 */
package app.kyc

import com.jalrador.sdk2.inquiry.Inquiry
import androidx.activity.result.ActivityResultLauncher

class InquiryLauncher {

    fun launchInquiry(inquiryId: String, inquiryResult: ActivityResultLauncher<Inquiry>) {
        val inquiry = Inquiry.fromInquiry(inquiryId).build()
        inquiryResult.launch(inquiry)
    }
}
