package cz.dorvezo.ali;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Java-like wrapper for a native deserializer.
 */
public class Deserializer extends InputStream {

	/**
	 * A fixed 1 MB direct buffer is the staging area; no single chunk can be larger.
	 */
	private static final int BUFFER_SIZE = 1024 * 1024; // 1 MB
	private final DeserializerPtr mPtr;
	private final ByteBuffer mDirectMemory;

	@JNI
	private Deserializer(DeserializerPtr ptr) {
		mDirectMemory = ByteBuffer.allocateDirect(BUFFER_SIZE);
		mPtr = ptr;
	}

	/**
	 * Attempt to read data into non-direct managed byte array
	 *
	 * @param b            byte array to put data into
	 * @param offset       offset in the byte array
	 * @param byteToRead   number of bytes to read
	 * @return number of bytes actually read or -1 on EOF
	 */
	private int readChunk(byte[] b, int offset, int byteToRead) {
		((Buffer) mDirectMemory).rewind(); // rewind buffer to write from the start

		// Native code writes into direct memory, which is then copied into the managed array; the
		// return value is -1 on end of stream.
		final int bytesRead = mPtr.readToDirectMem(mDirectMemory, byteToRead);

		if (bytesRead > 0) {
			((Buffer) mDirectMemory).rewind(); // rewind buffer to read from the start

			// Copies only the bytes actually read, so a short read leaves the rest of b untouched.
			mDirectMemory.get(b, offset, bytesRead);
		}

		return bytesRead;
	}

	/** @inheritDoc */
	@Override
	@JNI
	public int available() {
		if (mPtr.isClosed()) {
			return 0;
		}
		// actual implementation occupies itself with the size...
		final Long available = mPtr.available();

		// ...reporting "I have something to tell you" otherwise makes no sense...
		if (available == null) {
			// A null size means an unknown amount; returning 1 tells callers a read will not
			// necessarily block.
			return 1;
		}

		// ...but Java works in "sizes that might be represented by int"
		return available.intValue();
	}

	/** @inheritDoc */
	@Override
	public void close() {
		mPtr.close();
	}

	/** @inheritDoc */
	@Override
	@JNI
	public synchronized void mark(int readlimit) {
		mPtr.mark(readlimit);
	}

	/** @inheritDoc */
	@Override
	@JNI
	public boolean markSupported() {
		return mPtr.markSupported();
	}

	/** @inheritDoc */
	@Override
	@JNI
	public int read(byte[] b) {
		return read(b, 0, b.length);
	}

	/** @inheritDoc */
	@Override
	@JNI
	public synchronized void reset() {
		mPtr.reset();
	}

	/** @inheritDoc */
	@Override
	@JNI
	public long skip(long n) throws IOException {
		// Fails before calling into native code when the stream cannot seek.
		if (!mPtr.seekSupported()){
			throw new IOException("Cannot seek in the stream.");
		}
		return mPtr.skip(n);
	}

	/** @inheritDoc */
	@Override
	@JNI
	public int read(byte[] b, int offset, int byteToRead) {
		int bytesRead = 0;

		// Loops until the request is filled or the stream ends; stops early only on -1. A zero
		// request returns 0 without reading.
		while (byteToRead > 0) {
			// The count passed is the remaining request, capped at the 1 MB buffer.
			final int bytesReadNow = readChunk(b, offset + bytesRead, Math.min(byteToRead, BUFFER_SIZE));

			if (bytesReadNow != -1) {
				bytesRead += bytesReadNow;
				byteToRead -= bytesReadNow;
			} else {
				if (bytesRead == 0) {
					// -1 is returned only when nothing was read; a partial read returns its count.
					return -1;
				} else {
					break;
				}
			}
		}
		return bytesRead;
	}

	/** @inheritDoc */
	@Override
	@JNI
	public int read() {
		return mPtr.read();
	}

	private static class DeserializerPtr {
		private long mNativePtr;

		@JNI
		private DeserializerPtr(long nativePtr) {
			// Zero is reserved as the closed marker, so it is rejected at construction.
			if (nativePtr == 0) {
				throw new IllegalArgumentException("Native pointer cannot be null.");
			}

			mNativePtr = nativePtr;
		}

		void close() {
			closeNative(mNativePtr);
			// Zero marks the stream closed; isClosed() and available() rely on it.
			mNativePtr = 0;
		}

		@JNI
		long getNativePtr() {
			return mNativePtr;
		}

		@JNI
		native Long available();

		@JNI
		native void closeNative(long ptr);

		@JNI
		native void mark(int readlimit);

		@JNI
		native boolean markSupported();

		@JNI
		native int read();

		@JNI
		native int readToDirectMem(ByteBuffer directBuffer, int byteToRead);

		@JNI
		native long skip(long n);

		@JNI
		native void reset();

		@JNI
		native boolean seekSupported();

		boolean isClosed() {
			return mNativePtr == 0;
		}
	}
}
