/*
 * Holds the fields of one WebSocket frame header as plain public values, with no parsing or
 * checking logic.
 */
package com.sellarel.websocket.client;

public class FrameHeader {

    /**
     * opcode
     */
    public int mOpcode;

    /**
     * fin
     */
    public boolean mFin;

    /**
     * reserved
     */
    public int mReserved;

    public int mHeaderLen;
    public int mPayloadLen;
    public int mTotalLen;

    /**
     * mask
     */
    public byte[] mMask;

}
