/*
 * OkHttp interceptor that rebuilds each outgoing request with app version, installation id, OS
 * level, device and language headers, then passes it down the chain.
 */
package com.alleren.base.helpers.http;

import android.os.Build;

import androidx.annotation.NonNull;

import com.velvato.maelstrom.Maelstrom;
import com.alleren.base.AllerenApp;
import com.alleren.base.SharedData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultHeaderInterceptor implements Interceptor {

    // Intercept HTTP Request and adds extra headers
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // newBuilder copies the original request and keeps its headers; header() replaces any
        // existing value with the same name, so the values below override headers set by the
        // caller.
        Request.Builder builder = chain.request().newBuilder();

        builder.header("app.branch", "android");
        builder.header("app.versionCode", AllerenApp.getVersionCode());
        builder.header("app.versionName", AllerenApp.getVersionName());

        builder.header("maelstromId", Maelstrom.getInstance().getInstallationId());
        // Version code of the OS
        builder.header("os.version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        builder.header("dev.model", Build.MODEL);
        builder.header("dev.manufacturer", android.os.Build.MANUFACTURER);
        builder.header("dev.brand", Build.BRAND);

        // Fixed text, not built from getVersionName or getVersionCode.
        builder.header("User-Agent", "Alleren-Client-Android [ Version 4.10.3 (41790) ]");
        builder.header("Accept-Language", SharedData.getInstance().getDeviceLanguages());

        // The response from the rest of the chain is returned unchanged.
        return chain.proceed(builder.build());
    }

}
