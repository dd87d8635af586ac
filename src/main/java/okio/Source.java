/*
 * Declares a byte origin: read moves bytes into a Buffer and returns a long, and close may throw
 * IOException.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

/**
 * buffer的 source 数据的输入
 */
public interface Source extends Closeable {

    @Override
    void close() throws IOException;

    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
