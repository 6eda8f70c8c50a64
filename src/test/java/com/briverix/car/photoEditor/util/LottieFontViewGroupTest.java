/*
 * Checks how LottieFontViewGroup measures, wraps and lays out letter views, and that a cached
 * letter keeps its place behind one still loading. AsyncTask work runs inline, and the looper is
 * drained after addCharacter calls so that posted loads finish.
 */
package com.briverix.car.photoEditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LottieFontViewGroupTest {

    @Test
    public void measuresAndWrapsARowThatDoesNotFitAndSkipsASpaceAtARowStart() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieFontViewGroup group = new LottieFontViewGroup(activity);
        // Letters are 48 x 80 px, a space 20 px: C and A take 96 of a 110 px row.
        for (String character : "C,A,-,R".split(",")) {
            // Draining after each letter makes it load before the next one is added.
            group.addCharacter(character);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One measure pass before any layout holds both rows.
        group.measure(View.MeasureSpec.makeMeasureSpec(110, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // C and A use 96 px; the 20 px space would reach 116, past 110, so it wraps; R then starts
        // a second 80 px row, giving a height of 160.
        assertEquals(160, group.getMeasuredHeight());
        group.layout(0, 0, 110, 160);

        assertEquals(4, group.getChildCount());
        // A starts right after C's 48 px.
        assertEquals(48, group.getChildAt(1).getLeft());
        View space = group.getChildAt(2);
        // The space is tagged "Space" and gets zero width because it lands at the start of a row.
        assertEquals("Space", space.getTag());
        assertEquals(0, space.getWidth());
        View r = group.getChildAt(3);
        // R opens the second row, from 80 to 160.
        assertEquals(0, r.getLeft());
        assertEquals(80, r.getTop());
        assertEquals(160, r.getBottom());
    }

    @Test
    public void aCachedLetterAfterOneStillLoadingKeepsItsPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieFontViewGroup group = new LottieFontViewGroup(activity);
        // Draining here finishes loading C, which puts it in the cache before the next two calls.
        group.addCharacter("C");
        shadowOf(Looper.getMainLooper()).idle();
        // A loads from its asset; C comes from the cache at once.
        group.addCharacter("A");
        group.addCharacter("C");
        shadowOf(Looper.getMainLooper()).idle();

        // Children stay in call order: C, A, C.
        assertEquals(3, group.getChildCount());
        LottieAnimationView first = (LottieAnimationView) group.getChildAt(0);
        // Child 2 shares C's composition and child 1 does not, so the cached C sits after A
        // instead of jumping ahead of it.
        assertNotSame(first.getComposition(), ((LottieAnimationView) group.getChildAt(1)).getComposition());
        assertSame(first.getComposition(), ((LottieAnimationView) group.getChildAt(2)).getComposition());
    }
}
