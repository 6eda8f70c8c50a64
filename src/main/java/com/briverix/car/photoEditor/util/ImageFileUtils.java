/*
 * Decides whether a file is an image by its extension. The text after the last dot is uppercased
 * and looked up among the ImageFormat constant names, so "car.JPG" and "car.jpeg" pass while
 * "car.gif" fails.
 */
package com.briverix.car.photoEditor.util;

import java.io.File;

public class ImageFileUtils {

    private static String logTag = ImageFileUtils.class.getSimpleName();

    public static Boolean isSupportedImage(File file) {
        String ext = getFileExtension(file);

        if (ext == null) {
            return false;
        }
        try {
            // valueOf throws for names that are not constants, which is caught below and turned
            // into false.
            ImageFormat format = ImageFormat.valueOf(ext.toUpperCase());
            if (format != null) {
                return true;
            }
        } catch (IllegalArgumentException error) {
            return false;
        }
        return false;
    }

    public static String getFileExtension(File f) {
        int i = f.getName().lastIndexOf('.');
        // A dot at index 0, as in ".jpg", or no dot at all gives null, so such files are rejected.
        if (i > 0) {
            return f.getName().substring(i + 1);
        }
        return null;
    }

    public enum ImageFormat {
        JPEG("jpeg"),
        PNG("png"),
        BMP("bmp"),
        JPG("jpg");

        private String extension;

        ImageFormat(String extension) {
            this.extension = extension;
        }
    }
}
