/*
 * Public face of one connection. connect checks the address and starts a WebSocketReader, which
 * calls opened with the writer after the handshake, received for each whole message, and finally
 * closed. Those three hop to the main thread through one Handler, while sends go straight to the
 * writer only while mConnected is true. mCloseSent, guarded by the object lock, lets exactly one
 * close frame out whichever side closes first, and a client is single-use.
 */
package com.sellarel.net.websocket;

import android.os.Handler;
import android.os.Looper;

import com.sellarel.websocket.client.WebSocket;
import com.sellarel.websocket.client.WebSocketListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * RFC 6455 client over a plain socket, for ws:// addresses.
 * <p>
 * {@link #connect} returns at once; a {@link WebSocketReader} thread opens the connection and
 * reads, a {@link WebSocketWriter} thread sends. The listener is called on the main thread, in
 * the order things happened: its callers update views directly.
 */
public class WebSocketClient implements WebSocket {

    /**
     * Frame opcodes from RFC 6455; values from 8 up are control frames, which WebSocketReader
     * keeps from ending a message.
     */
    static final int OPCODE_CONTINUATION = 0;
    static final int OPCODE_TEXT = 1;
    static final int OPCODE_BINARY = 2;
    static final int OPCODE_CLOSE = 8;
    static final int OPCODE_PING = 9;
    static final int OPCODE_PONG = 10;

    /** Status code of a normal closure (RFC 6455 7.4.1). */
    private static final int STATUS_NORMAL = 1000;

    /**
     * Posts run first in, first out on one looper, which is what keeps the callbacks in order.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WebSocketListener mListener;
    private WebSocketReader mReader;
    /**
     * Set on the reader thread and read on the callers' threads, hence volatile; null until
     * opened.
     */
    private volatile WebSocketWriter mWriter;
    private volatile boolean mConnected;
    private boolean mCloseSent;

    @Override
    public void connect(String address, WebSocketListener listener) throws WebSocketException {
        connect(address, listener, new WebSocketConfig());
    }

    /**
     * Starts connecting. Throws only when the address is not a ws:// URI or this client was
     * already used; a connection that fails later ends in {@link WebSocketListener#onClose}.
     */
    @Override
    public void connect(String address, WebSocketListener listener, WebSocketConfig options) throws WebSocketException {
        // mReader is never cleared, so even a closed client rejects a second connect.
        if (mReader != null) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid address: " + address, e);
        }
        if (!"ws".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            throw new WebSocketException("not a ws:// address: " + address);
        }
        // The listener is stored before the thread starts, so the reader thread's posts see it.
        mListener = listener;
        mReader = new WebSocketReader(this, uri, options);
        mReader.start();
    }

    /** True from the accepted handshake until the connection starts to close. */
    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public void sendTextMessage(String payload) {
        send(OPCODE_TEXT, payload.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendBinaryMessage(byte[] payload) {
        send(OPCODE_BINARY, payload);
    }

    /** Sends UTF-8 bytes as a text message. */
    @Override
    public void sendRawTextMessage(byte[] payload) {
        send(OPCODE_TEXT, payload);
    }

    private void send(int opcode, byte[] payload) {
        // Messages sent while not connected are dropped without an error or callback.
        if (mConnected) {
            mWriter.send(opcode, payload);
        }
    }

    /**
     * Starts the closing handshake; {@link WebSocketListener#onClose} follows once the server has
     * answered. Does nothing unless connected.
     */
    @Override
    public void disconnect() {
        if (mConnected) {
            // Cleared before the close frame goes out, so no later send can follow it.
            mConnected = false;
            // Status 1000 in two big-endian bytes: 1000 >> 8 is 3 and the low byte is 0xE8, which
            // gives 0x03 0xE8.
            sendClose(new byte[]{(byte) (STATUS_NORMAL >> 8), (byte) STATUS_NORMAL});
        }
    }

    /** Sends the close frame, once, whichever side began the closing handshake. */
    synchronized void sendClose(byte[] payload) {
        if (!mCloseSent) {
            mCloseSent = true;
            mWriter.send(OPCODE_CLOSE, payload);
        }
    }

    synchronized boolean isCloseSent() {
        return mCloseSent;
    }

    /** Reader thread: the server accepted the handshake. */
    void opened(WebSocketWriter writer) {
        // The writer is stored before mConnected turns true, so a sender that sees true always
        // finds mWriter set.
        mWriter = writer;
        mConnected = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onOpen();
            }
        });
    }

    /** Reader thread: a whole message arrived. */
    void received(int opcode, final byte[] payload) {
        if (opcode == OPCODE_TEXT) {
            // Decoded on the reader thread; binary payloads are handed on as the same array.
            final String text = new String(payload, StandardCharsets.UTF_8);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onTextMessage(text);
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onBinaryMessage(payload);
                }
            });
        }
    }

    /** Reader thread: the connection has ended (code is one of WebSocketListener's CLOSE_*). */
    void closed(final int code, final String reason) {
        // Cleared at once so sends stop, while onClose still waits behind any posts already
        // queued.
        mConnected = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onClose(code, reason);
            }
        });
    }
}
