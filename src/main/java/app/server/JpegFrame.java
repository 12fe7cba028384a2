/*
 * Holds one JPEG image with its dimensions and converts it to and from the byte layout ImageServer
 * sends and ImageClient reads. toBytes writes the length-prefixed form, and parseBytes reads it
 * back once the prefix is stripped. The byte[] constructor instead fills jpegData with a 256-entry
 * permutation.
 */
package app.server;

import java.util.Iterator;
import java.util.Vector;

import convert.ByteConverter;

public final class JpegFrame {
    public int width;
    public int height;
    public byte[] jpegData = new byte[0];

    public JpegFrame() {
    }

    public final byte[] toBytes() {
        Vector vector = new Vector();
        vector.add(ByteConverter.toBytes(this.width));
        vector.add(ByteConverter.toBytes(this.height));
        byte[] bytes = this.jpegData;
        vector.add(ByteConverter.toBytes(bytes.length));
        vector.add(bytes);

        // width, height and length fields of 4 bytes each, then the JPEG data
        int totalSize = 4 + 4 + 4 + bytes.length;
        // For example, a 1000-byte JPEG gives totalSize 1012 and a 1016-byte array: total size,
        // width, height, length, then the data.
        byte[] arr = new byte[totalSize + 4];

        byte[] sizeBytes = ByteConverter.toBytes(totalSize);
        int i = 0;
        for (byte b : sizeBytes) {
            arr[i] = b;
            i++;
        }

        Iterator iterator = vector.iterator();
        while (iterator.hasNext()) {
            byte[] data = (byte[]) iterator.next();
            int j = 0;
            while (j < data.length) {
                arr[i] = data[j];
                j++;
                i++;
            }
        }

        return arr;
    }

    public final void parseBytes(byte[] arr) {
        this.width = ByteConverter.readInt(0, arr);
        this.height = ByteConverter.readInt(4, arr);
        int size = ByteConverter.readInt(8, arr);
        // Clamps the declared length: 100 in a 20-byte array yields 8 bytes, and a negative one
        // yields none; arr must hold at least 12 bytes.
        size = Math.max(0, Math.min(size, arr.length - 12));
        byte[] jpegBytes = new byte[size];
        System.arraycopy(arr, 12, jpegBytes, 0, size);
        this.jpegData = jpegBytes;
    }

    public JpegFrame(byte[] arr) {
        this.jpegData = new byte[256];

        for (int i = 0; i < 256; i++) {
            this.jpegData[i] = (byte) i;
        }

        // Permutes the 0..255 table using the given key bytes
        int index = 0;
        for (int i = 0; i < 256; i++) {
            byte[] jpeg = this.jpegData;
            // Addition binds tighter than &, so the signed sum is masked into 0..255, and -1
            // becomes 255; arr must be non-empty for the modulo.
            index = index + jpeg[i] + arr[i % arr.length] & 255;
            byte temp = jpeg[i];
            jpeg[i] = jpeg[index];
            jpeg[index] = temp;
        }

        this.width = 0;
        this.height = 0;
    }
}
