package com.briverix.car.photoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void theSurfaceTakesTheLargestPreviewSizeThatFits() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Camera camera = (Camera) CameraScreensTest.field(activity, "camera");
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
