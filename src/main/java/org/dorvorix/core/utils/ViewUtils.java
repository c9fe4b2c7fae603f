package org.dorvorix.core.utils;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public static void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
