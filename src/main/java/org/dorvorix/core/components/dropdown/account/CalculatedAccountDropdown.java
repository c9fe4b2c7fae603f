package org.dorvorix.core.components.dropdown.account;

import android.content.Context;
import android.util.AttributeSet;

import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.core.model.CalculatedSourceAccount;

/**
 * A dropdown of the source accounts of a transfer, each with the amount calculated for it.
 */
public class CalculatedAccountDropdown extends DropdownBase<CalculatedSourceAccount> {

    public CalculatedAccountDropdown(Context context) {
        this(context, null, 0);
    }

    public CalculatedAccountDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatedAccountDropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
