/*
 * Binds the color display layout to its activity: it locates the views, attaches three click
 * listeners, and routes each click to a method on the activity. The short constructor lets
 * mapBindings fill a 12-slot array from view tags and from VIEW_IDS, and the long constructor
 * hands those slots to the superclass. The listeners are created once and are attached in
 * executeBindings only when dirty flag 4 is set, which invalidateAll arranges. setActivity only
 * records the activity, which handleClick reads later.
 */
package app.databinding;

import android.util.SparseIntArray;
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

import androidx.databinding.DataBindingComponent;
import callback.ClickListenerImpl;
import callback.ClickListenerImpl.ClickHandler;
import main.ColorDisplayViewModel;

public class ColorDisplayBindingImpl extends AbstractColorDisplayBinding implements ClickHandler {

    // Maps layout view ids to their index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131296361, 4);
        VIEW_IDS.put(2131296785, 5);
        VIEW_IDS.put(2131296829, 6);
        VIEW_IDS.put(2131296830, 7);
        VIEW_IDS.put(2131296408, 8);
        VIEW_IDS.put(2131296544, 9);
        VIEW_IDS.put(2131296545, 10);
        VIEW_IDS.put(2131296355, 11);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * narrows the flags to 4.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener backgroundColorClickListener;
    public final View.OnClickListener fullScreenClickListener;
    public final View.OnClickListener closeClickListener;

    public ColorDisplayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array: slots 4 to 11 come from VIEW_IDS, and slots 0 to 3
        // are found through the tags that the constructor later clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }

    public ColorDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not array order. For example,
        // closeButton takes bindings[2] and backgroundColorIv takes bindings[11]. A swapped index
        // gives the wrong view or a ClassCastException.
        super(bindingComponent, root, 0, (AppCompatButton)bindings[3]
            , (ImageView)bindings[11]
            , (View)bindings[4]
            , (AppCompatImageButton)bindings[2]
            , (ConstraintLayout)bindings[8]
            , (LinearLayout)bindings[9]
            , (Slider)bindings[10]
            , (ConstraintLayout)bindings[1]
            , (ConstraintLayout)bindings[0]
            , (ConstraintLayout)bindings[5]
            , (CustomToolbar)bindings[6]
            , (TextView)bindings[7]
            );
        // These four views are exactly slots 0 to 3, the slots VIEW_IDS lacks; their lookup tags
        // are removed once the views are resolved.
        this.backgroundColorButton.setTag(null);
        this.closeButton.setTag(null);
        this.fullScreenLayout.setTag(null);
        this.controlsLayout.setTag(null);

        // Attaches this binding to the root view so the binding can be looked up from that view.
        setRootTag(root);
        // listeners
        backgroundColorClickListener = new ClickListenerImpl(this, 3);
        // The second argument is the id handleClick branches on: 3 is the background color button,
        // 2 is close, and 1 is the full-screen layout. These ids must stay in step with
        // handleClick.
        fullScreenClickListener = new ClickListenerImpl(this, 1);
        closeClickListener = new ClickListenerImpl(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // flag 4 makes the next rebind attach the click listeners
        synchronized(this) {
                // Assigns instead of ORing, so any pending flag 1 from setActivity is replaced.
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
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (1 == variableId) {
            setActivity((com.meldatro.apps.flashlight.ui.main.ColorDisplayActivity) variable);
        }
        else if (5 == variableId) {
            setViewModel((ColorDisplayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.meldatro.apps.flashlight.ui.main.ColorDisplayActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 1 is recorded, but executeBindings tests only flag 4. Example: the flags are 0
            // after a pass, setActivity makes them 1, and the next pass does nothing, because the
            // activity is read at click time.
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
            // Copying and clearing the flags under the lock means a flag set during this pass
            // waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.backgroundColorButton.setOnClickListener(backgroundColorClickListener);
            this.closeButton.setOnClickListener(closeClickListener);
            this.fullScreenLayout.setOnClickListener(fullScreenClickListener);
        }
    }

    // Dispatches clicks by the source id given to each listener
    @Override
    public final void handleClick(int sourceId, View view) {
        // Each branch copies mActivity to a local before the null check, so a concurrent change
        // cannot slip a null in between the check and the call. Ids other than 1 to 3 fall through
        // silently.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    ColorDisplayActivity activity = mActivity;
                    if (activity != null) {
                        activity.onClickBackgroundColor(view);
                    }
                }
            } else {
                ColorDisplayActivity activity = mActivity;
                if (activity != null) {
                    activity.onClickClose(view);
                }
            }
        } else {
            ColorDisplayActivity activity = mActivity;
            if (activity != null) {
                activity.onClickFullScreen(view);
            }
        }
    }
}
