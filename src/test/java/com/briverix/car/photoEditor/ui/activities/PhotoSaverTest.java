/*
 * Unit checks of PhotoSaver: the preview size that chooseOptimalSize picks from a fixed list, the
 * size of overlayBitmaps' output, and how captureView and saveStickerImage react to a view that
 * was never measured.
 */
package com.briverix.car.photoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaopo.flying.sticker.StickerView;

import android.graphics.Bitmap;
import android.util.Size;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoSaverTest {

    @Test
    public void chooseOptimalSizePrefersSmallestBigEnoughThenLargestSmallerThenFirst() {
        PhotoSaver saver = new PhotoSaver();
        Size[] choices = {new Size(640, 480), new Size(1280, 720), new Size(1280, 960),
                new Size(1440, 1080), new Size(2048, 1536)};
        Size ratio = new Size(4, 3);
        // For 4:3 sizes within 1920 x 1080 (640x480, 1280x960, 1440x1080), the smallest that is at
        // least 1000 x 700 is 1280x960.
        assertEquals(new Size(1280, 960), saver.chooseOptimalSize(choices, 1000, 700, 1920, 1080, ratio));
        // None of those reaches 1500 x 1100, so the largest smaller one, 1440x1080, is expected.
        assertEquals(new Size(1440, 1080), saver.chooseOptimalSize(choices, 1500, 1100, 1920, 1080, ratio));
        // No size is 1:1, so the first choice, 640x480, is expected.
        assertEquals(new Size(640, 480), saver.chooseOptimalSize(choices, 100, 100, 1920, 1080, new Size(1, 1)));
    }

    @Test
    public void overlayTakesTheInnerSizeAndAnUnsizedViewCapturesNothingAndSavesAnError() {
        Bitmap inner = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The result takes the first bitmap's 40 x 30 size, not the 80 x 80 of the second.
        Bitmap combined = PhotoSaver.overlayBitmaps(inner, Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        assertEquals(40, combined.getWidth());
        assertEquals(30, combined.getHeight());
        // An unmeasured view has zero size, and capturing it gives null; saving then emits a
        // NullPointerException error and no value.
        assertNull(new PhotoSaver().captureView(new View(RuntimeEnvironment.getApplication())));
        new PhotoSaver().saveStickerImage(inner, new StickerView(RuntimeEnvironment.getApplication()))
                .test().assertNoValues().assertError(NullPointerException.class);
    }
}
