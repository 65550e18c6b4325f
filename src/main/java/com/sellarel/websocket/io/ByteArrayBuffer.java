/*
 * ByteArrayOutputStream subclass that adds nothing of its own; the size constructor sets the
 * starting capacity.
 */
package com.sellarel.websocket.io;

import java.io.ByteArrayOutputStream;

public class ByteArrayBuffer extends ByteArrayOutputStream {

    public ByteArrayBuffer() {
    }

    public ByteArrayBuffer(int size) {
        super(size);
    }
}
