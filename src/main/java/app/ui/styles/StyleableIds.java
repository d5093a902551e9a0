package app.ui.styles;

import com.meldatro.apps.flashlight.R;

/** The app's styleables, for views that read their own layout attributes. */
public final class StyleableIds {
    public static final int[] customToolbar = R.styleable.CustomToolbar;
}
