/*
 * Implements InquiryRepository by forwarding the payload to KYCRepository.getInquiry, obtaining
 * the flow on the IO dispatcher.
 */
package app.kyc

import com.alleren.base.repository.KYCRepository
import com.alleren.base.repository.http.entities.kyc.InquiryPayload
import app.analytics3.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import app.state.LoadState
import kyc.KycInquiry

class KycInquiryUseCaseImpl @Inject constructor(
    private val kycRepository: KYCRepository,
    private val dispatchers: DispatchersProvider,
) : InquiryRepository {

    override suspend fun submitInquiry(payload: InquiryPayload): Flow<LoadState<KycInquiry>> {
        // withContext covers only the call that returns the flow. Its emissions are produced
        // later, when the view model collects it.
        return withContext(dispatchers.io()) {
            kycRepository.getInquiry(payload)
        }
    }
}
