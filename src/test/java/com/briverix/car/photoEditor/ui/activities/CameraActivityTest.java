package com.briverix.car.photoEditor.ui.activities;

import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.appFolder;
import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.tapItem;
import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.Surface;
import android.view.View;

import com.briverix.car.photoEditor.R;
import com.xiaopo.flying.sticker.StickerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private CameraActivity activity;
    private StickerView stickerView;

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click on a bound view; its debounce is released on the main looper. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void addPictureSticker() {
        tapItem(activity.findViewById(R.id.my_recycler_view), 0);
    }

    /** Presses the pick button and hands the chooser's result back. */
    private void pick(File file) {
        activity.findViewById(R.id.fab_pick_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Before
    public void start() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aListTapAddsAPictureStickerAndShowsSave() {
        addPictureSticker();

        assertEquals(1, stickerView.getStickerCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_image_save).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_help_view).getVisibility());
    }

    @Test
    public void deletingTheLastStickerHidesSaveAndShowsHelp() {
        addPictureSticker();
        // The 96 px sticker sits centred; its delete icon is on its top-left corner.
        float x = (stickerView.getWidth() - 96) / 2f;
        float y = (stickerView.getHeight() - 96) / 2f;
        long now = SystemClock.uptimeMillis();
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(0, stickerView.getStickerCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_image_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_help_view).getVisibility());
    }

    @Test
    public void acceptMakesATextStickerInTheChosenFontAndColourDeclineAddsNone() throws Exception {
        click(R.id.fab_add_text);
        click(R.id.declineButton);
        assertEquals(View.GONE, activity.inputCard.getVisibility());
        assertEquals(0, stickerView.getStickerCount());

        click(R.id.btn_font);
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        fonts.getListView().performItemClick(null, 1, 1);
        click(R.id.btn_color);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.inputCard.getVisibility());
        activity.inputText.setText("Fast");
        click(R.id.acceptButton);

        assertEquals(1, stickerView.getStickerCount());
        TextPaint paint = (TextPaint) field(field(activity, "currentSticker"), "paint");
        assertNotEquals(Typeface.DEFAULT, paint.getTypeface());
        assertEquals(activity.inputText.getTypeface(), paint.getTypeface());
        assertEquals(Color.WHITE, paint.getColor());
    }

    @Test
    public void aPickedSupportedImageIsShownAnUnsupportedOneIsNot() throws Exception {
        pick(writeJpeg(new File(activity.getCacheDir(), "car.gif"), 8, 8));
        idle();
        assertEquals(View.VISIBLE, activity.pickedImage.getVisibility());
        assertNull(activity.pickedImage.getDrawable());

        activity.findViewById(R.id.fab_pick_image).performClick();
        assertEquals(View.GONE, activity.pickedImage.getVisibility());
        pick(writeJpeg(new File(activity.getCacheDir(), "car.jpg"), 8, 8));
        // Picasso decodes on its own threads and hands the result over after a batch delay.
        for (int i = 0; i < 250 && activity.pickedImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(activity.pickedImage.getDrawable());
    }

    @Test
    public void savingOverAPickedImageWritesAJpegOfTheStickerViewsSizeAndOpensTheGallery() throws Exception {
        pick(writeJpeg(new File(activity.getCacheDir(), "car.jpg"), 40, 30));
        addPictureSticker();
        activity.findViewById(R.id.btn_image_save).performClick();
        idle();

        File[] saved = appFolder().listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals(stickerView.getWidth(), bounds.outWidth);
        assertEquals(stickerView.getHeight(), bounds.outHeight);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), next.getStringExtra("image"));
    }

    @Test
    public void backShowsTheExitDialogNoStaysYesFinishes() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSurfaceTakesTheLargestPreviewSizeThatFits() throws Exception {
        Camera camera = (Camera) field(activity, "camera");
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).addSupportedPreviewSize(1280, 720);
        shadowOf(parameters).addSupportedPreviewSize(960, 720);
        shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
        camera.setParameters(parameters);
        // The host's holder has no surface: hand the screen one that has.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return new Surface();
            }
        };
        Field holderField = CameraActivity.class.getDeclaredField("surfaceHolder");
        holderField.setAccessible(true);
        holderField.set(activity, holder);
        activity.surfaceCallback.surfaceChanged(holder, 0, 1300, 800);

        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals(1280, size.width);
        assertEquals(720, size.height);
        assertTrue(shadowOf(camera).isPreviewing());
    }
}
