/*
 * Runs Camera2Activity under Robolectric with two shadow cameras, the front one as "0" and the
 * back one as "1". Both share one JPEG size and three 4:3 preview sizes. Before each test the
 * surface texture is supplied by hand at 1000x700 and the main looper is drained, so the camera
 * open and session callbacks on the main-thread handler have already run. The io scheduler is
 * replaced by trampoline, which makes a save run inline, and it is reset after every test.
 */
package com.briverix.car.photoEditor.ui.activities;

import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.appFolder;
import static com.briverix.car.photoEditor.ui.activities.ScreenHelpers.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.view.View;

import com.briverix.car.photoEditor.R;
import com.briverix.car.photoEditor.util.AutoFitTextureView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Camera2ActivityTest {

    private ActivityController<Camera2Activity> controller;
    private Camera2Activity activity;
    private AutoFitTextureView textureView;

    /** The HAL format that JPEG output sizes are kept under. */
    private static final int halPixelFormatBlob = 0x21;

    /**
     * Builds one shadow camera with the given facing. The JPEG list holds a single 4000x3000 size,
     * which becomes openCamera's largest. The three sizes added without a format are the
     * SurfaceTexture candidates.
     */
    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(halPixelFormatBlob, new Size(4000, 3000))
                .addOutputSize(new Size(640, 480))
                .addOutputSize(new Size(1280, 960))
                .addOutputSize(new Size(1440, 1080))
                .build());
        return characteristics;
    }

    @Before
    public void startWithTheTextureAvailable() {
        // Saves subscribed on io then run on the calling thread, and only their main-thread
        // delivery waits for the looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CAMERA_SERVICE);
        // The front camera is listed first, so the back camera is found only because openCamera
        // filters on facing.
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_BACK));
        // At resume the texture is not available yet, so no camera opens during setup.
        controller = Robolectric.buildActivity(Camera2Activity.class).setup();
        activity = controller.get();
        textureView = activity.findViewById(R.id.texture);
        // Giving the view a SurfaceTexture makes isAvailable true, which later resumes and the
        // switch rely on.
        textureView.setSurfaceTexture(new SurfaceTexture(0));
        textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(textureView.getSurfaceTexture(), 1000, 700);
        // Runs the onOpened and onConfigured callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetRx() {
        // Restores the default schedulers so trampoline does not leak into other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void previewStartsOnTheBackCameraWithTheChosenSizeAndRatio() {
        assertEquals("1", activity.cameraDevice.getId());
        assertNotNull(activity.captureSession);
        // For a 1000x700 view whose largest still size is 4000x3000, openCamera must choose
        // 1280x960.
        assertEquals(new Size(1280, 960), activity.previewSize);
        // Portrait: the view keeps 960:1280.
        textureView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // At 600 wide and a 960:1280 ratio, the height is 600 × 1280 / 960 = 800.
        assertEquals(800, textureView.getMeasuredHeight());
    }

    @Test
    public void pauseClosesTheCameraAndResumeOpensItAgain() {
        controller.pause();
        // onPause runs closeCamera, which clears the field at once.
        assertNull(activity.cameraDevice);
        controller.resume();
        // The texture is still available, so onResume opens the back camera again, and idling
        // delivers onOpened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", activity.cameraDevice.getId());
    }

    @Test
    public void switchOpensTheFrontCamera() {
        // The click reaches onCameraSwitch through ButterKnife and turns BACK into FRONT.
        activity.findViewById(R.id.fab_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", activity.cameraDevice.getId());
    }

    @Test
    public void saveWithAStickerWritesAJpegAndOpensTheGallery() {
        // Adds a sticker, so the save button has something to save.
        tapItem(activity.findViewById(R.id.my_recycler_view), 0);
        activity.findViewById(R.id.btn_image_save).performClick();
        // Draining the looper delivers the main-thread onNext and onComplete of the save.
        shadowOf(Looper.getMainLooper()).idle();

        File[] saved = appFolder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be the same absolute path that onNext puts under "image".
        assertEquals(saved[0].getAbsolutePath(), next.getStringExtra("image"));
    }
}
