/*
 * Deletes a number's voicemail greeting in two steps. First it removes any locally downloaded
 * greeting file, then it asks the settings repository to delete the greeting remotely. It suspends
 * until the returned LiveData reports a finished state and maps that state to a FetchResult. The
 * private flow wrapper drops states other than SUCCESS and ERROR, so first() resumes only on a
 * terminal state.
 */
package app.di.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.recording.FetchResult
import app.recording.FetchState
import app.recording.ResultMapper
import app.ui.text.StringUtils
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class DeleteGreetingUseCaseImpl(
    private val settingsRepository: NumberSettingsRepository,
    private val fileRepository: FileRepository
) : PhoneNumberSuspendAction {

    override suspend fun invoke(phoneNumber: PhoneNumber): FetchResult {

        // The local copy is looked up only when the number has a voicemail name, because the
        // cached path is built from that name together with the number id.
        if(StringUtils.isNotEmpty(phoneNumber.voicemail)) {
            val filePath =  fileRepository.getDownloadedGreetingFilePath(phoneNumber.voicemail, phoneNumber.id)
            fileRepository.deleteFile(filePath)
        }
        
        // The repository's LiveData is read as LiveData<FetchState> so that its values can be
        // checked by state.
        val liveData: LiveData<FetchState> =
            settingsRepository.deleteNumberGreeting(phoneNumber) as LiveData<FetchState>

        // Wait for the first finished (success or error) state
        val resultState: FetchState =
            DeleteGreetingFlow(liveData.asFlow()).first()

        return ResultMapper.toResult(resultState)
    }

    private class DeleteGreetingFlow(
        private val upstream: Flow<FetchState>
    ) : Flow<FetchState> {

        /**
         * Each upstream value passes through ResultCollector, so only forwarded values reach
         * first(). Once first() gets a value it stops the whole collection.
         */
        override suspend fun collect(collector: FlowCollector<FetchState>) {
            upstream.collect(ResultCollector(collector))
        }

        private class ResultCollector(
            private val downstream: FlowCollector<FetchState>
        ) : FlowCollector<FetchState> {

            /**
             * Loading or other in-progress states are dropped, so first() keeps waiting. If the
             * LiveData never reaches SUCCESS or ERROR, invoke stays suspended.
             */
            override suspend fun emit(value: FetchState) {
                when (value.state) {
                    FetchResource.State.SUCCESS,
                    FetchResource.State.ERROR -> downstream.emit(value)
                    else -> Unit
                }
            }
        }
    }
}
