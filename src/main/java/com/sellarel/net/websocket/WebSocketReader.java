/*
 * Runs the whole life of one connection on its own thread. It opens the TCP connection, does the
 * opening handshake with a random key checked against Sec-WebSocket-Accept, then loops reading
 * frame headers and payloads. The loop joins fragments into messages within the configured limits
 * and answers pings and the close frame through the writer. Every exit, whether a normal close, a
 * protocol exception or an I/O failure, ends at the bottom of run, which finishes the writer,
 * closes the socket and reports one CLOSE_* code through WebSocketClient.closed.
 */
package com.sellarel.net.websocket;

import android.util.Base64;

import com.sellarel.websocket.client.FrameHeader;
import com.sellarel.websocket.client.WebSocketListener;
import com.sellarel.websocket.io.ByteArrayBuffer;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The thread of one connection: opens the socket, does the opening handshake, then reads the
 * server's frames until the connection ends, and tells the client what happened.
 */
class WebSocketReader extends Thread {

    /**
     * Fixed GUID from RFC 6455 that the server appends to our key before hashing.
     */
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final WebSocketClient mClient;
    private final URI mUri;
    private final WebSocketConfig mConfig;

    private InputStream mIn;
    private WebSocketWriter mWriter;
    private final FrameHeader mHeader = new FrameHeader();
    /** Payload of the message being received, over all its frames. */
    private final ByteArrayBuffer mMessage = new ByteArrayBuffer();
    /** Opcode of the message being received, -1 between messages. */
    private int mMessageOpcode = -1;

    WebSocketReader(WebSocketClient client, URI uri, WebSocketConfig config) {
        super("WebSocketReader");
        mClient = client;
        mUri = uri;
        mConfig = config;
    }

    @Override
    public void run() {
        Socket socket = new Socket();
        try {
            // A ws URI without a port uses 80, the default port for that scheme.
            socket.connect(new InetSocketAddress(mUri.getHost(), mUri.getPort() == -1 ? 80 : mUri.getPort()));
        } catch (IOException e) {
            // No writer exists yet, so only the socket is closed, and the thread ends right after
            // reporting.
            close(socket);
            mClient.closed(WebSocketListener.CLOSE_CANNOT_CONNECT, e.toString());
            return;
        }
        int code;
        String reason;
        try {
            mIn = new BufferedInputStream(socket.getInputStream());
            mWriter = new WebSocketWriter(socket);
            String key = newKey();
            mWriter.writeHandshake(mUri, key);
            String status = readLine();
            // Any status other than 101, such as HTTP/1.1 404 Not Found, ends without opened; the
            // status line becomes the reason.
            if (!status.startsWith("HTTP/1.1 101")) {
                code = WebSocketListener.CLOSE_SERVER_ERROR;
                reason = status;
            } else {
                readHandshakeHeaders(key);
                // opened is called only after the accept check has passed, so onOpen never comes
                // before a rejected handshake.
                mClient.opened(mWriter);
                reason = readFrames();
                // Reached only when readFrames returned, which means the server sent its close
                // frame.
                code = WebSocketListener.CLOSE_NORMAL;
            }
        } catch (WebSocketException e) {
            code = WebSocketListener.CLOSE_PROTOCOL_ERROR;
            reason = e.getMessage();
        } catch (IOException e) {
            // Once our close frame is out, the server may just drop the connection.
            code = mClient.isCloseSent() ? WebSocketListener.CLOSE_NORMAL : WebSocketListener.CLOSE_CONNECTION_LOST;
            reason = e.toString();
        }
        // mWriter is null when the failure came before the writer was built.
        if (mWriter != null) {
            mWriter.finish();
        }
        close(socket);
        mClient.closed(code, reason);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String newKey() {
        byte[] nonce = new byte[16];
        // 16 random bytes encode to a 24-character Base64 key, padding included.
        new SecureRandom().nextBytes(nonce);
        return Base64.encodeToString(nonce, Base64.NO_WRAP);
    }

    /** Reads the response headers and checks that the server accepted the upgrade for our key. */
    private void readHandshakeHeaders(String key) throws IOException, WebSocketException {
        String upgrade = null, connection = null, accept = null;
        // Stops at the empty line that ends the headers; an EOF before it throws EOFException,
        // which run reports as a lost connection.
        for (String line = readLine(); !line.isEmpty(); line = readLine()) {
            int colon = line.indexOf(':');
            // Lines without a colon, or with one at the start, are skipped; a repeated header
            // keeps its last value.
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Upgrade")) {
                upgrade = value;
            } else if (name.equalsIgnoreCase("Connection")) {
                connection = value;
            } else if (name.equalsIgnoreCase("Sec-WebSocket-Accept")) {
                accept = value;
            }
        }
        // Connection only has to contain upgrade, so a value like keep-alive, Upgrade passes.
        if (!"websocket".equalsIgnoreCase(upgrade)
                || connection == null || !connection.toLowerCase().contains("upgrade")) {
            throw new WebSocketException("server did not upgrade to websocket");
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-1")
                    .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            throw new WebSocketException("SHA-1 missing", e);
        }
        // SHA-1 gives 20 bytes, which encode to 28 Base64 characters; a missing header leaves
        // accept null and fails here.
        if (!Base64.encodeToString(digest, Base64.NO_WRAP).equals(accept)) {
            throw new WebSocketException("wrong Sec-WebSocket-Accept: " + accept);
        }
    }

    /** One header line, without its CRLF. */
    private String readLine() throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = read()) != '\n') {
            line.append((char) b);
        }
        int end = line.length();
        // Only a CR right before the LF is removed, so a line ended by a bare LF is returned
        // whole.
        if (end > 0 && line.charAt(end - 1) == '\r') {
            line.setLength(end - 1);
        }
        return line.toString();
    }

    /**
     * Reads frames until the server's close frame, answering pings and handing finished messages
     * to the client.
     *
     * @return the reason the server gave in its close frame
     */
    private String readFrames() throws IOException, WebSocketException {
        while (true) {
            readHeader();
            byte[] payload = readFully(mHeader.mPayloadLen);
            switch (mHeader.mOpcode) {
                case WebSocketClient.OPCODE_CONTINUATION:
                    // mMessageOpcode of -1 means no message is open, so a continuation here has
                    // nothing to extend.
                    if (mMessageOpcode == -1) {
                        throw new WebSocketException("continuation frame outside a message");
                    }
                    append(payload);
                    break;
                case WebSocketClient.OPCODE_TEXT:
                case WebSocketClient.OPCODE_BINARY:
                    if (mMessageOpcode != -1) {
                        throw new WebSocketException("new message before the last one ended");
                    }
                    mMessageOpcode = mHeader.mOpcode;
                    append(payload);
                    break;
                case WebSocketClient.OPCODE_CLOSE:
                    // Echo the server's status code, unless our own close frame went first.
                    mClient.sendClose(payload.length >= 2 ? Arrays.copyOf(payload, 2) : new byte[0]);
                    // The bytes after the code are the reason, so 0x03 0xE8 followed by bye yields
                    // bye. Returning here ends the loop, so no frame after the close is read.
                    return payload.length > 2
                            ? new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8) : "";
                case WebSocketClient.OPCODE_PING:
                    // The pong echoes the ping's payload; a ping may arrive between fragments
                    // without disturbing the buffered message.
                    mWriter.send(WebSocketClient.OPCODE_PONG, payload);
                    break;
                case WebSocketClient.OPCODE_PONG:
                    break;
                default:
                    throw new WebSocketException("unknown opcode " + mHeader.mOpcode);
            }
            // Only data frames, with opcodes below 8, can finish a message: TEXT with fin 0
            // followed by CONTINUATION with fin 1 delivers both payloads as one TEXT message, and
            // a ping in between is skipped here.
            if (mHeader.mOpcode < WebSocketClient.OPCODE_CLOSE && mHeader.mFin) {
                mClient.received(mMessageOpcode, mMessage.toByteArray());
                mMessage.reset();
                mMessageOpcode = -1;
            }
        }
    }

    private void readHeader() throws IOException, WebSocketException {
        int b0 = read();
        int b1 = read();
        // b0 holds FIN in its top bit, then three reserved bits, then the 4-bit opcode, so 0x81 is
        // a final text frame.
        mHeader.mFin = (b0 & 0x80) != 0;
        mHeader.mReserved = (b0 & 0x70) >> 4;
        mHeader.mOpcode = b0 & 0x0F;
        boolean masked = (b1 & 0x80) != 0;
        long length = b1 & 0x7F;
        // A length of 126 means the real length follows in 2 bytes and 127 means 8 bytes, both
        // big-endian: 0x7E 0x01 0x00 gives 256 and a 4-byte header.
        int extended = length == 126 ? 2 : length == 127 ? 8 : 0;
        if (extended > 0) {
            length = 0;
            for (int i = 0; i < extended; i++) {
                length = (length << 8) | read();
            }
        }
        mHeader.mHeaderLen = 2 + extended + (masked ? 4 : 0);
        if (mHeader.mReserved != 0) {
            throw new WebSocketException("reserved bits set");
        }
        if (masked) {
            throw new WebSocketException("masked frame from the server");
        }
        // An 8-byte length with its top bit set shifts into a negative long and is rejected here,
        // along with anything above the frame limit.
        if (length < 0 || length > mConfig.getMaxFramePayloadSize()) {
            throw new WebSocketException("frame too large: " + length);
        }
        mHeader.mMask = null;
        mHeader.mPayloadLen = (int) length;
        mHeader.mTotalLen = mHeader.mHeaderLen + mHeader.mPayloadLen;
    }

    private void append(byte[] payload) throws WebSocketException {
        // Counts every frame of the message: with the 131072-byte default, two 80000-byte
        // fragments total 160000, so the second fails.
        if (mMessage.size() + payload.length > mConfig.getMaxMessagePayloadSize()) {
            throw new WebSocketException("message too large");
        }
        mMessage.write(payload, 0, payload.length);
    }

    private int read() throws IOException {
        int b = mIn.read();
        // End of stream becomes EOFException, an IOException, so run picks CLOSE_NORMAL or
        // CLOSE_CONNECTION_LOST by whether our close frame went out.
        if (b == -1) {
            throw new EOFException("connection closed");
        }
        return b;
    }

    private byte[] readFully(int length) throws IOException {
        byte[] data = new byte[length];
        int done = 0;
        while (done < length) {
            // read may return fewer bytes than asked, so the loop runs until the frame payload is
            // complete.
            int n = mIn.read(data, done, length - done);
            if (n == -1) {
                throw new EOFException("connection closed");
            }
            done += n;
        }
        return data;
    }
}
