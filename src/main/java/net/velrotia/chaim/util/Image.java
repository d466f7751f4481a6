package net.velrotia.chaim.util;

/**
 * Picture handling of the chat: pictures are compressed before sending, as the mall does
 * ({@link net.velrotia.xmall.util.Image}).
 */
public class Image {

    /**
     * Scales the picture at path to fit width x height and saves it as a JPEG; returns the new
     * file's path.
     */
    public static String compressImage(String path, float width, float height) {
        return net.velrotia.xmall.util.Image.compressImage(path, width, height);
    }
}
