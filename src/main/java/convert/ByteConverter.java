/*
 * Converts between ints and 4-byte big-endian arrays.
 */
package convert;

/**
 * Big-endian ints, the frame protocol's byte order.
 */
public final class ByteConverter
{
	public static int readInt(int offset, byte[] bytes)
	{
		// & 255 stops sign extension. Bytes 0, 0, 1, 2 give 258, and toBytes(258) gives them back.
		return (bytes[offset] & 255) << 24 | (bytes[offset+1] & 255) << 16
			| (bytes[offset+2] & 255) << 8 | bytes[offset+3] & 255;
	}
	
	public static byte[] toBytes(int i)
	{
		return new byte[] {(byte)(i >>> 24), (byte)(i >>> 16), (byte)(i >>> 8), (byte)i};
	}
}
