/*
 * Declares a byte destination: write takes byteCount bytes from a Buffer, and flush and close here
 * declare no checked exceptions.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;

/**
 * buffer的 sink 数据的输出
 */
public interface Sink extends Closeable, Flushable {

    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long byteCount);
}
