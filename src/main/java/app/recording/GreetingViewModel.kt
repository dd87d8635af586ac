/*
 * Runs one greeting operation at a time (fetch, save or delete) and publishes progress as a state
 * flow plus one-off error messages. onEvent cancels the previous job, records the path held by
 * Idle, and launches the matching private method. That method sets Loading, calls a use case and
 * hands the FetchResult to handleResult. handleResult sets Idle with the returned path on success,
 * or with the earlier path on error, and emits a localized message. If the work throws or is
 * cancelled, onEvent's catch blocks set Idle with the path captured before the event, and its
 * finally block does the same if the state is still Loading.
 */
package app.recording

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.usecase.NumberGreetingUseCases
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.release.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GreetingViewModel(
    private val greetingUseCases: NumberGreetingUseCases
) : ViewModel() {

    /**
     * Starts as Idle with no path.
     */
    private val mutableUiState: MutableStateFlow<GreetingUiState> =
        MutableStateFlow(GreetingUiState.Idle())
    val uiState = mutableUiState.asStateFlow()

    /**
     * No replay or buffer, so each emit suspends until current collectors take it, and a message
     * sent with no collector is lost.
     */
    private val messages = MutableSharedFlow<GreetingEffect>()
    val messageFlow = messages.asSharedFlow()

    /**
     * The latest launched operation, cancelled when the next event arrives.
     */
    private var job: Job? = null

    /**
     * Path held by Idle when the running event started; restored if that event fails.
     */
    private var previousPath: String? = null

    fun onEvent(event: GreetingEvent) {
        // Cancel any in-flight work, then start fresh
        job?.cancel()
        // Only an Idle state yields a path; an event that arrives while an earlier one is still
        // Loading captures null, so a failure then ends as Idle(null).
        val currentPath = (mutableUiState.value as? GreetingUiState.Idle)?.currentGreetingPath
        previousPath = currentPath
        job = viewModelScope.launch {
            try {
                when (event) {
                    is GreetingEvent.SubmitExistingGreeting -> fetchGreeting(event.numberId, event.greetingPath)
                    is GreetingEvent.SaveGreeting -> saveGreeting(event.targetNumber, event.greetingPath)
                    is GreetingEvent.DeleteGreeting -> deleteGreeting(event.number)
                }
            } catch (e: CancellationException) {
                // Cancelled -> go back to Idle
                mutableUiState.value = GreetingUiState.Idle(currentPath)
            } catch (e: Exception) {
                // Fail -> show error + go back to Idle
                mutableUiState.value = GreetingUiState.Idle(currentPath)
                // Exceptions without a message change the state but emit nothing.
                e.message?.let { messages.emit(GreetingEffect.ErrorMessage(it)) }
            } finally {
                // If we exit while Loading, ensure Idle again
                if (mutableUiState.value is GreetingUiState.Loading) {
                    mutableUiState.value = GreetingUiState.Idle(currentPath)
                }
            }
        }
    }

    private suspend fun fetchGreeting(number: String, path: String) {
        // Start work -> Loading
        mutableUiState.value = GreetingUiState.Loading(R.string.loading)
        // The use case takes the path first, then the number id.
        val result = greetingUseCases.getGreeting.invoke(path, number)
        handleResult(result)
    }

    private suspend fun saveGreeting(number: PhoneNumber, wavFilePath: String) {
        // Start work -> Loading
        mutableUiState.value = GreetingUiState.Loading(R.string.saving)
        val result = greetingUseCases.saveGreeting.invoke(number, wavFilePath)
        handleResult(result)
    }

    private suspend fun deleteGreeting(number: PhoneNumber) {
        // Start work -> Loading
        mutableUiState.value = GreetingUiState.Loading(R.string.deleting)
        val result = greetingUseCases.deleteGreeting.invoke(number)
        handleResult(result)
    }

    private suspend fun handleResult(result: FetchResult) {
        // Finish work -> Idle
        when (result) {
            is FetchResult.Success -> {
                // Both branches leave Idle holding the returned data, which is null when the
                // success carried none.
                if (result.data != null) {
                    mutableUiState.value = GreetingUiState.Idle(result.data)
                } else {
                    mutableUiState.value = GreetingUiState.Idle(null)
                }
            }

            is FetchResult.Error -> {
                // Fail -> show error + Idle (preserve current file if any)
                val cur =
                    (mutableUiState.value as? GreetingUiState.Idle)?.currentGreetingPath ?: previousPath
                // The state is normally Loading here, so the cast gives null and the path recorded
                // by onEvent is used. For example, Idle("a.wav") before a failed save ends as
                // Idle("a.wav").
                mutableUiState.value = GreetingUiState.Idle(cur)
                val localizedErrorMessage =
                    ErrorResponse.getLocalizedErrorMessage(result.errorResponse)
                // This suspends until collectors receive it, so the launched job stays active
                // until then.
                messages.emit(GreetingEffect.ErrorMessage(localizedErrorMessage))
            }
        }
    }
}
