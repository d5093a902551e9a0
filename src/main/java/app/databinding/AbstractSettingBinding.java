/*
 * Holds typed references to the views of the settings screen, including a switch and three section
 * and label pairs, plus the view model and activity variables. The constructor only stores the
 * views it is given, after the base class records the binding component, the root and the count of
 * observed fields. mViewModel and mActivity are plain mutable fields that this class leaves null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.setting.SettingActivity;

import androidx.databinding.ViewDataBinding;
import setting.SettingViewModel;

public abstract class AbstractSettingBinding extends ViewDataBinding {

    public final SwitchCompat switchCompat;

    public final ConstraintLayout rootLayout;

    public final NestedScrollView scrollContainer;

    public final LinearLayout firstSection;

    public final LinearLayout secondSection;

    public final TextView firstLabel;

    public final CustomToolbar toolbar;

    public final TextView secondLabel;

    public final LinearLayout thirdSection;

    public final TextView thirdLabel;

    /**
     * Not final and not set by the constructor, so it is null until something assigns it; code
     * that reads it must check for null first.
     */
    public SettingViewModel mViewModel;

    public SettingActivity mActivity;

    public AbstractSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SwitchCompat switchCompat, ConstraintLayout rootLayout, NestedScrollView scrollContainer,
            LinearLayout firstSection, LinearLayout secondSection, TextView firstLabel,
            CustomToolbar toolbar, TextView secondLabel, LinearLayout thirdSection, TextView thirdLabel) {
        // Arguments are stored exactly as given, so a null view passed here leaves the matching
        // field null.
        super(_bindingComponent, _root, _localFieldCount);
        this.switchCompat = switchCompat;
        this.rootLayout = rootLayout;
        this.scrollContainer = scrollContainer;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.firstLabel = firstLabel;
        this.toolbar = toolbar;
        this.secondLabel = secondLabel;
        this.thirdSection = thirdSection;
        this.thirdLabel = thirdLabel;
    }
}
