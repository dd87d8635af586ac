/*
 * Declares the buffered input side: a Source that is also a ReadableByteChannel, with methods to
 * read bytes, integers, ByteStrings and strings, to search with indexOf, to match with select or
 * rangeEquals, and to peek.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * buffer 资源 接口
 */
public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer h();

    boolean exhausted();

    Buffer r();

    InputStream inputStream();

    long y(ByteString bytes);

    long F(ByteString bytes);

    byte readByte();

    byte[] readByteArray();

    ByteString readByteString();

    ByteString readByteString(long byteCount);

    long D0() throws EOFException;

    /**
     * readShort, readShortLe and readLong declare EOFException, so callers must handle input that
     * ends too early.
     */
    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    String Y0();

    String J(long count);

    int select(Options options);

    boolean rangeEquals(long offset, ByteString bytes);

    /**
     * Both readFully overloads declare EOFException, while readAll drains into a Sink and returns
     * a long.
     */
    void readFully(Buffer sink, long byteCount) throws EOFException;

    long readAll(Sink sink);

    String d0();

    long n1() throws EOFException;

    BufferedSource peek();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    String t0(long count);

    byte[] readByteArray(long byteCount);

    String readString(Charset charset);

    /**
     * Searches only between fromIndex and toIndex and returns the position as a long.
     */
    long indexOf(byte b, long fromIndex, long toIndex);

    /**
     * Returns a boolean rather than throwing, unlike require below.
     */
    boolean request(long byteCount);

    int V0();

    long k0() throws EOFException;

    void skip(long byteCount);

    void require(long byteCount);
}
