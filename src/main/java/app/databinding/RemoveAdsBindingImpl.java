/*
 * Binds the remove-ads screen to its activity, wiring a restore-purchase layout and a remove-ads
 * layout to click handlers. mapBindings fills a 10-slot array; the superclass gets eight of the
 * views, and this class keeps slots 1 and 2 as its own clickable layouts. Flag 4 from
 * invalidateAll makes executeBindings attach both listeners. handleClick sends id 1 to
 * onClickRestorePurchase and id 2 to onClickRemoveAds on the current activity.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity;

import androidx.databinding.DataBindingComponent;
import callback.ClickListenerImpl;
import callback.ClickListenerImpl.ClickHandler;
import purchase.RemoveAdsViewModel;

public class RemoveAdsBindingImpl extends AbstractRemoveAdsBinding implements ClickHandler {

    // Maps layout view ids to their index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131296829, 3);
        VIEW_IDS.put(2131296830, 4);
        VIEW_IDS.put(2131296732, 5);
        VIEW_IDS.put(2131296785, 6);
        VIEW_IDS.put(2131296632, 7);
        VIEW_IDS.put(2131296436, 8);
        VIEW_IDS.put(2131296700, 9);
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll then leaves only flag 4.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout restorePurchaseLayout;
    public final LinearLayout removeAdsLayout;
    public final View.OnClickListener restorePurchaseClickListener;
    public final View.OnClickListener removeAdsClickListener;

    public RemoveAdsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots 3 to 9 come from VIEW_IDS and slots 0 to 2 come from view tags, giving 10 slots in
        // all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }

    public RemoveAdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleText takes slot 8 and footerText takes slot 4. Both are TextViews, so mixing up
        // such indices raises no cast error but puts text in the wrong view.
        super(bindingComponent, root, 0, (TextView)bindings[8]
            , (TextView)bindings[7]
            , (TextView)bindings[9]
            , (ConstraintLayout)bindings[0]
            , (NestedScrollView)bindings[5]
            , (LinearLayout)bindings[6]
            , (CustomToolbar)bindings[3]
            , (TextView)bindings[4]
            );
        // Both layouts are fields of this class only, because the superclass has no parameters for
        // them; each layout's tag is cleared after lookup.
        this.restorePurchaseLayout = (RelativeLayout)bindings[1];
        this.restorePurchaseLayout.setTag(null);
        this.removeAdsLayout = (LinearLayout)bindings[2];
        this.removeAdsLayout.setTag(null);
        this.contentLayout.setTag(null);

        setRootTag(root);
        // listeners
        restorePurchaseClickListener = new ClickListenerImpl(this, 1);
        // Ids 1 and 2 must match the branches in handleClick: 1 is restore purchase and 2 is
        // remove ads.
        removeAdsClickListener = new ClickListenerImpl(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // flag 4 makes the next rebind attach the click listeners
        synchronized(this) {
                // Overwrites any pending flags with flag 4 alone.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity) variable);
        }
        else if (5 == variableId) {
            // This screen's view model type differs from the other screens, so passing a different
            // type with id 5 throws ClassCastException.
            setViewModel((RemoveAdsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets flag 1 only. Because executeBindings tests flag 4, the listeners stay as they
            // are and the new activity is used from the next click on.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(RemoveAdsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means setters that run during this pass schedule
            // work for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.restorePurchaseLayout.setOnClickListener(restorePurchaseClickListener);
            this.removeAdsLayout.setOnClickListener(removeAdsClickListener);
        }
    }

    // Dispatches clicks by the source id given to each listener
    @Override
    public final void handleClick(int sourceId, View view) {
        // mActivity is copied to a local and null-checked in each branch; any id other than 1 or 2
        // does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                RemoveAdsActivity activity = mActivity;
                if (activity != null) {
                    activity.onClickRemoveAds(view);
                }
            }
        } else {
            RemoveAdsActivity activity = mActivity;
            if (activity != null) {
                activity.onClickRestorePurchase(view);
            }
        }
    }
}
