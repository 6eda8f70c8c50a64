/*
 * Checks how CameraActivity picks a preview size and starts the preview, using Robolectric's
 * shadow camera. surfaceWithSizes reads the activity's private camera through
 * CameraScreensTest.field and registers preview sizes on its shadow parameters. It then puts a
 * fake holder that does report a surface into the activity's surfaceHolder field. Each test then
 * calls surfaceCallback.surfaceChanged directly instead of waiting for a real surface. One test
 * checks the size chosen for a 1300 x 800 surface; the other pauses and resumes the activity and
 * checks that the camera read after the resume is bound to the same holder.
 */
package com.briverix.car.photoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briverix.car.photoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** Adds preview sizes to the open camera, and hands the screen a holder that has a surface. */
    private static SurfaceHolder surfaceWithSizes(CameraActivity activity, int[][] sizes) throws Exception {
        Camera camera = (Camera) CameraScreensTest.field(activity, "camera");
        Camera.Parameters parameters = camera.getParameters();
        for (int[] size : sizes) shadowOf(parameters).addSupportedPreviewSize(size[0], size[1]);
        // The altered parameters are written back to the camera so that the activity's own reads
        // of them see the added sizes.
        camera.setParameters(parameters);
        // The host's holder has no surface.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return new Surface();
            }
        };
        // Replacing the private field by reflection means any later code in the activity that
        // reads surfaceHolder, such as on resume, gets this fake holder.
        Field holderField = CameraActivity.class.getDeclaredField("surfaceHolder");
        holderField.setAccessible(true);
        holderField.set(activity, holder);
        return holder;
    }

    @Test
    public void theSurfaceTakesTheLargestPreviewSizeThatFits() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // With a 1300 x 800 surface, 1920 x 1080 is too large both ways, while 1280 x 720 and 960
        // x 720 both fit; the test expects the wider 1280 x 720.
        SurfaceHolder holder = surfaceWithSizes(activity, new int[][] {{1280, 720}, {960, 720}, {1920, 1080}});
        activity.surfaceCallback.surfaceChanged(holder, 0, 1300, 800);
        Camera camera = (Camera) CameraScreensTest.field(activity, "camera");

        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals(1280, size.width);
        assertEquals(720, size.height);
        // The preview must be running after the size is set, not just configured.
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void aSurfaceThatOutlivesAPauseIsBoundToTheReopenedCamera() throws Exception {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        SurfaceView view = activity.findViewById(R.id.texture);
        // The only size offered equals the laid-out view, so the width checked after the resume is
        // the view's own width.
        SurfaceHolder holder = surfaceWithSizes(activity, new int[][] {{view.getWidth(), view.getHeight()}});
        activity.surfaceCallback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        // The holder stays in the activity's field across the pause, while the activity is left to
        // reopen its camera on resume.
        controller.pause().resume();

        // The camera is read again after the resume because the field may now hold a different
        // camera object from the one set up above.
        Camera camera = (Camera) CameraScreensTest.field(activity, "camera");
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertEquals(view.getWidth(), camera.getParameters().getPreviewSize().width);
        assertTrue(shadowOf(camera).isPreviewing());
    }
}
