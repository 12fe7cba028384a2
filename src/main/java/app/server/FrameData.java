/*
 * Carries a raw NV21 image buffer with its width and height for ImageServer.handleMessage.
 */
package app.server;

public final class FrameData {
    public byte[] data;
    public int height;
    public int width;
}
