/*
 * Stacks a progress bar over a ProfileDocumentPreview inside a frame layout. The preview is handed
 * out so callers set its picture and mode directly. Show and hide only switch the bar's
 * visibility. Nothing links the two, so callers must hide the bar themselves once loading ends.
 */
package org.dorvorix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.dorvorix.core.R;

/**
 * A document preview with a progress bar over it while the document loads.
 */
public class ProgressBarOverDocumentPreview extends FrameLayout {

    private final ProfileDocumentPreview profileDocumentPreview;
    private final ProgressBar progressBar;

    public ProgressBarOverDocumentPreview(Context context) {
        this(context, null, 0);
    }

    public ProgressBarOverDocumentPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarOverDocumentPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_progress_bar_over_document_preview, this, true);
        profileDocumentPreview = findViewById(R.id.progress_document_preview);
        progressBar = findViewById(R.id.progress_bar);
    }

    public ProfileDocumentPreview getProfileDocumentPreview() {
        return profileDocumentPreview;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // GONE rather than INVISIBLE, so the hidden bar takes no room in the frame.
        progressBar.setVisibility(View.GONE);
    }
}
