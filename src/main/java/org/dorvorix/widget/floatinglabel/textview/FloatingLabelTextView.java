/*
 * Shows read-only text under a floating label, with the input TextView itself as the only store of
 * the value. setValue and the setText override both write the widget's text. They anchor the label
 * while that text is null or empty. startInput never opens an editor and never tells the input
 * listeners that input started; it only hands the tap to the global click listener. Saving and
 * restoring state is left to the TextView's own instance state.
 */
package org.dorvorix.widget.floatinglabel.textview;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import org.dorvorix.core.R;
import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase;

/**
 * A floating-label text that is not typed in: its value is set from code.
 */
public class FloatingLabelTextView extends FloatingLabelWidgetBase<CharSequence, TextView> {

    public FloatingLabelTextView(Context context) {
        super(context);
    }

    public FloatingLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultLayoutId() {
        return R.layout.flw_widget_floating_label_textview;
    }

    @Override
    public CharSequence getValue() {
        // Returns whatever the widget holds, so a value set as null may come back as empty text
        // rather than null.
        return getInputWidget().getText();
    }

    @Override
    public void setValue(CharSequence value) {
        getInputWidget().setText(value);
        // TextUtils.isEmpty is true for both null and "", and the label is anchored in both cases.
        setLabelAnchored(TextUtils.isEmpty(value));
    }

    @Override
    public void setText(CharSequence text) {
        // Routing setText through setValue keeps the label state in step with text set from code.
        setValue(text);
    }

    @Override
    public void startInput() {
        // This runs whether or not the field is read-only, and with no global listener a tap does
        // nothing.
        if (getGlobalOnClickListener() != null) {
            getGlobalOnClickListener().onClick(getInputWidget());
        }
    }

    @Override
    public void endInput(boolean isNextInputRequested) {
        if (isNextInputRequested) {
            getInputListeners().notifyNextInputRequested();
        }
    }

    @Override
    public boolean isDialogType() {
        return false;
    }

    @Override
    protected Parcelable saveInputWidgetInstanceState() {
        return getInputWidget().onSaveInstanceState();
    }

    @Override
    protected void restoreInputWidgetState(Parcelable parcelable) {
        getInputWidget().onRestoreInstanceState(parcelable);
    }
}
