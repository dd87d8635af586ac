/*
 * Tell whether a throwable is an SsoException of a given kind; all other throwables give false.
 */
package auth

val Throwable.isCancelled
    get() = this is SsoException && this.error == SsoError.Cancelled

val Throwable.isNoProviderAvailable
    get() = this is SsoException && this.error == SsoError.NoProviderAvailable
