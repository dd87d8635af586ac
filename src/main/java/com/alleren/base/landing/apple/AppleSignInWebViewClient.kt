/*
 * Watches the URLs that the sign-in WebView loads and reports the outcome to the
 * AppleSignInCallback. Navigations to Apple's sign-in host are reloaded inside the same WebView. A
 * load of the redirect address has its token query parameter read: a non-empty token is passed on
 * as the authorization code, and anything else is a failure. The redirect is checked both when a
 * navigation is intercepted and when a page starts loading, so the callback can fire from either
 * path.
 */
package com.alleren.base.landing.apple

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.text.StringUtils

/**
 * WebViewClient responsible for capturing WebView Url's from the Apple Sign In Call and reading
 * the auth code.
 *
 * @property appleCallback Listener to determine what to do after the Auth code or error is returned
 * from Apple.
 */
class AppleSignInWebViewClient(private val appleCallback: AppleSignInCallback) : WebViewClient() {

    // Apple Sign In Constants
    private val redirectUrl: String by lazy { "https://auth.example/oauth/apple/android" }

    /**
     * Checks whether the URL is the redirect URL and reports the token it carries.
     *
     * @param url URL of the page being loaded
     */
    private fun checkStatusFromURL(url: String) {
        val uri = Uri.parse(url)
        // Pages other than the redirect are ignored here, so Apple's own pages load without any
        // callback.
        if (isRedirectUrl(uri)) {
            val token = uri.getQueryParameter(AUTH_CODE_PARAM)
            if (StringUtils.isNotEmpty(token)) {
                appleCallback.onSignInWithAppleSuccess(authorizationCode = token!!)
            } else {
                Log.d(TAG, "Token is not found")
                appleCallback.onSignInWithAppleFailure()
            }
        }
    }

    /**
     * Checks for the HTTPS Url and determines if the webview is making the initial call to Sign In with
     * Apple or is returning from the call.
     *
     * @param view - WebView that the URL will load on
     * @param url - URL with data
     * @return boolean value to determine if the click event has been consumed or not.
     */
    private fun isUrlOverridden(view: WebView?, url: Uri?): Boolean {
        // Returning true tells the WebView that this client handled the navigation, so the
        // WebView's own load is dropped; false lets the WebView load the URL normally.
        return when {
            // If the URL contains Apple ID URL, the client is making its first call to Apple for authentication
            url.toString().contains(APPLE_ID_URL) -> reloadUrl(view, url.toString())
            // If the URL is the same as the redirect Url, Apple has returned from an authentication request
            // and we will need to grab the data from the URL the determine if authentication was a success or failure.
            isRedirectUrl(url) -> returnState(url)
            else -> false
        }
    }

    private fun isRedirectUrl(url: Uri?): Boolean {
        if (url == null) return false
        val redirect = Uri.parse(redirectUrl)
        return redirect.scheme.equals(url.scheme, ignoreCase = true) &&
            redirect.host.equals(url.host, ignoreCase = true) &&
            redirect.port == url.port &&
            (url.path ?: "").trimEnd('/') == (redirect.path ?: "").trimEnd('/')
    }

    private fun reloadUrl(view: WebView?, url: String) : Boolean {
        // Loads started with loadUrl are not passed back to shouldOverrideUrlLoading, so this
        // reload of the Apple URL does not loop.
        view?.loadUrl(url)
        return true
    }

    private fun returnState(url: Uri?) : Boolean {
        val token = url?.getQueryParameter(AUTH_CODE_PARAM)
        if (StringUtils.isNotEmpty(token)) { //Apple Sign In was Successful.
            appleCallback.onSignInWithAppleSuccess(authorizationCode = token!!)
        } else { // User was not able to successfully authenticate.
            Log.d(TAG, "Token is not found")
            appleCallback.onSignInWithAppleFailure()
        }
        // True is returned whether the token was found or not, so the WebView never loads the
        // redirect page itself through this path.
        return true
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        // This runs for every page start, including the first loadUrl, which
        // shouldOverrideUrlLoading never reports.
        checkStatusFromURL(url)
        view?.evaluateJavascript(
            "(function() { return (document.getElementsByClassName('link')[0].href); })();"
        )  { value ->
            val html = value.toString()
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Log.d(TAG, "onReceivedError: ${request?.url}")
        super.onReceivedError(view, request, error)
    }

    /**
     * Only the request URL is used; the request method, headers and redirect flag are not
     * examined.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = isUrlOverridden(
        view,
        request?.url
    )

    companion object {
        private const val TAG = "AppleSignInWebViewClien"
        const val APPLE_ID_URL = "appleid.apple.com"
        const val AUTH_CODE_PARAM = "token"
    }
}
