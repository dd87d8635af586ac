/*
 * Returns a local file path for a voicemail greeting, downloading the file first if nothing exists
 * at the path built from the voicemail name and number. Download failures come back as
 * FetchResult.Error instead of being thrown.
 */
package app.di.usecase

import app.recording.FetchResult
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.http.entities.ErrorResponse

class GetGreetingUseCaseImpl(
    private val fileRepository: FileRepository
) : StringPairSuspendAction {

    override suspend fun invoke(voiceMailName: String, number: String): FetchResult {

        val filePath = fileRepository.getDownloadedGreetingFilePath(voiceMailName, number)
        if(fileRepository.isFileExists(filePath)) {
            return FetchResult.Success(filePath)
        } else {
            // The number's greeting folder is prepared before downloading. A false download result
            // gives an ErrorResponse with no message set here. Any exception, including one from
            // folder preparation, becomes an Error that carries the exception message.
            return try {
                fileRepository.prepareGreetingFolder(number)
                if(fileRepository.downloadUrl(voiceMailName, filePath)) {
                    FetchResult.Success(filePath)
                } else {
                    FetchResult.Error(ErrorResponse())
                }
            }
            catch (e: Exception) {
                val error =  ErrorResponse()
                error.message = e.message
                FetchResult.Error(error)
            }
        }
        
    }
}
