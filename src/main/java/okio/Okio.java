/*
 * Static entry points that turn files, streams and sockets into a Sink or Source and add
 * buffering; every method forwards its arguments unchanged to c0_2 or b0_2 and returns the result.
 */
package okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Sink 与 Source 实例化
 */
public abstract class Okio {

    public static final Sink blackhole() {
        return c0_2.a();
    }

    /**
     * buffer is overloaded: a Sink yields a BufferedSink and a Source yields a BufferedSource.
     */
    public static final BufferedSink buffer(Sink sink) {
        return c0_2.b(sink);
    }

    public static final BufferedSource buffer(Source source) {
        return c0_2.c(source);
    }

    /**
     * Hands the AssertionError to b0_2.c and returns its boolean answer.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return b0_2.c(assertionError);
    }

    public static final Sink a(File file) {
        return b0_2.b(file);
    }

    /**
     * Passes the file, the flag, the int and the Object to b0_2.h exactly as given.
     */
    public static Sink sink$default(File file, boolean z, int i, Object obj) {
        return b0_2.h(file, z, i, obj);
    }

    public static final Sink f(File file) {
        return b0_2.d(file);
    }

    /**
     * The boolean is passed through to b0_2.e unchanged.
     */
    public static final Sink sink(File file, boolean z) {
        return b0_2.e(file, z);
    }

    public static final Sink sink(OutputStream outputStream) {
        return b0_2.f(outputStream);
    }

    /**
     * Only the Socket overloads declare IOException; the file and stream overloads declare none.
     */
    public static final Sink sink(Socket socket) throws IOException {
        return b0_2.g(socket);
    }

    public static final Source source(File file) {
        return b0_2.i(file);
    }

    public static final Source source(InputStream inputStream) {
        return b0_2.j(inputStream);
    }

    public static final Source source(Socket socket) throws IOException {
        return b0_2.k(socket);
    }
}
