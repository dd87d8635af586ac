/*
 * Hosts the WebView in which the user signs in with Apple and turns the outcome into an activity
 * result. On creation, the layout is inflated and padded for the system bars. The WebView then
 * gets JavaScript enabled, a client that watches for the redirect, and the authorization URL. The
 * client calls back into this activity, which sets the result and finishes, and
 * AppleSignInLauncher reads that result.
 */
package com.alleren.base.landing.apple

import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AppleSignInBinding
import androidx.activity.enableEdgeToEdge
import app.viewutil.applySystemBarPadding

/**
 * Activity containing the AppleSignIn
 *
 * Sign In with Apple runs in a WebView: a URL to the Apple Sign In service is set up using the
 * client id and a WebViewClient is set up to get the auth code from the redirect url back to the application.
 */
class AppleSignInActivity : AppCompatActivity(), AppleSignInCallback {

    private lateinit var binding : AppleSignInBinding

    private val appleRequest = AppleRequestBuilder()

    private fun setupWebView() : WebSettings {
        return with(binding.webView) {
            val webSettings = settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            // The client is attached before loadUrl, so the very first page load is already
            // observed.
            webViewClient = AppleSignInWebViewClient(this@AppleSignInActivity)
            loadUrl(appleRequest.buildUrl())
            webSettings
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AppleSignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applySystemBarPadding()
        setupWebView()
    }

    override fun onSignInWithAppleFailure() {
        val returnResult = Intent()
        // Failure still reports RESULT_OK, but with no authorization code extra, so the launcher
        // maps it to a logged Apple SSO error.
        setResult(RESULT_OK, returnResult)
        finish()
    }

    override fun onSignInWithAppleSuccess(authorizationCode: String) {
        val returnResult = Intent().apply {
            putExtra(AUTHORIZATION_CODE, authorizationCode)
        }
        setResult(RESULT_OK, returnResult)
        finish()
    }

    companion object {
        const val AUTHORIZATION_CODE = "authCode"
    }
}
