package com.briverix.car.photoEditor.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LottieFontViewGroupTest {

    @Test
    public void wrapsARowThatDoesNotFitAndSkipsASpaceAtARowStart() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieFontViewGroup group = new LottieFontViewGroup(activity);
        // Letters are 60 x 80 px, a space 20 px: C and A take 120 of a 130 px row.
        for (String character : "C,A,-,R".split(",")) {
            group.addCharacter(character);
            shadowOf(Looper.getMainLooper()).idle();
        }
        group.measure(View.MeasureSpec.makeMeasureSpec(130, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 130, 400);

        assertEquals(4, group.getChildCount());
        assertEquals(60, group.getChildAt(1).getLeft());
        View space = group.getChildAt(2);
        assertEquals("Space", space.getTag());
        assertEquals(0, space.getWidth());
        View r = group.getChildAt(3);
        assertEquals(0, r.getLeft());
        assertEquals(80, r.getTop());
    }
}
