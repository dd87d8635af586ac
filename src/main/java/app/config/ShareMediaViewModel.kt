/*
 * Passes incoming intents to the router only when it can handle them, and publishes the router's
 * result as LiveData, which stays null until a handled intent finishes.
 */
package app.config

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.share.ShareMediaDestinationRouter

class ShareMediaViewModel(
    private val router: ShareMediaDestinationRouter,
) : ViewModel() {
    private val mutableResult = MutableLiveData<ShareMediaDestinationRouter.Result?>()
    val result: LiveData<ShareMediaDestinationRouter.Result?> = mutableResult

    fun handleIncomingIntent(intent: Intent) {
        if (router.canHandle(intent)) {
            shareIntent(intent)
        }
    }

    private fun shareIntent(intent: Intent) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly here; the
            // coroutine is cancelled if the ViewModel is cleared first.
            mutableResult.value = router.handle(intent)
        }
    }
}
