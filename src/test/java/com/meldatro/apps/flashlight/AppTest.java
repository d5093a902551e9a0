/*
 * Helpers for Robolectric tests. They give the application context, let queued main-thread work
 * run, add a fake camera with a flash, and walk from the launcher through the intro to the main
 * screen. start asserts that the intro ends with OK and that the splash then opens MainActivity.
 */
package com.meldatro.apps.flashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.meldatro.apps.flashlight.ui.intro.IntroActivity;
import com.meldatro.apps.flashlight.ui.main.MainActivity;
import com.meldatro.apps.flashlight.ui.splash.SplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Helpers of the tests: the device's flash camera, and the app started from its launcher. */
final class AppTest {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Advances the paused main looper by 500 ms, running the posted and delayed tasks that
        // fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static CameraManager addFlashCamera() throws Exception {
        // Sets both the flash feature and a camera with id "0", so code checking either one finds
        // a flash.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = (CameraManager) context().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        return cameraManager;
    }

    /** Starts the launcher, ends the intro with its result and returns the main screen it opens. */
    static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the splash's request instead of starting the intro, so the test
        // builds the intro itself from the recorded intent.
        Intent introIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        // Hands the intro's result back to the splash's result callback, which then starts the
        // main screen and finishes the splash.
        shadowOf(splash).receiveResult(introIntent, Activity.RESULT_OK, shadowOf(intro).getResultIntent());
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        idle();
        return main;
    }
}
