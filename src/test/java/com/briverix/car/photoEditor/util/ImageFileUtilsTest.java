/*
 * Checks that isSupportedImage matches extensions case-insensitively (JPG yes; gif and no
 * extension no), and that getFileExtension returns null for a name that only starts with a dot and
 * returns just the last part of "a.tar.gz".
 */
package com.briverix.car.photoEditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ImageFileUtilsTest {

    @Test
    public void matchesKnownExtensionsInAnyCaseOnly() {
        assertTrue(ImageFileUtils.isSupportedImage(new File("car.JPG")));
        assertFalse(ImageFileUtils.isSupportedImage(new File("car.gif")));
        assertFalse(ImageFileUtils.isSupportedImage(new File("car")));
        assertNull(ImageFileUtils.getFileExtension(new File(".png")));
        assertEquals("gz", ImageFileUtils.getFileExtension(new File("a.tar.gz")));
    }
}
