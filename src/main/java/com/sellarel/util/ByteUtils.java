/*
 * Passes the hex characters to TextCodec.decode and returns its bytes.
 */
package com.sellarel.util;

/**
 * Bytes from their hex text, as the account data stores them.
 */
public class ByteUtils {

    public static byte[] toBytes(char[] hex) {
        return TextCodec.decode(hex);
    }
}
