/*
 * Holds typed references to the views of the remove-ads purchase screen, plus the activity and
 * view model that a binding assigns to it. The subclass passes views from its bindings array in
 * this constructor's parameter order and keeps two extra clickable layouts of its own. These view
 * fields are final, while mActivity and mViewModel stay null until the subclass setters run.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity;

import androidx.databinding.ViewDataBinding;
import purchase.RemoveAdsViewModel;

public abstract class AbstractRemoveAdsBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    public final ConstraintLayout contentLayout;

    public final NestedScrollView scrollContainer;

    public final LinearLayout buttonLayout;

    public final CustomToolbar toolbar;

    public final TextView footerText;

    /**
     * Receives onClickRestorePurchase and onClickRemoveAds from the subclass; while it is null,
     * those clicks are ignored.
     */
    public RemoveAdsActivity mActivity;

    public RemoveAdsViewModel mViewModel;

    public AbstractRemoveAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView subtitleText, TextView priceText, ConstraintLayout contentLayout,
            NestedScrollView scrollContainer, LinearLayout buttonLayout, CustomToolbar toolbar,
            TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.contentLayout = contentLayout;
        this.scrollContainer = scrollContainer;
        this.buttonLayout = buttonLayout;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }
}
