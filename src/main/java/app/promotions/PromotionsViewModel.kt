/*
 * Holds a rate-app result and a message string as LiveData for observers to share. Each setter
 * uses postValue, so it can be called from any thread. reset posts null to both values, so
 * observers must accept null.
 */
package app.promotions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alleren.base.promotions.RateAppResult

class PromotionsViewModel : ViewModel() {

  private val promotionResult = MutableLiveData<RateAppResult>()
  val promotionResultLive: LiveData<RateAppResult> = promotionResult

  private val messageData = MutableLiveData<String>()
  val messageLive: LiveData<String> = messageData

  fun setMessage(data: String) = messageData.postValue(data)

  fun setPromotionResult(result: RateAppResult) = promotionResult.postValue(result)

  /** Clears both LiveData values. */
  fun reset() {
    promotionResult.postValue(null)
    messageData.postValue(null)
  }
}
