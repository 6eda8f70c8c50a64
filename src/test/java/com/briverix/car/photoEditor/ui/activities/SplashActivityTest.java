/*
 * Checks the launch screen: it fills three letter rows and, once its wait is over, opens
 * Camera2Activity and finishes. It also checks that its generated view binding clears the bound
 * fields and refuses a second unbind. startSplash is public so that other tests can start from a
 * fully launched splash screen.
 */
package com.briverix.car.photoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.briverix.car.photoEditor.util.LottieFontViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the launcher as the app starts: letters loaded, 3.5 s waited out. */
    public static SplashActivity startSplash() {
        // Running AsyncTask work inline makes each letter load during setup rather than on a
        // background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper clock by 3.5 s runs the delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return splash;
    }

    @Test
    public void spellsTheTitleThenOpensCamera2AndFinishes() {
        SplashActivity splash = startSplash();

        // The three rows hold 3, 5 and 6 letters.
        assertEquals(3, splash.fontView1.getChildCount());
        assertEquals(5, splash.fontView2.getChildCount());
        assertEquals(6, splash.fontView3.getChildCount());
        for (LottieFontViewGroup row : new LottieFontViewGroup[] {
                splash.fontView1, splash.fontView2, splash.fontView3}) {
            // Every row is one 80 px line: each letter spans 0 to 80 and none passes the row's
            // right edge.
            assertEquals(80, row.getHeight());
            for (int i = 0; i < row.getChildCount(); i++) {
                View letter = row.getChildAt(i);
                assertEquals(0, letter.getTop());
                assertEquals(80, letter.getBottom());
                assertTrue(letter.getRight() <= row.getWidth());
            }
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Prints the short class name of the opened screen to standard output.
        System.out.println("Opened: " + next.getComponent().getShortClassName());
        assertEquals(Camera2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unbindClearsTheRowsOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second binding on the same decor view is created only so that it can be unbound twice.
        SplashActivity_ViewBinding binding =
                new SplashActivity_ViewBinding(splash, splash.getWindow().getDecorView());
        binding.unbind();
        assertNull(splash.fontView1);
        assertNull(splash.fontView3);
        try {
            // The second unbind must throw IllegalStateException.
            binding.unbind();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
