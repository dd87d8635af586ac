/*
 * Keeps the two legal page addresses as compile-time constants and opens either one by handing it,
 * with the caller's possibly null Context, to BrowserLauncher.
 */
package app.registration.terms

import android.content.Context
import com.alleren.base.core.util.BrowserLauncher

/** The legal pages the registration screens link to, opened in the browser. */
object LegalLinks {
    const val TERMS_OF_SERVICE = "https://company.example/terms-of-service/"
    const val PRIVACY_POLICY = "https://company.example/privacy-policy/"

    fun openTermsOfService(context: Context?) = BrowserLauncher.open(context, TERMS_OF_SERVICE)

    fun openPrivacyPolicy(context: Context?) = BrowserLauncher.open(context, PRIVACY_POLICY)
}
