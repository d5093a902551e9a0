/*
 * Checks the main screen's torch controls against a Robolectric camera: the status image switches
 * the torch, the blink and SOS buttons run timed sequences, the intensity slider dims an overlay,
 * and the banner follows the remove_ads preference. The torch state is read from the shadow camera
 * for id "0". spans advances the main looper in 10 ms steps and records how long each torch state
 * lasted, so assertAbout can compare timings within a 40 ms tolerance. setUp pauses the
 * choreographer before each test, so animator frames advance with the looper's clock.
 */
package com.meldatro.apps.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import app.databinding.AbstractMainBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.slider.LabelFormatter;
import com.meldatro.apps.flashlight.ui.main.MainActivity;

import common.utils.PrefUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowChoreographer;

/** Torch, blink, SOS, dimming and banner on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Camera service returned by AppTest.addFlashCamera in setUp; torch reads it through its
     * shadow.
     */
    private CameraManager camera;

    @Before
    public void setUp() throws Exception {
        // frames come from the looper's clock, so animators keep time
        ShadowChoreographer.setPaused(true);
        camera = AppTest.addFlashCamera();
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.idle();
        return main;
    }

    private boolean torch() {
        // Reads the torch mode that the app set on camera "0" through the shadow camera manager.
        return shadowOf(camera).getTorchMode("0");
    }

    /** Runs the clock for ms and returns how long each state of the torch lasted, in 10 ms steps. */
    private List<Long> spans(long ms) {
        List<Long> spans = new ArrayList<>();
        // Counting starts from the torch's current state, so the first span is the time until its
        // first change.
        boolean state = torch();
        long since = 0;
        for (long t = 10; t <= ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (torch() != state) {
                // Spans are multiples of 10 because the clock moves in 10 ms steps. A state still
                // running at ms is not recorded, so a test must run long enough for every span it
                // reads: toggles at 500 and 1000 within 600 ms give [500].
                spans.add(t - since);
                state = torch();
                since = t;
            }
        }
        return spans;
    }

    private static void assertAbout(long expected, long actual) {
        // Differences up to 40 ms either way pass, so 460 to 540 are accepted for 500; the message
        // gives both values.
        assertTrue(expected + " ms expected, was " + actual, Math.abs(expected - actual) <= 40);
    }

    @Test
    public void statusImageSwitchesTheTorch() {
        AbstractMainBinding binding = main().getBinding();
        binding.statusImage.performClick();
        // One click turns the torch on and marks the image selected; a second click turns it off.
        assertTrue(torch());
        assertTrue(binding.statusImage.isSelected());
        binding.statusImage.performClick();
        assertFalse(torch());
    }

    @Test
    public void torchCallbackEndsWithTheScreen() throws Exception {
        // torchCallbacks is a private static set in ShadowCameraManager, read by reflection. Since
        // it is static it may hold entries from earlier screens, so the test compares counts
        // before and after.
        Field field = ShadowCameraManager.class.getDeclaredField("torchCallbacks");
        field.setAccessible(true);
        Set<?> callbacks = (Set<?>) field.get(null);
        int before = callbacks.size();
        var screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup registers exactly one torch callback, and destroy removes it again.
        assertEquals(before + 1, callbacks.size());
        screen.destroy();
        assertEquals(before, callbacks.size());
    }

    @Test
    public void blinkTogglesAtTheSliderSpeed() throws Exception {
        MainActivity main = main();
        AbstractMainBinding binding = main.getBinding();
        binding.toggleButton.performClick();
        assertEquals(View.VISIBLE, binding.blinkLayout.getVisibility());
        // The label is the flashlight string followed by " ON".
        assertEquals(main.getString(R.string.text_flashlight) + " ON", binding.toggleButton.getText().toString());
        assertTrue(torch());
        // Without a slider change, the first toggle comes about 500 ms after blinking starts.
        assertAbout(500, spans(600).get(0));
        // a new speed restarts the animator, which switches the torch at its start
        binding.blinkSlider.setValue(20f);
        assertTrue(torch());
        assertAbout(200, spans(300).get(0));
        // The label formatter is a private field of the slider's superclass. 20 formats as 0.20
        // plus the seconds string, which matches the 200 ms span measured above.
        Field formatter = binding.blinkSlider.getClass().getSuperclass().getDeclaredField("formatter");
        formatter.setAccessible(true);
        assertEquals("0.20" + main.getString(R.string.text_second),
                ((LabelFormatter) formatter.get(binding.blinkSlider)).getFormattedValue(20f));
        binding.toggleButton.performClick();
        assertFalse(torch());
        // Stopping blink turns the torch off and hides the blink controls.
        assertEquals(View.GONE, binding.blinkLayout.getVisibility());
    }

    @Test
    public void sosKeysTheSequenceAndEndsDark() {
        AbstractMainBinding binding = main().getBinding();
        binding.sosButton.performClick();
        assertEquals("SOS ON", binding.sosButton.getText().toString());
        assertTrue(torch());
        // S on and off 200 ms each, a 600 ms gap, O on and off 600 ms each
        List<Long> spans = spans(5000);
        // Only the first eleven spans are checked; they add up to 3800 ms, which fits in the 5000
        // ms run.
        long[] expected = {200, 200, 200, 200, 200, 600, 600, 200, 600, 200, 600};
        for (int i = 0; i < expected.length; i++) {
            assertAbout(expected[i], spans.get(i));
        }
        binding.sosButton.performClick();
        // Stopping SOS leaves the torch off and resets the label, whatever step the sequence had
        // reached.
        assertFalse(torch());
        assertEquals("SOS OFF", binding.sosButton.getText().toString());
    }

    @Test
    public void blinkAndSosExcludeEachOther() {
        AbstractMainBinding binding = main().getBinding();
        binding.sosButton.performClick();
        binding.toggleButton.performClick();
        // Blink started while SOS runs deselects SOS; SOS started while blink runs deselects blink
        // and hides its controls.
        assertFalse(binding.sosButton.isSelected());
        assertTrue(binding.toggleButton.isSelected());
        binding.sosButton.performClick();
        assertFalse(binding.toggleButton.isSelected());
        assertEquals(View.GONE, binding.blinkLayout.getVisibility());
    }

    @Test
    public void dimmingSliderStoresAlphaAndDimsTheOverlay() {
        MainActivity main = main();
        main.getBinding().intensitySlider.setValue(30f);
        // The slider value is stored unchanged as ALPHA, while the overlay alpha becomes 1 -
        // 30/100 = 0.7.
        assertEquals(30f, PrefUtils.Companion.getFloat(main, "ALPHA", 0f), 0f);
        assertEquals(0.7f, main.getBinding().divider.getAlpha(), 0.001f);
    }

    @Test
    public void bannerShowsUnlessAdsAreRemoved() {
        AbstractMainBinding binding = main().getBinding();
        // With ads enabled, the banner is an AdView at index 0 of the root layout.
        assertTrue(binding.rootLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, binding.removeAdsButton.getVisibility());

        // The preference is written before a fresh screen is built, so that screen reads it on
        // creation and leaves the root layout empty and hidden.
        PrefUtils.Companion.putBoolean(AppTest.context(), "remove_ads", true);
        AbstractMainBinding noAds = main().getBinding();
        assertEquals(0, noAds.rootLayout.getChildCount());
        assertEquals(View.GONE, noAds.rootLayout.getVisibility());
        assertEquals(View.GONE, noAds.removeAdsButton.getVisibility());
    }
}
