// A stand-in for the Google ID library's GoogleIdTokenParsingException (the library is not served).
package com.google.android.libraries.identity.googleid

class GoogleIdTokenParsingException(cause: Throwable?) : Exception(cause)
