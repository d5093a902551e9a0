/*
 * Maps a layout resource id to a new binding over that layout's inflated root view, for the four
 * screens main, colour display, remove ads and settings. Multi-root inflation, tag lookup and
 * id-to-name conversion answer null or 0 here.
 */
package app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ColorDisplayBindingImpl;
import app.databinding.MainBindingImpl;
import app.databinding.RemoveAdsBindingImpl;
import app.databinding.SettingBindingImpl;

import com.meldatro.apps.flashlight.R;

/** The app's layouts and the binding each one gets. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch gives the binding the passed view as its root. Any id not listed falls
        // through to null, meaning no binding from this mapper.
        if (layoutId == R.layout.activity_main) return new MainBindingImpl(component, view);
        if (layoutId == R.layout.activity_color_display) return new ColorDisplayBindingImpl(component, view);
        if (layoutId == R.layout.activity_remove_ads) return new RemoveAdsBindingImpl(component, view);
        if (layoutId == R.layout.activity_setting) return new SettingBindingImpl(component, view);
        return null;
    }

    /**
     * Layouts inflated as several root views get no binding from this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tag lookup always answers 0, so no layout is found by tag.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
