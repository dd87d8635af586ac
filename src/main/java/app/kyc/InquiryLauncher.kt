package app.kyc

import com.jalrador.sdk2.inquiry.Inquiry
import launcher.ResultLauncher

class InquiryLauncher {

    fun launchInquiry(inquiryId: String, inquiryResult: ResultLauncher) {
        // Resumes an existing inquiry by its id rather than creating a new one from a template.
        val inquiry = Inquiry.fromInquiry(inquiryId).build()
        inquiryResult.launch(inquiry)
    }
}
