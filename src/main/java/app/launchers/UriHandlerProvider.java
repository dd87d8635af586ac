package app.launchers;

import android.net.Uri;

import e.c_2;

public abstract class UriHandlerProvider {
    public static final ActivityResultLauncherWrapper makeUriHandler() {
        // Every non-null result Uri is pushed into a new UriChannel; the Uri is null when nothing
        // is picked.
        return new ActivityResultLauncherWrapper(new c_2(), value -> {
            makeUriHandler$lambda$0((Uri) value);
        });
    }

    private static final void makeUriHandler$lambda$0(Uri uri) {
        if (uri != null) {
            new UriChannel().offer(uri);
        }
    }
}
