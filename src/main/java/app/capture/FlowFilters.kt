package app.capture

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformWhile

/**
 * Emits the states up to and including the first [RecorderState.Interrupted], then completes.
 */
fun StateFlow<RecorderState>.filterFailures(): Flow<RecorderState> =
    transformWhile {
        // Emits the state before the check so the Interrupted state reaches the collector. Without
        // an Interrupted state the flow never completes.
        emit(it)
        it !is RecorderState.Interrupted
    }
