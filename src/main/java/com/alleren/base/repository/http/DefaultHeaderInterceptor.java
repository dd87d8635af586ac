/*
 * An OkHttp interceptor that copies each outgoing request, stamps it with app, device, billing and
 * language headers, and then passes it down the chain. The device id is read once from the Android
 * settings in the constructor and reused. The timestamp, emulator flag, billing locale and
 * language are looked up again for every request.
 */
package com.alleren.base.repository.http;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.velvato.maelstrom.Maelstrom;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.EmulatorDetector;
import com.alleren.base.repository.sharedData.SharedData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.billing4.BillingLocale;

public class DefaultHeaderInterceptor implements Interceptor {

    private final String DEVICE_ID;


    @SuppressLint("HardwareIds")
    public DefaultHeaderInterceptor() {
        // The application context must be ready when the interceptor is built, and the value stays
        // fixed for the interceptor's lifetime.
        DEVICE_ID = Settings.Secure.getString(AllerenApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder();
        // header() replaces any value already set under the same name, so these values override
        // headers the caller put on the request.
        requestBuilder.header("app.branch", "android");
        requestBuilder.header("app.versionCode", AllerenApp.getVersionCode());
        requestBuilder.header("app.versionName", AllerenApp.getVersionName());
        requestBuilder.header("app.deviceId", DEVICE_ID);
        requestBuilder.header("maelstromId", Maelstrom.getInstance().getInstallationId());

        requestBuilder.header("os.version", String.valueOf(Build.VERSION.SDK_INT));
        requestBuilder.header("dev.model", Build.MODEL);
        requestBuilder.header("dev.manufacturer", Build.MANUFACTURER);
        requestBuilder.header("dev.brand", Build.BRAND);
        // This is milliseconds since the epoch at the moment the request is intercepted, not when
        // the request was created.
        requestBuilder.header("dev.dateTime", String.valueOf(System.currentTimeMillis()));
        requestBuilder.header("dev.isEmulator", String.valueOf(EmulatorDetector.isEmulator()));
        BillingLocale billingLocale = AllerenApp.getBillingLocale();
        requestBuilder.header("user.billing.currency", billingLocale.getCurrency());
        requestBuilder.header("user.billing.country", billingLocale.getCountry());

        String userAgentString = "Alleren-Client-Android [ Version 5.41.0 (100087) ]";
        requestBuilder.header("User-Agent", userAgentString);

        String language = SharedData.getInstance().getDeviceLanguages();
        requestBuilder.header("Accept-Language", language);

        return chain.proceed(requestBuilder.build());
    }
}
