/*
 * Exception carrying an SsoError kind, with no message or cause.
 */
package auth

class SsoException(val error: SsoError) : Exception()
