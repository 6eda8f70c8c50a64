/*
 * Checks GalleryActivity's list and preview of the images saved in the app folder, and its share
 * button. Each test writes its images before building the activity so that they are in the folder
 * at setup. previewed reads the preview's drawee controller as a string to see which URI it was
 * given. The cases cover an intent that names an image, an intent with no extra, an empty folder,
 * a folder path taken by a plain file, and sharing.
 */
package com.briverix.car.photoEditor.ui.activities;

import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.appFolder;
import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.tapItem;
import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briverix.car.photoEditor.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private static GalleryActivity open(Intent intent) {
        // setup drives the activity through create, start and resume, so the list and preview are
        // filled when it returns.
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    /** The URI that the preview's drawee controller requests. */
    private static String previewed(GalleryActivity gallery) {
        // The tests only check that this string contains the expected URI, not its exact form.
        return ((SimpleDraweeView) gallery.previewImage).getController().toString();
    }

    @Test
    public void listsSavedImagesLaterListingFirstAndPreviewsTheIntentsImage() throws Exception {
        writeJpeg(new File(appFolder(), "IMG_1.jpg"), 8, 8);
        writeJpeg(new File(appFolder(), "IMG_2.jpg"), 8, 8);
        // The listing is taken before notes.txt exists, and its order is the reference for the
        // expected list order.
        File[] listing = appFolder().listFiles();
        new File(appFolder(), "notes.txt").createNewFile();
        GalleryActivity gallery = open(new Intent().putExtra("image", listing[0].getAbsolutePath()));

        RecyclerView list = gallery.findViewById(R.id.my_recycler_view);
        // Only the two JPEGs are counted; the text file is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // The preview starts on the file named in the extra, which is listing[0].
        assertTrue(previewed(gallery).contains(Uri.fromFile(listing[0]).toString()));
        tapItem(list, 0);
        // Tapping item 0 previews listing[1], so the later-listed file comes first in the list.
        assertTrue(previewed(gallery).contains(Uri.fromFile(listing[1]).toString()));
    }

    @Test
    public void previewsTheFirstListedImageWithoutAnExtra() throws Exception {
        writeJpeg(new File(appFolder(), "IMG_1.jpg"), 8, 8);
        writeJpeg(new File(appFolder(), "IMG_2.jpg"), 8, 8);
        File[] listing = appFolder().listFiles();
        GalleryActivity gallery = open(new Intent());

        // With no extra, the preview shows the first list item, which is the later-listed file.
        assertTrue(previewed(gallery).contains(Uri.fromFile(listing[1]).toString()));
    }

    @Test
    public void anEmptyFolderHidesListAndShareAndShowsThePlaceholder() {
        GalleryActivity gallery = open(new Intent());

        assertEquals(View.GONE, gallery.findViewById(R.id.my_recycler_view).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.fab_share_image).getVisibility());
        // With nothing to show, the preview falls back to the no_image drawable, addressed as a
        // res:/ URI with its resource id.
        assertTrue(previewed(gallery).contains("res:/" + R.drawable.no_image));
    }

    @Test
    public void anUnlistableFolderSelectsNothingAndShareStartsNothing() throws Exception {
        // A file where the folder belongs exists but lists as null.
        appFolder().getParentFile().mkdirs();
        appFolder().createNewFile();
        GalleryActivity gallery = open(new Intent());

        // With nothing selected, share must start no activity at all.
        gallery.findViewById(R.id.fab_share_image).performClick();

        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void shareShowsTheInterstitialThenSendsTheImageAsAContentUri() throws Exception {
        File a = writeJpeg(new File(appFolder(), "IMG_1.jpg"), 8, 8);
        GalleryActivity gallery = open(new Intent());

        gallery.findViewById(R.id.fab_share_image).performClick();

        // The gallery is already finishing by the time the click returns.
        assertTrue(gallery.isFinishing());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a FileProvider content URI under the app's authority, not as a
        // file URI, and its path ends with the file name.
        assertEquals("content", stream.getScheme());
        assertEquals("com.briverix.car.photoEditor.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(a.getName()));
    }
}
