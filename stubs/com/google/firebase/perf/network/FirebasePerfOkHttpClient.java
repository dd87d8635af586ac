// A stand-in for Firebase Performance's FirebasePerfOkHttpClient (com.google.firebase:firebase-perf
// is not served here): execute runs the OkHttp call as is, without timing it.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
