/*
 * Holds typed references to the views of the main flashlight screen, plus the activity and view
 * model variables that a binding assigns. The subclass resolves each view from its bindings array
 * and hands the views to this constructor in its parameter order, so that argument order, not the
 * array order, decides which view lands in which field. The view fields are final and set once.
 * mActivity and mViewModel start null and are filled by the subclass setters.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.main.MainActivity;
import com.google.android.material.slider.Slider;

import androidx.databinding.ViewDataBinding;
import main.ColorDisplayViewModel;

public abstract class AbstractMainBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public final AppCompatButton colorDisplayButton;

    public final View divider;

    public final AppCompatButton toggleButton;

    public final LinearLayout blinkLayout;

    public final Slider blinkSlider;

    public final AppCompatImageView statusImage;

    public final LinearLayout scrollLayout;

    public final Slider intensitySlider;

    public final HorizontalScrollView horizontalScroll;

    public final AppCompatButton removeAdsButton;

    public final ImageButton settingButton;

    public final AppCompatButton sosButton;

    public final RelativeLayout mainLayout;

    public final CustomToolbar toolbar;

    public final TextView titleText;

    /**
     * Target of every click on the bound buttons; clicks that arrive while it is null are dropped.
     */
    public MainActivity mActivity;

    /**
     * Typed as the color display view model, the same type the color display binding uses for its
     * own view model.
     */
    public ColorDisplayViewModel mViewModel;

    public AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout,
            AppCompatButton colorDisplayButton, View divider, AppCompatButton toggleButton,
            LinearLayout blinkLayout, Slider blinkSlider, AppCompatImageView statusImage,
            LinearLayout scrollLayout, Slider intensitySlider, HorizontalScrollView horizontalScroll,
            AppCompatButton removeAdsButton, ImageButton settingButton, AppCompatButton sosButton,
            RelativeLayout mainLayout, CustomToolbar toolbar, TextView titleText) {
        // The subclass passes 0 here, so no observable fields are watched and onFieldChange never
        // has a change to handle.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.colorDisplayButton = colorDisplayButton;
        this.divider = divider;
        this.toggleButton = toggleButton;
        this.blinkLayout = blinkLayout;
        this.blinkSlider = blinkSlider;
        this.statusImage = statusImage;
        this.scrollLayout = scrollLayout;
        this.intensitySlider = intensitySlider;
        this.horizontalScroll = horizontalScroll;
        this.removeAdsButton = removeAdsButton;
        this.settingButton = settingButton;
        this.sosButton = sosButton;
        this.mainLayout = mainLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
