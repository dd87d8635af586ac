/*
 * Follows the process foreground state and pauses or resumes campaign handling as it changes, with
 * messages held per campaign in pendingCampaigns. The init block starts the foreground collector
 * in the given scope, then starts analytics. Pausing walks each pending message and compares its
 * age with its campaign's timeout.
 */
package solsavel

import analytics.ProactiveMessagingAnalyticsManager
import app.conversation.ConversationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zendesk.core.ui.android.internal.app.ProcessLifecycleEventObserver
import zendesk.core.ui.android.internal.local.LocaleProvider
import zendesk.logger.Logger

internal class SolsaVelManager internal constructor(
    private val processLifecycleEventObserver: ProcessLifecycleEventObserver,
    private val coroutineScope: CoroutineScope,
    private val localeProvider: LocaleProvider,
    private val visitTypeProvider: VisitTypeProvider,
    private val conversationKit: ConversationApi,
    private val solsaVelRepository: SolsaVelRepository,
    private val currentTimeProvider: () -> Long,
    solsaVelAnalyticsManager: ProactiveMessagingAnalyticsManager,
) {

    /**
     * Keyed by campaign, each value being the messages held for it; pause and resume both iterate
     * it.
     */
    private val pendingCampaigns: MutableMap<CampaignInfo, List<CampaignMessage>> = mutableMapOf()

    init {
        coroutineScope.launch {
            processLifecycleEventObserver.isInForeground().collect {
                // Each true emission resumes and each false one pauses, so repeated equal values
                // repeat the same call.
                if (it) resume() else pause()
            }
        }

        solsaVelAnalyticsManager.start()
    }

    private fun pause() {
        Logger.b(LOG_TAG, "Paused")
        pauseCampaigns()
    }

    private fun resume() {
        Logger.b(LOG_TAG, "Resumed")
        resumeCampaigns()
    }

    private fun resumeCampaigns() {
        pendingCampaigns.forEach { entry ->
            for (msg in entry.value) {
                // Nothing is sent again when the app returns to the foreground.
            }
        }
    }

    private fun pauseCampaigns() {
        pendingCampaigns.forEach { entry ->
            for (msg in entry.value) {
                // Age of the message as current time minus its creation stamp, for example 1000 -
                // 940 = 60.
                val timeOut = currentTimeProvider() - msg.createdSecondsFromEpoch
                // A cleared event is built only for messages younger than the campaign timeout:
                // with timeout 120, age 60 qualifies and age 150 does not.
                if (entry.key.timeout > timeOut) {
                    EventCleared(
                        campaignInfo = entry.key,
                        solsaVelEventType = SolsaVelEventType.CLEARED,
                        controlGroup = msg.isHoldout,
                        sourceType = currentTimeProvider(),
                    )
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "PM-Manager"
    }
}
