package app.analytics4

import android.content.Context
import app.analytics3.DispatchersProvider

/**
 * Holds the application context, its config and the dispatchers it works on. Only DI builds it
 * (AppModule.createHelper); no screen or service injects it.
 */
class Helper(
    val context: Context,
    val config: HelperConfig,
    val dispatchers: DispatchersProvider,
)
