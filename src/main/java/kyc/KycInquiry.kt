package kyc

/** The inquiry the backend opened for an identity verification; the SDK resumes it by id. */
data class KycInquiry(val inquiryId: String?)
