// A stand-in for the reCAPTCHA SDK's RecaptchaException (see Recaptcha.kt).
package com.google.android.recaptcha

class RecaptchaException(message: String) : Exception(message)
