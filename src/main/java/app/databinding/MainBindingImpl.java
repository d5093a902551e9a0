/*
 * Binds the main screen layout to its activity, attaching six click listeners and one fixed text
 * on the toggle button. mapBindings fills a 17-slot array from view tags and VIEW_IDS. The long
 * constructor passes sixteen of those slots to the superclass and keeps slot 0 as contentLayout.
 * Dirty flag 4, set by invalidateAll, makes executeBindings attach the listeners and the text, and
 * handleClick routes each listener's id to the matching activity method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.main.MainActivity;
import com.google.android.material.slider.Slider;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListenerImpl;
import callback.ClickListenerImpl.ClickHandler;
import main.ColorDisplayViewModel;

public class MainBindingImpl extends AbstractMainBinding implements ClickHandler {

    // Maps layout view ids to their index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131296829, 7);
        VIEW_IDS.put(2131296830, 8);
        VIEW_IDS.put(2131296785, 9);
        VIEW_IDS.put(2131296596, 10);
        VIEW_IDS.put(2131296544, 11);
        VIEW_IDS.put(2131296545, 12);
        VIEW_IDS.put(2131296363, 13);
        VIEW_IDS.put(2131296364, 14);
        VIEW_IDS.put(2131296361, 15);
        VIEW_IDS.put(2131296327, 16);
    }
    /**
     * All bits are set until the constructor's invalidateAll leaves only flag 4.
     */
    public long mDirtyFlags = -1L;
    /**
     * Filled from slot 0, which only this subclass keeps as a field.
     */
    public final ConstraintLayout contentLayout;
    public final View.OnClickListener blinkClickListener;
    public final View.OnClickListener colorDisplayClickListener;
    public final View.OnClickListener settingClickListener;
    public final View.OnClickListener sosClickListener;
    public final View.OnClickListener flashlightClickListener;
    public final View.OnClickListener removeAdsClickListener;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 17 slots: slots 7 to 16 map through VIEW_IDS, and slots 0 to 6 map through
        // the tags cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, VIEW_IDS));
    }

    public MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes rootLayout from slot 16 and mainLayout from slot 9. Both are
        // RelativeLayouts, so swapping those two indices would compile and run but bind the wrong
        // views.
        super(bindingComponent, root, 0, (RelativeLayout)bindings[16]
            , (AppCompatButton)bindings[4]
            , (View)bindings[15]
            , (AppCompatButton)bindings[6]
            , (LinearLayout)bindings[13]
            , (Slider)bindings[14]
            , (AppCompatImageView)bindings[3]
            , (LinearLayout)bindings[11]
            , (Slider)bindings[12]
            , (HorizontalScrollView)bindings[10]
            , (AppCompatButton)bindings[1]
            , (ImageButton)bindings[2]
            , (AppCompatButton)bindings[5]
            , (RelativeLayout)bindings[9]
            , (CustomToolbar)bindings[7]
            , (TextView)bindings[8]
            );
        // Slots 0 to 6, all outside VIEW_IDS, have their lookup tags removed now that the views
        // are resolved.
        this.colorDisplayButton.setTag(null);
        this.toggleButton.setTag(null);
        this.statusImage.setTag(null);
        // Assigned after super returns, because the superclass constructor has no parameter for
        // this view.
        this.contentLayout = (ConstraintLayout)bindings[0];
        this.contentLayout.setTag(null);
        this.removeAdsButton.setTag(null);
        this.settingButton.setTag(null);
        this.sosButton.setTag(null);

        setRootTag(root);
        // listeners
        blinkClickListener = new ClickListenerImpl(this, 6);
        // These ids must match handleClick: 1 is remove ads, 2 is setting, 3 is flashlight on
        // statusImage, 4 is color display, 5 is SOS, and 6 is blink on toggleButton.
        colorDisplayClickListener = new ClickListenerImpl(this, 4);
        settingClickListener = new ClickListenerImpl(this, 2);
        sosClickListener = new ClickListenerImpl(this, 5);
        flashlightClickListener = new ClickListenerImpl(this, 3);
        removeAdsClickListener = new ClickListenerImpl(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // flag 4 makes the next rebind attach the click listeners
        synchronized(this) {
                // Replaces any pending flags, so only the listener and text block runs on the next
                // pass.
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
        // Other ids return false, so the caller knows the variable does not belong to this layout.
        if (1 == variableId) {
            setActivity((com.meldatro.apps.flashlight.ui.main.MainActivity) variable);
        }
        else if (5 == variableId) {
            setViewModel((ColorDisplayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.meldatro.apps.flashlight.ui.main.MainActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 1 marks the activity change, but executeBindings acts only on flag 4, so no
            // view is touched; the new activity takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(ColorDisplayViewModel ViewModel) {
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
            // Taking a snapshot of the flags and clearing them under the lock keeps any flags set
            // during this pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.colorDisplayButton.setOnClickListener(colorDisplayClickListener);
            // The toggle button gets blinkClickListener, so a click on it reaches onClickBlink,
            // not a flashlight method.
            this.toggleButton.setOnClickListener(blinkClickListener);
            // The text is the string resource followed by the literal suffix " OFF". It is written
            // only in the flag-4 pass, so a label the activity sets later stays until the next
            // invalidateAll.
            TextViewBindingAdapter.setText(this.toggleButton, this.toggleButton.getResources().getString(2131820772)+" OFF");
            this.statusImage.setOnClickListener(flashlightClickListener);
            this.removeAdsButton.setOnClickListener(removeAdsClickListener);
            this.settingButton.setOnClickListener(settingClickListener);
            this.sosButton.setOnClickListener(sosClickListener);
        }
    }

    // Dispatches clicks by the source id given to each listener
    @Override
    public final void handleClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                {
                    // Each case reads mActivity into a local once and skips the call when it is
                    // null, so clicks that arrive before setActivity are dropped.
                    MainActivity activity = mActivity;
                    if (activity != null) {
                        activity.onClickRemoveAds(view);
                    }
                    break;
                }
            case 2:
                {
                    MainActivity activity = mActivity;
                    if (activity != null) {
                        activity.onClickSetting(view);
                    }
                    break;
                }
            case 3:
                {
                    MainActivity activity = mActivity;
                    if (activity != null) {
                        activity.onClickFlashlight(view);
                    }
                    break;
                }
            case 4:
                {
                    MainActivity activity = mActivity;
                    if (activity != null) {
                        activity.onClickColorDisplay(view);
                    }
                    break;
                }
            case 5:
                {
                    MainActivity activity = mActivity;
                    if (activity != null) {
                        activity.onClickSOS(view);
                    }
                    break;
                }
            case 6:
                {
                    MainActivity activity = mActivity;
                    if (activity != null) {
                        activity.onClickBlink(view);
                    }
                    break;
                }
            // Ids outside 1 to 6 are ignored.
            default:
                break;
        }
    }
}
