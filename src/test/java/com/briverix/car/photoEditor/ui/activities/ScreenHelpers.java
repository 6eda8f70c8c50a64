/*
 * Gives the screen tests three static steps: the path of the app's image folder on external
 * storage, a blank JPEG of a given pixel size written to a file, and a tap in the middle of a list
 * item.
 */
package com.briverix.car.photoEditor.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.briverix.car.photoEditor.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared steps of the screen tests: saved images on external storage, and a finger's tap. */
final class ScreenHelpers {

    static File appFolder() {
        // The folder name comes from AppConfig, so the tests look where the app itself saves and
        // lists images.
        return new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName);
    }

    static File writeJpeg(File file, int width, int height) throws IOException {
        // Missing folders are created first; if that fails, the stream below throws
        // FileNotFoundException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap compressed at quality 90; the file is returned so callers can
            // chain on it.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A finger's down and up on the given item of a laid-out list. */
    static void tapItem(RecyclerView list, int position) {
        // Draining first lets the list lay out its items; before layout, findViewByPosition can
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // The centre of the item, in the list's coordinates, where the touch events are aimed.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Draining again runs the click handlers that the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
