/*
 * Forwards app analytics events to two back ends, a Braze tracker and a Firebase tracker, both
 * passed in through the constructor. Most public methods send one fixed event name to both back
 * ends. trackDialer911 and the two sign-out methods report to Firebase only. Login, sign-up,
 * purchase and screen-view calls go to dedicated methods on each tracker, and those methods build
 * their own payloads. The class only reads its constructor fields, so its methods can be called in
 * any order.
 */
package app.analytics4

import android.os.Bundle
import app.billing4.Purchase2
import authentication.AuthenticationType
import androidx.core.os.bundleOf as createBundle
import com.braze.models.outgoing.BrazeProperties
import com.alleren.base.repository.AccountManager
import org.json.JSONObject

open class AnalyticsTracker(
    private val firebaseTracker: FirebaseTracker,
    private val brazeTracker: BrazeTracker,
    private val accountManager: AccountManager
){

    private fun trackBraze(event: String) {
        brazeTracker.logEvent(event)
    }

    private fun trackBrazeWithProperties(event: String, properties: BrazeProperties) {
        brazeTracker.logEventWithProperties(event, properties)
    }

    /**
     * The bundle defaults to null, so a plain event reaches Firebase with no parameters.
     */
    private fun trackFirebase(event: String, bundle: Bundle? = null) {
        firebaseTracker.logEvent(event, bundle)
    }

    fun trackAppleLoginSelect() {
        trackBraze("USER_SSO_APPLE_LOGIN_SELECT")
        trackFirebase("USER_SSO_APPLE_LOGIN_SELECT")
    }

    fun trackAppleSignupSelect() {
        trackBraze("USER_SSO_APPLE_SIGNUP_SELECT")
        trackFirebase("USER_SSO_APPLE_SIGNUP_SELECT")
    }

    fun trackGoogleLoginSelect() {
        trackBraze("USER_SSO_GOOGLE_LOGIN_SELECT")
        trackFirebase("USER_SSO_GOOGLE_LOGIN_SELECT")
    }

    fun trackGoogleSignupSelect() {
        trackBraze("USER_SSO_GOOGLE_SIGNUP_SELECT")
        trackFirebase("USER_SSO_GOOGLE_SIGNUP_SELECT")
    }

    /**
     * Braze receives a bare SIGN_IN event, while Firebase also records the login method taken from
     * authenticationType.
     */
    fun trackLogin(authenticationType: AuthenticationType) {
        brazeTracker.logSignIn()
        firebaseTracker.logLogin(authenticationType)
    }

    fun trackDialer911() {
        trackFirebase("NATIVE_DIALER_911")
    }

    /**
     * The two back ends filter this differently. Firebase drops account-balance purchases, and
     * Braze sends a purchase only when app-wide purchase tracking is enabled.
     */
    fun trackPurchaseRedeemed(currentAllerenPurchase: Purchase2) {
        brazeTracker.logPurchase(currentAllerenPurchase)
        firebaseTracker.logPurchaseAndViewItem(currentAllerenPurchase)
    }

    /**
     * On both back ends, type becomes the event name, and the purchase fields become its
     * properties or parameters.
     */
    fun trackPurchaseEvent(type: String, allerenPurchase: Purchase2) {
        brazeTracker.logPurchaseProperties(type, allerenPurchase)
        firebaseTracker.logPurchaseEvent(type, allerenPurchase)
    }

    fun trackScreenView(screenName: String) {
        brazeTracker.logScreenView(screenName)
        firebaseTracker.logScreenView(screenName)
    }

    fun trackNumberShare() {
        trackBraze("USER_NUMBER_SHARE")
        trackFirebase("USER_NUMBER_SHARE")
    }

    fun trackSignOutInvalidToken() {
        trackFirebase("SIGN_OUT_INVALID_TOKEN")
    }
    fun trackSignOutTokenMigrationFail() {
        trackFirebase("SIGN_OUT_TOKEN_MIGRATION_FAIL")
    }

    /**
     * Firebase is called before Braze here, the opposite of trackLogin. Neither call uses the
     * other's result.
     */
    fun trackSignUp(authenticationType: AuthenticationType) {
        firebaseTracker.logSignUp(authenticationType)
        brazeTracker.logSignUp()
    }

    fun trackTelLink() {
        trackBraze("USER_TEL_LINK")
        trackFirebase("USER_TEL_LINK")
    }

    fun trackDraftTextSaved() {
        trackBraze("USER_DRAFT_TEXT_SAVED")
        trackFirebase("USER_DRAFT_TEXT_SAVED")
    }

    /**
     * The same TYPE value goes to both back ends. Braze takes it as JSON wrapped in
     * BrazeProperties, and Firebase takes it as a Bundle.
     */
    fun trackShareToAlleren(type: MessageType) {
        val properties = mapOf("TYPE" to type.type)
        trackBrazeWithProperties("USER_SHARE_TO_ALLEREN", BrazeProperties(JSONObject(properties)))
        trackFirebase("USER_SHARE_TO_ALLEREN", createBundle("TYPE" to type.type))
    }

    /**
     * This has the same payload shape as trackShareToAlleren; only the event name differs.
     */
    fun trackShareToAllerenSent(type: MessageType) {
        val properties = mapOf("TYPE" to type.type)
        trackBrazeWithProperties("USER_SHARE_TO_ALLEREN_SENT", BrazeProperties(JSONObject(properties)))
        trackFirebase("USER_SHARE_TO_ALLEREN_SENT", createBundle("TYPE" to type.type))
    }
}
