package app.battery

/**
 * Decides when the home screen asks the user to exempt the app from battery optimization, and
 * records when it last asked.
 */
interface IgnoreBatteryOptimizationUseCase {
    suspend fun shouldRequest(isFirstLoad: Boolean): Boolean

    suspend fun saveLastSeen(timestamp: Long)
}
