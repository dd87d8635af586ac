/*
 * Starts a verification inquiry and returns its progress as a flow of LoadState values rather than
 * a single result.
 */
package app.kyc

import app.state.LoadState
import kyc.KycInquiry
import com.alleren.base.repository.http.entities.kyc.InquiryPayload
import kotlinx.coroutines.flow.Flow

interface InquiryRepository {
    /** Asks the backend for an inquiry for the payload's phone; the flow reports its progress. */
    suspend fun submitInquiry(payload: InquiryPayload): Flow<LoadState<KycInquiry>>
}
