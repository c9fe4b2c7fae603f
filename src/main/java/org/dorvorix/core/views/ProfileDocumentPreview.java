/*
 * Shows a document picture with a status line whose text comes from Mode. Callers set the picture
 * and the mode separately. setMode blanks the picture for modes that have no image, so setting
 * such a mode after setPicture wipes the picture. setDocumentType only sets the content
 * description.
 */
package org.dorvorix.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.dorvorix.core.R;
import org.dorvorix.core.model.mydocuments.DocumentType;

/**
 * A scanned document of the profile with a line telling its state.
 */
public class ProfileDocumentPreview extends FrameLayout {

    public enum Mode {
        START_FDD(R.string.document_preview_start_fdd),
        NOT_VERIFIED(R.string.document_preview_not_verified),
        VERIFIED(R.string.document_preview_verified),
        NO_DOCUMENT(R.string.document_preview_no_document);

        /**
         * String resource id of the status text shown for this mode.
         */
        private final int textId;

        Mode(int textId) {
            this.textId = textId;
        }
    }

    private final ImageView pictureView;
    private final TextView modeView;

    public ProfileDocumentPreview(Context context) {
        this(context, null, 0);
    }

    public ProfileDocumentPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileDocumentPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_profile_document_preview, this, true);
        pictureView = findViewById(R.id.document_preview_picture);
        modeView = findViewById(R.id.document_preview_mode);
    }

    /**
     * Names the document the preview stands for, for accessibility services.
     */
    public void setDocumentType(DocumentType documentType) {
        // Uses the enum constant's name rather than a translated label. A null type throws
        // NullPointerException.
        setContentDescription(documentType.name());
    }

    public void setPicture(Bitmap picture) {
        pictureView.setImageBitmap(picture);
    }

    /**
     * Without a document the picture is cleared.
     */
    public void setMode(Mode mode) {
        modeView.setText(mode.textId);
        // START_FDD is cleared just like NO_DOCUMENT. NOT_VERIFIED and VERIFIED keep whatever
        // picture was set before.
        if (mode == Mode.NO_DOCUMENT || mode == Mode.START_FDD) {
            pictureView.setImageBitmap(null);
        }
        // Every call makes the status line visible, and nothing in this class hides it again, so
        // its first visibility comes from the layout.
        modeView.setVisibility(View.VISIBLE);
    }
}
