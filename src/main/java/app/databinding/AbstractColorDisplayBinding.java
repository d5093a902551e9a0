/*
 * Holds typed references to the views of the color display screen, together with the activity and
 * view model that a binding assigns to it. A subclass finds the views, passes them to the
 * constructor in its parameter order, and fills mActivity and mViewModel through its setters. The
 * view fields are final and set once. The two variable fields stay null until they are assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.main.ColorDisplayActivity;
import com.google.android.material.slider.Slider;

import androidx.databinding.ViewDataBinding;
import main.ColorDisplayViewModel;

public abstract class AbstractColorDisplayBinding extends ViewDataBinding {

    public final AppCompatButton backgroundColorButton;

    public final ImageView backgroundColorIv;

    public final View divider;

    public final AppCompatImageButton closeButton;

    public final ConstraintLayout colorPanel;

    public final LinearLayout sliderContainer;

    public final Slider brightnessSlider;

    public final ConstraintLayout fullScreenLayout;

    public final ConstraintLayout controlsLayout;

    public final ConstraintLayout bottomLayout;

    public final CustomToolbar toolbar;

    public final TextView titleText;

    /**
     * Read when a click arrives, and while it is null, clicks on the bound buttons do nothing.
     */
    public ColorDisplayActivity mActivity;

    /**
     * Stored by setViewModel, which, unlike setActivity, sets no dirty flag and requests no
     * rebind.
     */
    public ColorDisplayViewModel mViewModel;

    public AbstractColorDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton backgroundColorButton, ImageView backgroundColorIv, View divider,
            AppCompatImageButton closeButton, ConstraintLayout colorPanel, LinearLayout sliderContainer,
            Slider brightnessSlider, ConstraintLayout fullScreenLayout, ConstraintLayout controlsLayout,
            ConstraintLayout bottomLayout, CustomToolbar toolbar, TextView titleText) {
        // _localFieldCount is how many observable fields the base class tracks; the subclass
        // passes 0, so onFieldChange has nothing to report.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundColorButton = backgroundColorButton;
        this.backgroundColorIv = backgroundColorIv;
        this.divider = divider;
        this.closeButton = closeButton;
        this.colorPanel = colorPanel;
        this.sliderContainer = sliderContainer;
        this.brightnessSlider = brightnessSlider;
        this.fullScreenLayout = fullScreenLayout;
        this.controlsLayout = controlsLayout;
        this.bottomLayout = bottomLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
