/*
 * Runs the app's start in a 480 by 800 dp configuration with native graphics, so the drawn screen
 * is a real picture. The first test reaches the main screen through AppTest.start, draws its decor
 * view into a bitmap and writes it as a PNG under target. The second test backs out of the intro
 * before the intro moves on, then checks that the splash finishes without starting anything else.
 */
package com.meldatro.apps.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.meldatro.apps.flashlight.ui.intro.IntroActivity;
import com.meldatro.apps.flashlight.ui.main.MainActivity;
import com.meldatro.apps.flashlight.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: launcher, intro, main screen, whose picture is saved under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartTest {

    @Test
    public void launcherLeadsThroughIntroToMainScreen() throws Exception {
        AppTest.addFlashCamera();
        MainActivity main = AppTest.start();
        View root = main.getWindow().getDecorView();
        assertTrue(root.isShown());

        // A zero width or height makes createBitmap throw, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked, so a failure shows only when the stream opens.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void backOnIntroLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent introIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Pops the plain record of the same start, so the last assertion sees only activities
        // started after the result.
        shadowOf(splash).getNextStartedActivity();
        // back before the intro's posted move to the main screen runs
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).create().get();
        intro.getOnBackPressedDispatcher().onBackPressed();
        // Back on the intro cancels it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(intro).getResultCode());
        shadowOf(splash).receiveResult(introIntent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(splash.isFinishing());
        // The cancelled result finishes the splash and starts no further activity.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
