package org.dorvorix.core.views.popup;

import android.content.Context;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.dorvorix.core.R;

/**
 * A popup with a message text and the popup's own buttons. Popups with the same text count as
 * the same popup.
 */
public class ConfirmationPopup extends Popup {

    private final TextView textView;

    public ConfirmationPopup(Context context) {
        this(context, "");
    }

    public ConfirmationPopup(Context context, String message) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.popup_confirmation_content, getContentRootView(), true);
        textView = findViewById(R.id.popup_text);
        setText(message);
    }

    @Override
    public int getId() {
        // The text view does not exist yet while the base class is constructed.
        return textView == null ? super.getId() : getText().toString().hashCode();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextViewContentDescription(CharSequence contentDescription) {
        textView.setContentDescription(contentDescription);
    }

    public void setMovementMethod(MovementMethod movementMethod) {
        textView.setMovementMethod(movementMethod);
    }
}
