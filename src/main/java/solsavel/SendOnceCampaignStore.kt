/*
 * Keeps a list of campaign IDs as one value under a single storage key, and does all reads and
 * writes on the persistence dispatcher.
 */
package solsavel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import storage.Storage

internal class SendOnceCampaignStore(
    private val storage: Storage,
    private val persistenceDispatcher: CoroutineDispatcher
) {

    suspend fun getSendOnceCampaignIds(): List<String?> = withContext(persistenceDispatcher) {
        val sendOnceIdStruct = storage.get(
            KEY_SEND_ONCE_CAMPAIGN_IDS,
            SendOnceCampaignIds::class.java
        )
        // A missing entry reads as an empty list, although single entries in a stored list may
        // still be null.
        sendOnceIdStruct?.campaignIds ?: emptyList()
    }

    suspend fun removeSendOnceCampaignId(campaignId: String): Unit = withContext(persistenceDispatcher) {
        // Removal rewrites the whole list without the ID, dropping every copy, so [a, b, a] minus
        // a stores [b].
        val currentCampaigns = getSendOnceCampaignIds().filter { it != campaignId }
        storage.put(
            key = KEY_SEND_ONCE_CAMPAIGN_IDS,
            value = SendOnceCampaignIds(currentCampaigns),
            valueType = SendOnceCampaignIds::class.java
        )
    }

    private companion object {
        const val KEY_SEND_ONCE_CAMPAIGN_IDS = "SolsaVelStorage.KEY_SEND_ONCE_CAMPAIGN_IDS"
    }
}
