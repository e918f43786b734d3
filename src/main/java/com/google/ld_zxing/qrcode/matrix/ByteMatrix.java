/*
 * Holds a grid of byte cells stored row by row and indexed [y][x], while every accessor takes x
 * (column) first and y (row) second. Cells normally hold 0 or 1, but any byte can be stored.
 * getArray returns the live array rather than a copy, so writes through it change this matrix
 * directly.
 */
package com.google.ld_zxing.qrcode.matrix;

import java.util.Arrays;

/**
 * A class which wraps a 2D array of bytes.
 */
public final class ByteMatrix {

    private final byte[][] bytes;  //这里声明一个byte类型的二维数组
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        // Java zero-fills new arrays, so every cell reads 0 until clear or set changes it.
        bytes = new byte[height][width];  //初始化二维数组
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    public int getHeight() {
        return height;
    }

    public void clear(byte value) {
        byte[][] bytes = this.bytes;
        for (byte[] aByte : bytes) {  //遍历二维数组的每一行，用value填充
            Arrays.fill(aByte, value);
        }
    }

    public void set(int x, int y, int value) {
        // The int is narrowed to a byte, so values outside -128..127 wrap; for example 256 is
        // stored as 0.
        bytes[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }



    public int getWidth() {
        return width;
    }

    public byte[][] getArray() {
        return bytes;
    }

    // Print the matrix of 0s and 1s.
    @Override
    public String toString() {
        // The capacity is only an initial size hint, and the builder grows as needed for the two
        // characters per cell plus one newline per row.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        // Any value other than 0 or 1, such as -1, prints as two spaces, which
                        // keeps the columns aligned with the " 0" and " 1" cells.
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
