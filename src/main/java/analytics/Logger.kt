package analytics

import javax.inject.Inject

/**
 * Injected into AllerenApp (AllerenAppInjector); it carries no state or behaviour of its own.
 */
class Logger @Inject constructor()
