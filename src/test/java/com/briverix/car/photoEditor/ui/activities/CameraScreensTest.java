/*
 * Runs one set of screen tests against both CameraActivity and Camera2Activity through the
 * parameterized runner, so the two camera screens must behave the same. The shared behaviour
 * covered is picture and text stickers, the save button and help text, picking an image, saving
 * the composite and the exit dialog. Before each test, start swaps RxJava's io scheduler for a
 * trampoline and builds a fresh activity; resetRx undoes the swap afterwards. Most steps act on
 * the main looper and drain it with idle before checking, because click debounces and dialog
 * results are posted there. The static field helper reads private fields by reflection and is also
 * used by CameraActivityTest.
 */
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
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverix.car.photoEditor.R;
import com.xiaopo.flying.sticker.StickerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class CameraScreensTest {

    /**
     * The name pattern labels each run with its screen class, so a failure shows which screen
     * broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each inner array is the argument list for one construction of the test class.
        return Arrays.asList(new Object[][] {{CameraActivity.class}, {Camera2Activity.class}});
    }

    /**
     * Fixed per run; activity and stickerView are rebuilt in start before every test.
     */
    private final Class<? extends Activity> screenClass;
    private Activity activity;

    private StickerView stickerView;

    public CameraScreensTest(Class<? extends Activity> screenClass) {
        this.screenClass = screenClass;
    }

    /**
     * getDeclaredField sees only fields declared by the runtime class itself, so a field inherited
     * from a superclass throws NoSuchFieldException here.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs the tasks already due on the main looper; a test that needs delayed tasks must advance
     * the clock itself.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click on a bound view; its debounce is released on the main looper. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Taps the first entry of the sticker list, which the tests expect to add exactly one picture
     * sticker.
     */
    private void addPictureSticker() {
        tapItem(activity.findViewById(R.id.my_recycler_view), 0);
    }

    /** Presses the pick button and hands the chooser's result back. */
    private void pick(File file) {
        // The button starts a chooser whose EXTRA_INTENT wraps the actual GET_CONTENT request, so
        // the inner intent is unwrapped before its action is checked.
        activity.findViewById(R.id.fab_pick_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        // The result is delivered against the chooser intent, with the file's URI as its data,
        // just as a picker app would return it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Before
    public void start() {
        // The trampoline runs io work inline on the calling thread, so loads and saves finish
        // before the triggering call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(screenClass).setup().get();
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    @After
    public void resetRx() {
        // The reset stops the trampoline from leaking into later test classes that run in the same
        // process.
        RxJavaPlugins.reset();
    }

    @Test
    public void aListTapAddsAPictureStickerAndShowsSave() {
        // The first sticker must show the save button and hide the help text.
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
        // A down and an up at the same point 10 ms apart make a tap, aimed at the delete icon of
        // the centred sticker.
        long now = SystemClock.uptimeMillis();
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(0, stickerView.getStickerCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_image_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_help_view).getVisibility());
    }

    @Test
    public void acceptMakesATextStickerInTheChosenFontAndColourDeclineAddsNone() throws Exception {
        // Declining the empty text input must close the input card without adding a sticker.
        click(R.id.fab_add_text);
        click(R.id.declineButton);
        assertEquals(View.GONE, activity.findViewById(R.id.card_input).getVisibility());
        assertEquals(0, stickerView.getStickerCount());

        click(R.id.btn_font);
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second font in the list (position 1); the test only requires that the result
        // is not the default typeface and that the edit text uses the same one.
        fonts.getListView().performItemClick(null, 1, 1);
        // The colour dialog is a framework AlertDialog, not the support one used for fonts, hence
        // the different cast; accepting its first choice is expected to give white text.
        click(R.id.btn_color);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The input card must be open again once the font and colour have been chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_input).getVisibility());
        TextView inputText = activity.findViewById(R.id.editText);
        inputText.setText("Fast");
        click(R.id.acceptButton);

        assertEquals(1, stickerView.getStickerCount());
        // Reads the sticker view's private sticker list and the first sticker's paint, since
        // neither is exposed publicly.
        Object sticker = ((List<?>) field(stickerView, "stickers")).get(0);
        TextPaint paint = (TextPaint) field(sticker, "paint");
        assertNotEquals(Typeface.DEFAULT, paint.getTypeface());
        assertEquals(inputText.getTypeface(), paint.getTypeface());
        assertEquals(Color.WHITE, paint.getColor());
    }

    @Test
    public void aPickedSupportedImageIsShownAnUnsupportedOneIsNot() throws Exception {
        // JPEG bytes under a .gif name: support is judged by file name, so the picked view shows
        // but no drawable is loaded.
        pick(writeJpeg(new File(activity.getCacheDir(), "car.gif"), 8, 8));
        idle();
        assertEquals(View.VISIBLE, ((ImageView) activity.findViewById(R.id.img_picked)).getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.img_picked)).getDrawable());

        // Pressing pick again must hide the previous image before a new one is chosen.
        activity.findViewById(R.id.fab_pick_image).performClick();
        assertEquals(View.GONE, ((ImageView) activity.findViewById(R.id.img_picked)).getVisibility());
        pick(writeJpeg(new File(activity.getCacheDir(), "car.jpg"), 8, 8));
        // Picasso decodes on its own threads and hands the result over after a batch delay.
        for (int i = 0; i < 250 && ((ImageView) activity.findViewById(R.id.img_picked)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(((ImageView) activity.findViewById(R.id.img_picked)).getDrawable());
    }

    @Test
    public void savingOverAPickedImageWritesAJpegOfTheStickerViewsSizeAndOpensTheGallery() throws Exception {
        // A 40 x 30 background sits under the sticker before the save.
        pick(writeJpeg(new File(activity.getCacheDir(), "car.jpg"), 40, 30));
        addPictureSticker();
        activity.findViewById(R.id.btn_image_save).performClick();
        idle();

        // Exactly one file is expected in the folder after one save.
        File[] saved = appFolder().listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        // The saved JPEG takes the sticker view's size, not the 40 x 30 size of the picked image.
        assertEquals(stickerView.getWidth(), bounds.outWidth);
        assertEquals(stickerView.getHeight(), bounds.outHeight);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // The gallery receives the absolute path of the new file in its "image" extra.
        assertEquals(saved[0].getAbsolutePath(), next.getStringExtra("image"));
    }

    @Test
    public void backShowsTheExitDialogNoStaysYesFinishes() {
        // The negative button must close the dialog and keep the activity running.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The positive button must finish the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
