package com.briverix.car.photoEditor.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.briverix.car.photoEditor.util.AppConfig;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.xiaopo.flying.sticker.StickerView;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoSaver extends MvpBasePresenter<MvpView> {

    private String logTag = PhotoSaver.class.getSimpleName();
    // creates one bitmap  from two bitmaps
    public static Bitmap overlayBitmaps(Bitmap bitmapInner, Bitmap bitmapOuter) {
        // create bitmap 'bmOverlay' which will be a combination(overlay) of the two bitmaps.
        Bitmap bmOverlay = Bitmap.createBitmap(bitmapInner.getWidth(), bitmapInner.getHeight(), bitmapInner.getConfig());
        // The result takes the inner bitmap's size and config; the outer one is drawn on top at
        // the origin and anything beyond is clipped.
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmapInner, 0, 0, null);
        canvas.drawBitmap(bitmapOuter, 0, 0, null);
        return bmOverlay;
    }

    /**
     * Returns null when the view produces no drawing cache, for example at zero size.
     */
    public Bitmap captureView(View v) {
        // enable the cache
        v.setDrawingCacheEnabled(true);
        // set the cache quality of the view to high
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // refreshes the draw cache
        v.buildDrawingCache();
        // create bitmap from view
        Bitmap bitmap;
        if (v.getDrawingCache() == null) {
            bitmap = null;
        } else {
            bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            v.destroyDrawingCache();
        }
        return bitmap;
    }

    /**
     * Keeps choices within maxWidth x maxHeight that match the aspect ratio exactly in integer
     * math: for 4:3, 1440x1080 passes (1440*3/4 = 1080), 1280x720 does not. Prefers the smallest
     * one at least width x height, else the largest smaller one. choices must be non-empty and the
     * aspect width non-zero.
     */
    public Size chooseOptimalSize(final Size[] choices, final int width, final int height, final int maxWidth, final int maxHeight, final Size aspectRatio) {
        // collect the supported resolutions that match the aspect ratio and fit the maximum size
        List<Size> bigEnough = new ArrayList<Size>();
        List<Size> notBigEnough = new ArrayList<Size>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        // if found pick the smallest from those that are big enough
        if (bigEnough.size() > 0) {
            // Smallest and largest are decided by Camera2Activity.SizeComparator.
            return Collections.min(bigEnough, new Camera2Activity.SizeComparator());
        } else if (notBigEnough.size() > 0) {  // else pick the largest one
            return Collections.max(notBigEnough, new Camera2Activity.SizeComparator());
        } else {
            Log.e(logTag, "Couldn't find any suitable preview size");
            return choices[0];
        }
    }

    /**
     * Saves the sticker view drawn over the background, scaled to the view's size, as a JPEG at
     * quality 100. An error, such as a view with no drawing cache, is printed and emitted instead of
     * the file.
     */
    public Observable<File> saveStickerImage(Bitmap bitmap, StickerView stickerView) {
        // create custom folder for the app
        File myDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.appFolderName);
        //create directory if it does not exist
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // Names are unique only per millisecond.
        File imageFile = new File(myDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // sets the sticker view as bitmap
            Bitmap stickerBitmap = captureView(stickerView);

            // scale the background bitmap to the size of the sticker view
            Bitmap backgroundBitmap = Bitmap.createScaledBitmap(bitmap, stickerBitmap.getWidth(),
                    stickerBitmap.getHeight(), true);

            // creates an image from two bitmaps
            Bitmap combinedImage = overlayBitmaps(backgroundBitmap, stickerBitmap);

            // defines the image file output stream, closed even when writing fails
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                //compress and save the bitmap
                combinedImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (Throwable error) {
            error.printStackTrace();
            return Observable.error(error);
        }
        return Observable.just(imageFile);
    }
}
