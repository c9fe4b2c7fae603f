/*
 * Puts one text field into the popup's content root and hands both buttons to a Form that has that
 * field registered as mandatory. The confirm action given to the Form reports the text and hides
 * the popup. Cancel only hides it. The listener is read when the action runs, so it may be set any
 * time before confirming.
 */
package org.dorvorix.core.views.popup;

import android.content.Context;
import android.view.LayoutInflater;

import org.dorvorix.core.R;
import org.dorvorix.core.form.Form;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * A popup where the user types a secret question of their own. Confirming passes the trimmed
 * text to the listener and hides the popup.
 */
public class SecretQuestionInputPopup extends Popup {

    public interface OnQuestionSelectedListener {
        void onQuestionSelected(String question);
    }

    private final FloatingLabelEditText questionInput;
    private OnQuestionSelectedListener onQuestionSelectedListener;

    public SecretQuestionInputPopup(Context context) {
        super(context, null, 0);
        // The content root exists once the base constructor returns, so the field lookup after
        // this finds the new view.
        LayoutInflater.from(context).inflate(R.layout.popup_secret_question, getContentRootView(), true);
        questionInput = findViewById(R.id.secretQuestionInput);

        setCaption(R.string.secret_question);
        setVariant(PopupVariant.DOUBLE_BUTTON);
        setButton1Caption(R.string.button_cancel);
        setButton2Caption(R.string.button_confirm);

        Form form = new Form(context);
        form.addMandatoryField(questionInput);
        form.addSubmitButton(getButton2(), () -> {
            if (onQuestionSelectedListener != null) {
                // Only surrounding whitespace is trimmed from the text. With a null listener the
                // text is dropped, but the popup still hides.
                onQuestionSelectedListener.onQuestionSelected(questionInput.getValue().toString().trim());
            }
            hide();
        });
        // Cancel goes through the Form like confirm, and its action is just hide.
        form.addCancelButton(getButton1(), this::hide);
    }

    public void setOnQuestionSelectedListener(OnQuestionSelectedListener onQuestionSelectedListener) {
        this.onQuestionSelectedListener = onQuestionSelectedListener;
    }
}
