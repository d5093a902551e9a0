/*
 * Drives the colour display screen, which is reached through the intent the main screen starts for
 * a result. The test picks a colour from the dialog, hides and shows the controls, dims the
 * overlay with the brightness slider and closes the screen. The helpers divide the steps: open
 * builds the activity from an intent, colourDialog clicks the colour button and returns the latest
 * dialog, and background reads the colour of the controls layout. A second open from the same
 * intent checks what the first run left stored.
 */
package com.meldatro.apps.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AbstractColorDisplayBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.meldatro.apps.flashlight.ui.main.ColorDisplayActivity;
import com.meldatro.apps.flashlight.ui.main.MainActivity;

import common.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The colour display screen opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ColorDisplayTest {

    private static ColorDisplayActivity open(Intent intent) {
        // setup takes the activity through create, start and resume before AppTest.idle runs.
        ColorDisplayActivity activity = Robolectric.buildActivity(ColorDisplayActivity.class, intent).setup().get();
        AppTest.idle();
        return activity;
    }

    private static MaterialDialog colourDialog(AbstractColorDisplayBinding binding) {
        binding.backgroundColorButton.performClick();
        AppTest.idle();
        // The cast throws ClassCastException if the latest dialog shown is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static int background(AbstractColorDisplayBinding binding) {
        // Assumes the layout's background is a ColorDrawable; any other drawable makes the cast
        // throw.
        return ((ColorDrawable) binding.controlsLayout.getBackground()).getColor();
    }

    @Test
    public void colourFullScreenDimmingAndClose() throws Exception {
        AppTest.addFlashCamera();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().colorDisplayButton.performClick();
        // The intent is kept and used for both opens below, so both screens get the same extras.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ColorDisplayActivity activity = open(intent);
        AbstractColorDisplayBinding binding = activity.getDataBindings();

        // the sixth palette entry is colour 0x7f06035f
        MaterialDialog dialog = colourDialog(binding);
        RecyclerView grid = dialog.getView().findViewById(com.afollestad.materialdialogs.color.R.id.colorPresetGrid);
        // The grid holds 59 presets; adapter position 5 is the sixth of them.
        assertEquals(59, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // The same resolved colour must show in three places: the layout background, the stored
        // BACKGROUND_COLOR preference and the tint of the colour icon.
        int chosen = ContextCompat.getColor(activity, 0x7f06035f);
        assertEquals(chosen, background(binding));
        assertEquals(chosen, PrefUtils.Companion.getInt(activity, "BACKGROUND_COLOR", 0));
        assertEquals(chosen, ImageViewCompat.getImageTintList(binding.backgroundColorIv).getDefaultColor());

        // The first click hides the close button, the colour button and the slider container; the
        // second click brings them back, checked here through the slider.
        binding.fullScreenLayout.performClick();
        assertEquals(View.GONE, binding.closeButton.getVisibility());
        assertEquals(View.GONE, binding.backgroundColorButton.getVisibility());
        assertEquals(View.GONE, binding.sliderContainer.getVisibility());
        binding.fullScreenLayout.performClick();
        assertEquals(View.VISIBLE, binding.sliderContainer.getVisibility());

        binding.brightnessSlider.setValue(25f);
        // Slider 25 gives overlay alpha 0.75, that is 1 - 25/100.
        assertEquals(0.75f, binding.divider.getAlpha(), 0.001f);

        binding.closeButton.performClick();
        // Closing sets result code 6 and finishes the screen.
        assertEquals(6, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // the next open starts from the stored slider value and preselects the stored colour
        ColorDisplayActivity again = open(intent);
        AbstractColorDisplayBinding next = again.getDataBindings();
        // The slider comes back at 25 without being set again, so the first run stored it.
        assertEquals(25f, next.brightnessSlider.getValue(), 0f);
        // The dialog is confirmed with no click in the grid and still yields the chosen colour, so
        // it opened with the stored colour selected.
        DialogActionExtKt.getActionButton(colourDialog(next), WhichButton.POSITIVE).performClick();
        assertEquals(chosen, background(next));
        // Back ends the screen with the same result code as the close button.
        again.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(6, shadowOf(again).getResultCode());
    }
}
