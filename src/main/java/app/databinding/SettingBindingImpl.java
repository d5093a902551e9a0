/*
 * Binds the settings layout. The root, the switch and ten clickable rows are found by tag, eight
 * more views by id, and each row gets a listener carrying its 1-based source id. A rebind with
 * dirty bit 4 set attaches those listeners. A click is routed through handleClick to the matching
 * method of the bound SettingActivity, and it does nothing until an activity is set. The view
 * model is stored, but it marks nothing dirty and requests no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.flashlight.R;
import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.setting.SettingActivity;

import androidx.databinding.DataBindingComponent;
import callback.ClickListenerImpl;
import callback.ClickListenerImpl.ClickHandler;
import setting.SettingViewModel;

public class SettingBindingImpl extends AbstractSettingBinding implements ClickHandler {

    // Maps layout view ids to their index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Indices 0 to 11 are the root, the switch and the ten rows, found by their tags.
        VIEW_IDS.put(R.id.toolbar, 12);
        VIEW_IDS.put(R.id.scroll_container, 13);
        VIEW_IDS.put(R.id.first_section, 14);
        VIEW_IDS.put(R.id.first_label, 15);
        VIEW_IDS.put(R.id.second_section, 16);
        VIEW_IDS.put(R.id.second_label, 17);
        VIEW_IDS.put(R.id.third_section, 18);
        VIEW_IDS.put(R.id.third_label, 19);
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true from the start. The
     * constructor's invalidateAll then narrows it to 4.
     */
    public long mDirtyFlags = -1L;
    // The ten rows, in the order of their click source ids 1 to 10.
    public final View[] rows = new View[10];
    /**
     * rowClickListeners[i] serves rows[i] and carries source id i + 1, so index 0 reaches case 1
     * in handleClick.
     */
    public final View.OnClickListener[] rowClickListeners = new View.OnClickListener[10];

    public SettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 is the size of the bindings array: indices 0 to 11 found by tag, plus 12 to 19 from
        // VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, VIEW_IDS));
    }

    public SettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 0 and 1 go to the root and the switch, and 12 to 19 to the views in VIEW_IDS.
        // Indices 2 to 11 are left for the rows taken below.
        super(bindingComponent, root, 0, (SwitchCompat)bindings[1]
            , (ConstraintLayout)bindings[0]
            , (NestedScrollView)bindings[13]
            , (LinearLayout)bindings[14]
            , (LinearLayout)bindings[16]
            , (TextView)bindings[15]
            , (CustomToolbar)bindings[12]
            , (TextView)bindings[17]
            , (LinearLayout)bindings[18]
            , (TextView)bindings[19]
            );
        // The tags used to find these views while mapping are cleared now that the binding holds
        // the views.
        this.switchCompat.setTag(null);
        this.rootLayout.setTag(null);
        // Row i comes from bindings[i + 2]. A row view absent from the layout would leave null
        // there, and setTag would then throw a NullPointerException.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (View) bindings[i + 2];
            rows[i].setTag(null);
            rowClickListeners[i] = new ClickListenerImpl(this, i + 1);
        }

        setRootTag(root);
        // Runs last, so the first rebind finds every row and listener in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // flag 4 makes the next rebind attach the click listeners
        synchronized(this) {
                // Plain assignment rather than OR: any bits set earlier are dropped, leaving only
                // the listener bit.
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
        // Ids 1 and 5 are the ones BaseActivity sets, the activity and the view model. Any other
        // id is reported back as not set.
        if (1 == variableId) {
            setActivity((SettingActivity) variable);
        }
        else if (5 == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(SettingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 1 marks the activity as changed, but executeBindings acts only on bit 4. Clicks
            // still reach a newly set activity because handleClick reads mActivity at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(SettingViewModel ViewModel) {
        // Unlike setActivity, this sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a change made during this
            // pass sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 4, so the listeners attach. After only
        // setActivity they are 1, 1 & 4 is 0, and nothing is rebound.
        if ((dirtyFlags & 0x4L) != 0) {
            for (int i = 0; i < rows.length; i++) {
                rows[i].setOnClickListener(rowClickListeners[i]);
            }
        }
    }

    // Dispatches clicks by the source id given to each listener
    @Override
    public final void handleClick(int sourceId, View view) {
        // With no activity bound yet, a click is dropped.
        SettingActivity activity = mActivity;
        if (activity == null) {
            return;
        }
        // Source ids 1 to 10 follow row order. For example, rows[3] carries id 4 and calls
        // onClickRemoveAds.
        switch (sourceId) {
            case 1: activity.onClickKeepScreenOn(view); break;
            case 2: activity.onClickTheme(view); break;
            case 3: activity.onClickLanguage(view); break;
            case 4: activity.onClickRemoveAds(view); break;
            case 5: activity.onClickRating(view); break;
            case 6: activity.onClickMoreApps(view); break;
            case 7: activity.onClickShare(view); break;
            case 8: activity.onClickSendEmail(view); break;
            case 9: activity.onClickPrivacyPolicy(view); break;
            case 10: activity.onClickBlog(view); break;
            default: break;
        }
    }
}
