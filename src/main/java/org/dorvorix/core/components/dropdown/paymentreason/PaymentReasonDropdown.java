/*
 * Wraps DropdownBase for PaymentReason items and adds nothing else. The one-argument constructor
 * passes a null attribute set and style 0. The two-argument constructor passes style 0. All three
 * end in the same superclass constructor.
 */
package org.dorvorix.core.components.dropdown.paymentreason;

import android.content.Context;
import android.util.AttributeSet;

import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.core.model.PaymentReason;

/**
 * A dropdown of payment reasons (transaction categories). Items show their toString().
 */
public class PaymentReasonDropdown extends DropdownBase<PaymentReason> {

    public PaymentReasonDropdown(Context context) {
        this(context, null, 0);
    }

    public PaymentReasonDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentReasonDropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
