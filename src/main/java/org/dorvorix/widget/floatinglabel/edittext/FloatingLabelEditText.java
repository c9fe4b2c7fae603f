/*
 * Binds the base floating-label edit text to an AppCompatEditText as its input widget; each
 * constructor only hands the context, XML attributes and default style attribute to the base.
 */
package org.dorvorix.widget.floatinglabel.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The floating-label edit text used in layouts.
 */
public class FloatingLabelEditText extends FloatingLabelEditTextBase<AppCompatEditText> {

    public FloatingLabelEditText(Context context) {
        super(context);
    }

    public FloatingLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingLabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
