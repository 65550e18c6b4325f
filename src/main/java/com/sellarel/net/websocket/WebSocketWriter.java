/*
 * Sends the client side of a WebSocket connection over one socket. writeHandshake builds the HTTP
 * upgrade request in the shared buffer and flushes it at once. After that, send hands each frame
 * to a single-thread executor, whose thread builds a masked frame in the same buffer and flushes
 * it through the channel. writeHandshake and writeFrame both hold this object's lock, so the two
 * never fill mBuffer at the same time. After finish has shut the executor down, send drops frames.
 */
package com.sellarel.net.websocket;

import com.sellarel.websocket.io.DirectBufferOutputStream;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Writes to the socket: the opening handshake, then masked client frames on a thread of its own,
 * so that callers on the main thread never touch the network.
 */
class WebSocketWriter {

    private final Socket mSocket;
    private final WritableByteChannel mChannel;
    /**
     * Reused for the handshake and every frame: it is cleared before each message and after each
     * flush, and only touched while this object's lock is held.
     */
    private final DirectBufferOutputStream mBuffer = new DirectBufferOutputStream();
    /**
     * One thread, so frames go out in the order send queued them.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Source of the fresh four-byte mask each frame needs.
     */
    private final SecureRandom mRandom = new SecureRandom();

    WebSocketWriter(Socket socket) throws IOException {
        mSocket = socket;
        // Wraps the socket's output stream so the buffer's ByteBuffer can be written to it.
        mChannel = Channels.newChannel(socket.getOutputStream());
    }

    /** Writes the HTTP upgrade request; called on the reader thread before any frame. */
    synchronized void writeHandshake(URI uri, String key) throws IOException {
        String path = uri.getRawPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        // The raw forms keep percent-escapes as given, e.g. path "/chat" with query "a=1" becomes
        // "/chat?a=1".
        if (uri.getRawQuery() != null) {
            path += "?" + uri.getRawQuery();
        }
        String host = uri.getHost();
        // getPort is -1 when the URI names no port, so the Host header carries a port only when it
        // is explicit, e.g. "host:8080".
        if (uri.getPort() != -1) {
            host += ":" + uri.getPort();
        }
        mBuffer.clear();
        writeLine("GET " + path + " HTTP/1.1");
        writeLine("Host: " + host);
        writeLine("Upgrade: websocket");
        writeLine("Connection: Upgrade");
        writeLine("Sec-WebSocket-Key: " + key);
        writeLine("Sec-WebSocket-Version: 13");
        // The empty line ends the header block.
        mBuffer.writeNewLine();
        flush();
    }

    private void writeLine(String line) {
        mBuffer.writeString(line);
        mBuffer.writeNewLine();
    }

    /** Queues one frame; it is written on the writer thread. A failed write closes the socket. */
    void send(final int opcode, final byte[] payload) {
        // execute throws RejectedExecutionException once finish has shut the executor down, and
        // the frame is then dropped without error.
        try {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        writeFrame(opcode, payload);
                    } catch (IOException e) {
                        try {
                            mSocket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // the connection has ended
        }
    }

    /** Lets the queued frames go out, then stops the writer thread. */
    void finish() {
        // shutdown refuses new frames but still runs the ones already queued.
        mExecutor.shutdown();
        try {
            // Waits at most one second. Frames still queued after that keep running on the writer
            // thread; finish just stops waiting for them.
            mExecutor.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the caught exception cleared, so the caller can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** One final frame; a client masks every frame it sends (RFC 6455 5.3). */
    private synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
        int length = payload.length;
        mBuffer.clear();
        // First byte: the FIN bit 0x80 plus the opcode, e.g. opcode 1 gives 0x81.
        mBuffer.write(0x80 | opcode);
        // Second byte: the MASK bit 0x80 plus a length code. Lengths up to 125 fit in it directly.
        // 126 means a 16-bit length follows, and 127 means a 64-bit one, both big-endian. For 300
        // bytes the writer sends 0xFE, then 0x01, 0x2C.
        if (length <= 125) {
            mBuffer.write(0x80 | length);
        } else if (length <= 0xFFFF) {
            mBuffer.write(0x80 | 126);
            mBuffer.write(length >> 8);
            mBuffer.write(length);
        } else {
            mBuffer.write(0x80 | 127);
            // Eight bytes from the highest down. payload.length is an int, so the first four are
            // always zero, e.g. 70000 gives 00 00 00 00 00 01 11 70.
            for (int shift = 56; shift >= 0; shift -= 8) {
                mBuffer.write((int) ((long) length >> shift));
            }
        }
        // A new random mask for every frame, written right after the length.
        byte[] mask = new byte[4];
        mRandom.nextBytes(mask);
        mBuffer.write(mask);
        // Masking goes into a new array, so the caller's payload is left unchanged.
        byte[] masked = new byte[length];
        for (int i = 0; i < length; i++) {
            // i & 3 cycles through mask bytes 0, 1, 2, 3, e.g. payload byte 0x41 with mask byte
            // 0x0F is sent as 0x4E.
            masked[i] = (byte) (payload[i] ^ mask[i & 3]);
        }
        mBuffer.write(masked);
        flush();
    }

    private void flush() throws IOException {
        // Switches the buffer from filling to draining before it is read.
        mBuffer.flip();
        ByteBuffer buffer = mBuffer.getBuffer();
        // A channel write may take only part of what remains, so it repeats until the buffer is
        // empty.
        while (buffer.hasRemaining()) {
            mChannel.write(buffer);
        }
        // Leaves the buffer empty for the next message.
        mBuffer.clear();
    }
}
