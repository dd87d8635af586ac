/*
 * Saves a phone number's greeting through the settings repository, suspends until that save
 * succeeds or fails, and on success copies the greeting file to a path the file repository
 * derives. A failed save maps straight to a result, while a failed copy still returns success with
 * the source path.
 */
package app.di.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.recording.FetchResult
import app.recording.FetchState
import app.recording.NumberGreetingSaveParams
import app.recording.ResultMapper
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class GreetingDownloader(
    private val numberSettingsRepository: NumberSettingsRepository,
    private val fileRepository: FileRepository,
) : PhoneNumberStringSuspendAction {
    override suspend fun invoke(
        phoneNumber: PhoneNumber,
        greetingFilePath: String,
    ): FetchResult {
        val params =
            NumberGreetingSaveParams(phoneNumber, greetingFilePath)
        // Any states other than SUCCESS or ERROR that are emitted first are skipped, and the
        // LiveData cast assumes the repository emits FetchState values.
        val fetchState =
            (numberSettingsRepository.saveNumberGreeting(params) as LiveData<FetchState>)
                .asFlow()
                .filter { it.state == FetchResource.State.SUCCESS || it.state == FetchResource.State.ERROR }
                .first()
        if (fetchState.state != FetchResource.State.SUCCESS) return ResultMapper.toResult(fetchState)

        // Null save data is passed as an empty string, together with the number's id.
        val downloadedFilePath =
            fileRepository.getDownloadedGreetingFilePath(
                fetchState.data as String? ?: "", phoneNumber.id,
            )

        val copied = fileRepository.copyFile(greetingFilePath, downloadedFilePath)

        return if (copied) {
            FetchResult.Success(downloadedFilePath)
        } else {
            FetchResult.Success(greetingFilePath)
        }
    }
}
