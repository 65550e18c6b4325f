/*
 * OutputStream that writes into a direct ByteBuffer and grows it when a write would pass the
 * capacity. Growth allocates a larger direct buffer, copies the old contents and restores the
 * write position. Callers read the bytes by calling flip and then the buffer from getBuffer, and
 * reuse the stream after clear.
 */
package com.sellarel.websocket.io;

import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

public class DirectBufferOutputStream extends OutputStream {

    /**
     * Replaced by a new object whenever the stream grows, so a reference taken from getBuffer goes
     * stale after a growing write.
     */
    private ByteBuffer buffer;

    private final int initialSize, growthSize;

    public DirectBufferOutputStream() {
        // Starts at 128 KiB and grows in steps of 64 KiB.
        this(128 * 1024, 64 * 1024);
    }

    public DirectBufferOutputStream(int newInitialSize, int newGrowthSize) {
        initialSize = newInitialSize;
        growthSize = newGrowthSize;
        // A direct buffer lives outside the Java heap, which lets it be handed to native or
        // channel I/O without an extra copy.
        buffer = ByteBuffer.allocateDirect(initialSize);
        buffer.clear();
    }

    /**
     * Returns the live buffer itself, so changes to its position or limit also affect later
     * writes.
     */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    public Buffer flip() {
        return buffer.flip();
    }

    public Buffer clear() {
        return buffer.clear();
    }

    public int remaining() {
        return buffer.remaining();
    }

    /**
     * Rounds the new capacity up to the next multiple of growthSize above index; e.g. index 200000
     * with growth 65536 gives (3 + 1) * 65536 = 262144. growthSize must be positive or the
     * division throws ArithmeticException.
     */
    public synchronized void ensureCapacity(int index) {

        if (index > buffer.capacity()) {
            ByteBuffer oldBuffer = buffer;
            final int position = buffer.position();

            buffer = ByteBuffer.allocateDirect(((index / growthSize) + 1)
                    * growthSize);
            // clear sets the old buffer's position to 0 and its limit to capacity, so put copies
            // the whole old capacity, not just the written part.
            oldBuffer.clear();
            buffer.clear();
            buffer.put(oldBuffer);
            // Puts the position back to where writing stopped, so the copied tail past it is
            // overwritten by the next write.
            buffer.position(position);
        }
    }

    @Override
    public synchronized void write(int oneByte) {
        if (buffer.position() + 1 > buffer.capacity()) {
            // Asks for one byte past capacity; from 131072 bytes with 64 KiB growth this gives (2
            // + 1) * 65536 = 196608.
            ensureCapacity(buffer.capacity() + 1);
        }
        buffer.put((byte) oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int count) {
        if (this.buffer.position() + count > this.buffer.capacity()) {
            // Capacity plus count is always enough because the position never exceeds capacity.
            ensureCapacity(this.buffer.capacity() + count);
        }
        this.buffer.put(buffer, offset, count);
    }

    @Override
    public synchronized void write(byte[] buffer) {
        write(buffer, 0, buffer.length);
    }

    /**
     * Lombok's SneakyThrows rethrows the checked UnsupportedEncodingException from getBytes
     * without declaring it.
     */
    @SneakyThrows
    public synchronized void writeString(String str) {
        write(str.getBytes("UTF-8"));
    }

    /**
     * Writes a carriage return followed by a line feed.
     */
    public synchronized void writeNewLine() {
        write(0x0D);
        write(0x0A);
    }
}
