/*
 * Copies an InquiryResponse's inquiryId into the app's KycInquiry model.
 */
package mappers

import com.alleren.base.repository.http.entities.kyc.InquiryResponse
import kyc.KycInquiry

fun InquiryResponse.toKmpKycInquiry(): KycInquiry = KycInquiry(inquiryId = inquiryId)
