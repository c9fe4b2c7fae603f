/*
 * Lays a progress bar over a plain ImageView. Callers load the selfie through getImageView and
 * switch the bar on and off around loading themselves. The view keeps no loading state.
 */
package org.dorvorix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.dorvorix.core.R;

/**
 * A selfie with a progress bar over it while the picture loads.
 */
public class ProgressBarOverSelfieView extends FrameLayout {

    private final ImageView imageView;
    private final ProgressBar progressBar;

    /**
     * There is no context-only constructor, so this view is built from a layout or with an
     * explicit, possibly null, AttributeSet.
     */
    public ProgressBarOverSelfieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarOverSelfieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_progress_bar_over_selfie, this, true);
        imageView = findViewById(R.id.selfie_image);
        progressBar = findViewById(R.id.progress_bar);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}
