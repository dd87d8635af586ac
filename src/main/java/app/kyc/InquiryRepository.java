/*
 * Asynchronous contract for sending an InquiryPayload, taking a continuation and returning an
 * Object result.
 */
package app.kyc;

import com.alleren.base.repository.http.entities.kyc.InquiryPayload;

import p00.b_2;

public interface InquiryRepository {
    Object submitInquiry(InquiryPayload payload, b_2 continuation);
}
