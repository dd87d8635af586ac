/*
 * Feeds a byte range of a shared buffer into several message digests, and reports the buffer's
 * remaining length at construction as its size.
 */
package cynenex;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

final class ByteBufferSlice implements DigestSource {
    private final ByteBuffer buffer;

    public ByteBufferSlice(ByteBuffer buffer) {
        this.buffer = buffer.slice();
    }

    @Override
    public final void updateDigests(MessageDigest[] digests, long offset, int length) {
        ByteBuffer byteBuffer = null;

        // Limit and position of the shared view are changed under its lock, limit first so the new
        // position never exceeds it.
        synchronized (this.buffer) {
            ((Buffer) this.buffer).limit((int)offset + length);
            ((Buffer) this.buffer).position((int) offset);
            byteBuffer = this.buffer.slice();
        }

        for (MessageDigest digest : digests) {
            ((Buffer) byteBuffer).position(0);
            digest.update(byteBuffer);
        }
    }

    @Override
    public final long size() {
        return this.buffer.capacity();
    }
}
