/*
 * Shows label text above an account name, with an error state that recolors only the label.
 * labelColor remembers the label's normal color so that clearing the error restores it. It starts
 * as the layout's color and follows setLabelColor.
 */
package org.dorvorix.core.views.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.dorvorix.core.R;
import org.dorvorix.core.model.Account;

/**
 * An account's name under a label. Without an account only the label is shown.
 */
public class AccountTextView extends LinearLayout {

    private final TextView labelView;
    private final TextView accountView;
    private int labelColor;

    public AccountTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_account_text, this, true);
        labelView = findViewById(R.id.account_text_label);
        accountView = findViewById(R.id.account_text_name);
        // Read after inflation, so a label that is not errored keeps the color given in the
        // layout.
        labelColor = labelView.getCurrentTextColor();
    }

    public void setLabelText(String labelText) {
        labelView.setText(labelText);
    }

    public void setLabelColor(int color) {
        labelColor = color;
        // The color is stored as well as applied. Called while errored, it shows this color at
        // once, and the error color does not return until setWidgetErroredLabelState(true) is
        // called again.
        labelView.setTextColor(color);
    }

    public void setAccount(Account account) {
        // GONE takes the name row out of the layout, so the view shrinks to the label.
        accountView.setText(account == null ? null : account.getName());
        accountView.setVisibility(account == null ? View.GONE : View.VISIBLE);
    }

    public void setReadOnly(boolean readOnly) {
        // Only this layout's enabled flag changes, and the child views keep their own enabled
        // state.
        setEnabled(!readOnly);
    }

    public void setRightDrawable(Drawable drawable) {
        // The relative form puts the drawable at the end edge, which is the left side in
        // right-to-left layouts.
        labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setWidgetErroredLabelState(boolean isErrored) {
        labelView.setTextColor(isErrored ? ContextCompat.getColor(getContext(), R.color.flw_error) : labelColor);
    }
}
