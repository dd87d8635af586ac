/*
 * Declares the buffered output side: a Sink that is also a WritableByteChannel, with write methods
 * for byte arrays, ByteStrings, integers and UTF-8 text that return a BufferedSink so calls can
 * chain, plus an OutputStream view and flush.
 */
package okio;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

/**
 * buffer 接口
 */
public interface BufferedSink extends Sink, WritableByteChannel {

    Buffer h();

    BufferedSink G();

    BufferedSink u();

    @Override
    void flush();

    OutputStream outputStream();

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeByte(int b);

    BufferedSink R0(long value);

    BufferedSink q0(long value);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int s);

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8(String string, int beginIndex, int endIndex);
}
