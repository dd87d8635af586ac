/*
 * Static entry points send each app analytics event to one or more back ends: Maelstrom for
 * purchase, generic and screen-view events, Braze for custom events, and Firebase Analytics for
 * events and screen names. trackEvent sends the same event name and properties to Braze and then
 * to Firebase, logScreen reaches all three, and logFreeNumbersSearch goes through both trackEvent
 * and logEvent. Braze and Firebase are reached through AllerenApp's application context and
 * companion accessors, and Maelstrom through its getInstance singleton, so those must be ready
 * before any call. Braze failures in trackEvent and any failure in the free-number search are
 * reported through ErrorLogger instead of being thrown.
 */
package app.analytics4;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.billing4.Purchase2;

import com.velvato.maelstrom.Maelstrom;
import com.velvato.maelstrom.models.eventTypes.BaseMaelstromEvent;
import com.velvato.maelstrom.models.eventTypes.FreeNumberEventBuilder;
import com.velvato.maelstrom.models.eventTypes.GenericEvent;
import com.velvato.maelstrom.models.eventTypes.PurchaseEventBuilder;
import com.velvato.maelstrom.models.eventTypes.ScreenViewEvent;
import com.velvato.maelstrom.models.eventTypes.ScreenViewEventBuilder;
import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.alleren.base.core.AllerenApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract only so it cannot be instantiated; every method is static.
 */
public abstract class AnalyticsLogger {
    public static void logPurchase(String event, Purchase2 purchase){
        // A null purchase returns before anything is logged.
        if (purchase == null) {
            return;
        }
        // The purchase's label goes into the event's error-name slot and getErrorReason into error
        // reason, next to product id, analytics type, price cast to float, platform as payment
        // source, promotion, currency and store.
        Maelstrom.getInstance().logEvent(event,
                new PurchaseEventBuilder()
                        .setPackageId(purchase.getProductId())
                        .setPurchaseType(purchase.getAnalyticsType())
                        .setPrice((float) purchase.getPrice())
                        .setPaymentSource(purchase.getPlatform())
                        .setPromotionId(purchase.getPromotionId())
                        .setCurrency(purchase.getCurrency())
                        .setStoreId(purchase.getStoreId())
                        .setErrorName(purchase.getLabel())
                        .setErrorReason(purchase.getErrorReason())
                        .createPurchaseEvent());
    }

    public static void logEvent(String type, BaseMaelstromEvent event){
        // Only a GenericEvent takes the logGenericEvent route after a cast; every other event,
        // null included, goes to logEvent because instanceof is false for null.
        if (event instanceof GenericEvent) Maelstrom.getInstance().logGenericEvent(type,(GenericEvent) event);
        else Maelstrom.getInstance().logEvent(type,event);
    }

    /**
     * track custom event
     *
     * @param event event name
     * @param properties custom properties, may be null
     */
    public static void trackEvent(final String event, final Map properties) {
        // Verbose logcat line, written before either back end is called.
        Log.v(AnalyticsLogger.class.getName(), "Tracking Custom Event - " + event);

        // The catch covers only the Braze step, so a failing conversion or Braze call is printed
        // and reported but Firebase logging below still runs.
        try {
            if (properties != null) {
                // The raw map becomes a JSONObject so Braze can take it as BrazeProperties.
                JSONObject jsonObject = new JSONObject(properties);
                BrazeProperties brazeProperties = new BrazeProperties(jsonObject);
                Braze.getInstance(AllerenApp.getAppContext()).logCustomEvent(event, brazeProperties);
            } else {
                Braze.getInstance(AllerenApp.getAppContext()).logCustomEvent(event);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ErrorLogger.logThrowable(exception);
        }

        // Firebase gets a Bundle of strings: keys and values both go through toString and null
        // values are dropped, so {"area": 212, "x": null} becomes a bundle with only area="212".
        if (properties != null) {
            Bundle b = new Bundle();
            for (Object key : properties.keySet()) {
                Object value = properties.get(key);
                if (value != null)
                    b.putString(key.toString(), value.toString());
            }
            AllerenApp.Companion.getFirebaseAnalytics().logEvent(event, b);
        } else
            AllerenApp.Companion.getFirebaseAnalytics().logEvent(event, null);
    }

    public static void logInstallReferrer(final String referrer) {
        Bundle referralBundle = new Bundle();
        referralBundle.putString("referrer", referrer);
        // A single Firebase event "install_referrer" carries the referrer under the key
        // "referrer".
        AllerenApp.Companion.getFirebaseAnalytics().logEvent("install_referrer", referralBundle);
    }

    public static void logScreen(final Activity activity, final String screenName) {
        Log.v(AnalyticsLogger.class.getName(), "Tracking Screenview - " + screenName);

        // A null screen name stops here, after the verbose log line, so no back end sees the view.
        if (screenName != null) {

            // Passing null as the class override leaves Firebase's screen class at its default.
            AllerenApp.Companion.getFirebaseAnalytics().setCurrentScreen(activity, screenName, null);

            BrazeProperties props = new BrazeProperties();
            props.addProperty("screen_name", screenName);
            // Braze gets the view as a custom SCREEN_VIEW event whose screen_name property holds
            // the name.
            Braze.getInstance(AllerenApp.getAppContext()).logCustomEvent("SCREEN_VIEW", props);

            ScreenViewEvent event = new ScreenViewEventBuilder()
                    .setScreenId(screenName)
                    .createScreenViewEvent();
            // Maelstrom gets the same SCREEN_VIEW name with a screen-view event whose screen id is
            // the screen name.
            Maelstrom.getInstance().logEvent("SCREEN_VIEW",event);
        }
    }

    public static void logSignout(boolean isAuthorized) {
        String account_number = AllerenApp.Companion.getAccountNumber();
        boolean database_dropped = isAuthorized;

        // TextUtils.isEmpty treats null and "" alike, so a sign-out with no account number logs
        // nothing.
        if (!TextUtils.isEmpty(account_number)) {
            Bundle b = new Bundle();
            b.putString("acc", account_number);
            b.putBoolean("isAuthorized", database_dropped);
            // The Firebase "Signout" event carries the account number as acc and the caller's flag
            // as isAuthorized.
            AllerenApp.Companion.getFirebaseAnalytics().logEvent("Signout", b);
        }
    }

    public static void logFreeNumbersSearch(String areaPrefix) {
        try {
            // A null prefix logs nothing. Otherwise the search goes to Braze/Firebase through
            // trackEvent and separately to Maelstrom.
            if (areaPrefix != null) {
                Map<String, Object> event_parameters = new HashMap<>();
                event_parameters.put("area", areaPrefix);
                // For prefix "415", Braze and Firebase get FREE_NUMBER_SEARCH with area="415", and
                // Maelstrom gets a free-number event with area prefix 415.
                trackEvent("FREE_NUMBER_SEARCH", event_parameters);
                logEvent("FREE_NUMBER_SEARCH", new FreeNumberEventBuilder()
                        .setAreaPrefix(areaPrefix)
                        .createFreeNumberEvent());
            }
        } catch (Exception e) {
            // trackEvent already absorbs Braze failures, so this catch picks up Firebase or
            // Maelstrom failures, which are printed and reported, not rethrown.
            e.printStackTrace();
            ErrorLogger.logThrowable(e);
        }
    }

}
