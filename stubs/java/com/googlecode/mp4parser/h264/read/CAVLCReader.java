package com.googlecode.mp4parser.h264.read;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the H.264 CAVLC bit reader that HardwareCodec uses (the served isoparser has no
 * reset() nor a label-free readUE()): reads bytes and Exp-Golomb codes from a stream, and
 * reset() starts again at the stream's mark (the start of a ByteArrayInputStream).
 */
public class CAVLCReader {

    private final InputStream mIn;
    private int mCurrent;
    private int mBitsLeft;

    public CAVLCReader(final InputStream in) {
        mIn = in;
    }

    public void reset() throws IOException {
        mIn.reset();
        mBitsLeft = 0;
    }

    public int readByte() throws IOException {
        int value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 1) | read1Bit();
        }
        return value;
    }

    /** Unsigned Exp-Golomb code. */
    public int readUE() throws IOException {
        int zeros = 0;
        while (read1Bit() == 0 && zeros < 32) {
            zeros++;
        }
        int value = 0;
        for (int i = 0; i < zeros; i++) {
            value = (value << 1) | read1Bit();
        }
        return (1 << zeros) - 1 + value;
    }

    private int read1Bit() throws IOException {
        if (mBitsLeft == 0) {
            mCurrent = mIn.read();
            if (mCurrent < 0) {
                return 0;
            }
            mBitsLeft = 8;
        }
        mBitsLeft--;
        return (mCurrent >> mBitsLeft) & 1;
    }
}
