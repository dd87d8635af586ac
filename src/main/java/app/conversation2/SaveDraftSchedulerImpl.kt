/*
 * Hands a draft save to WorkManager as a one-time background job, passing the conversation id,
 * phone id and text as input data.
 */
package app.conversation2

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.alleren.base.core.platform.jobServices.SaveDraftTextWorker

internal class SaveDraftSchedulerImpl(
    private val context: Context,
) : SaveDraftScheduler {
    override fun schedule(conversationId: String, phoneId: String, text: String) {
        // Every request shares one unique work name. With APPEND_OR_REPLACE, a new draft is
        // chained after any pending save, and the chain is replaced if the earlier work failed or
        // was cancelled.
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "com_alleren_save_draft_text_worker_sync_work",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequest.Builder(SaveDraftTextWorker::class.java).addTag("com_alleren_save_draft_text_worker_sync_work").setInputData(
                    Data.Builder()
                        .putString("XTRAS_CONVERSATION_ID", conversationId)
                        .putString("XTRAS_PHONE_ID", phoneId)
                        .putString("DRAFT_TEXT", text)
                        .build()
                ).build()
            )
            .enqueue()
    }
}
