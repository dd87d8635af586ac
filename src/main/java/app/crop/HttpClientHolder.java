/*
 * Keeps one shared OkHttpClient, created by the first getClient call and returned again by later
 * calls.
 */
package app.crop;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static final HttpClientHolder INSTANCE = new HttpClientHolder();
    private OkHttpClient client;
    
    private HttpClientHolder() { }
    
    public OkHttpClient getClient() {
        if (client == null)
            client = new OkHttpClient();
        return client;
    }
}
