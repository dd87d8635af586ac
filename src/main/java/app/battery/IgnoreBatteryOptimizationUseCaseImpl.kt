package app.battery

import app.analytics3.DispatchersProvider
import app.power.PowerManagerWrapper
import com.alleren.base.repository.core.DefaultSharedPrefRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * Asks only after the first load of the home screen, only while the app is still optimized, and
 * at most once per [REMIND_INTERVAL_MILLIS].
 */
class IgnoreBatteryOptimizationUseCaseImpl(
    private val powerManagerWrapper: PowerManagerWrapper,
    private val sharedPref: DefaultSharedPrefRepository,
    private val dispatchers: DispatchersProvider,
) : IgnoreBatteryOptimizationUseCase {

    override suspend fun shouldRequest(isFirstLoad: Boolean): Boolean = withContext(dispatchers.io()) {
        if (isFirstLoad || !powerManagerWrapper.isBatteryOptimizationEnabled) {
            false
        } else {
            System.currentTimeMillis() - sharedPref.lastIgnoreBatteryOptimizationDisplayedTime >= REMIND_INTERVAL_MILLIS
        }
    }

    override suspend fun saveLastSeen(timestamp: Long) = withContext(dispatchers.io()) {
        sharedPref.lastIgnoreBatteryOptimizationDisplayedTime = timestamp
    }

    private companion object {
        val REMIND_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(7)
    }
}
