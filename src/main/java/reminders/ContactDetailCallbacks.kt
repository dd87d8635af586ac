package reminders

import javax.inject.Inject

/**
 * Injected into AllerenApp (AllerenAppInjector); it carries no state or behaviour of its own.
 */
class ContactDetailCallbacks @Inject constructor()
