/*
 * Turns bytes into text frame by frame: encodeStream reads up to bytesPerFrame bytes at a time and
 * passes each frame to subclass hooks in slices of at most bytesPerLine bytes. Each frame gets
 * encodeLinePrefix, then its encodeLineData calls, then encodeLineEnd, and encodeEnd runs once at
 * the close. The shared out stream is set by setOutput at the start of encodeStream and is used by
 * encodeLineEnd.
 */
package cn.dalvotor.commonsdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {

    protected PrintStream out;

    protected abstract int bytesPerLine();

    /**
     * Reads one byte at a time, so a count below buffer.length always means the stream has ended.
     */
    protected int readBytes(InputStream is, byte[] buffer) throws IOException {
        int i;
        for (i = 0; i < buffer.length; i++) {
            int c = is.read();
            if (c == -1) {
                return i;
            } else {
                buffer[i] = (byte) c;
            }
        }
        return buffer.length;
    }

    public String encode(byte data[]) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
        try {
            encodeStream(byteIn, byteOut);
            // ISO-8859-1 maps each byte to one char, so the encoder's output bytes come back
            // unchanged as a String; any failure is rethrown as an Error.
            return byteOut.toString("8859_1");
        } catch (Exception exception) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encodeStream(InputStream inStream, OutputStream outStream)
            throws IOException {
        byte tmpbuffer[] = new byte[bytesPerFrame()];
        setOutput(outStream);
        while (true) {
            int j = readBytes(inStream, tmpbuffer);

            if (j == 0) {
                break;
            }
            encodeLinePrefix(outStream, j);

            // Each slice is bytesPerLine long except the last: with a 12-byte read and
            // bytesPerLine 5, the calls cover offsets 0, 5 and 10 with lengths 5, 5 and 2.
            for (int k = 0; k < j; k += bytesPerLine()) {
                encodeLineData(outStream, tmpbuffer, k,
                        (bytesPerLine() + k) <= j ? bytesPerLine() : j - k);
            }

            // A short frame stops the loop before encodeLineEnd, so only full frames get a line
            // end; input that is an exact multiple of the frame size stops on the next zero-byte
            // read.
            if (j < bytesPerFrame()) {
                break;
            }

            encodeLineEnd(outStream);
        }
        encodeEnd(outStream);
    }

    protected void setOutput(OutputStream outStream) {
        out = new PrintStream(outStream);
    }

    protected void encodeLinePrefix(OutputStream outstream, int i) {
    }

    protected abstract void encodeLineData(OutputStream outstream,
                                           byte buffer[], int i, int j) throws IOException;

    protected abstract int bytesPerFrame();

    protected void encodeEnd(OutputStream outstream) {
    }

    protected void encodeLineEnd(OutputStream outStream) {
        out.println();
    }

}
