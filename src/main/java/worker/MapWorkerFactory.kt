/*
 * Lets WorkManager build workers through a map of per-class factories, returning null when no
 * entry fits.
 */
package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

class MapWorkerFactory (
    private val workerFactories: Map<Class<*>, @JvmSuppressWildcards ChildWorkerFactory>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // An entry matches when its key is the named class or a subtype of it; with several
        // matches, the map's iteration order decides.
        val factoryProvider = workerFactories.entries.firstOrNull {
            Class.forName(workerClassName).isAssignableFrom(it.key)
        }?.value
        return factoryProvider?.createWorker(appContext, workerParameters)
    }
}
