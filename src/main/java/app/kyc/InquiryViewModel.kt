/*
 * Holds the state of a phone-verification inquiry. startInquiry submits the current phoneId and
 * pushes every emitted LoadState into result. A collector started at construction keeps
 * verificationOptions in step with database updates for the matching phone. The owner sets phoneId
 * before starting. clearResult puts null back into result so that an already handled state is not
 * replayed to a new observer.
 */
package app.kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.database.entities.VerificationOptions
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier
import com.alleren.base.repository.http.entities.kyc.InquiryPayload
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.state.LoadState
import kyc.KycInquiry

class InquiryViewModel @Inject constructor(
    private val kycGetInquiryUseCase: InquiryRepository,
    private val numbersDBNotifier: NumbersDBNotifier
) : ViewModel() {

    companion object Factory {
        const val ERROR_CODE_LIMIT_REACHED = "1400305"
    }

    private val mutableResult = MutableLiveData<LoadState<KycInquiry>?>()
    val result: LiveData<LoadState<KycInquiry>?> = mutableResult

    var phoneId: String? = null
    var verificationOptions: VerificationOptions? = null

    init {
        observePhoneNumber()
    }

    private fun observePhoneNumber() {
        viewModelScope.launch {
            numbersDBNotifier.phoneNumber.collect { phoneNumberEntity ->
                if (phoneNumberEntity.id == phoneId) {
                    verificationOptions = phoneNumberEntity.verificationOptionsEntity
                }
            }
        }
    }

    fun isLimitReached(errorCode: String?): Boolean {
        return errorCode == ERROR_CODE_LIMIT_REACHED
    }

    fun clearResult() {
        mutableResult.value = null
    }

    fun startInquiry() {
        viewModelScope.launch {
            // A null phoneId is sent as an empty string rather than failing. Each emitted state,
            // Loading included, replaces the current result.
            kycGetInquiryUseCase.submitInquiry(InquiryPayload(phoneId = phoneId ?: "")).collect {
                mutableResult.value = it
            }
        }
    }
}
