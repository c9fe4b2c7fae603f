package org.dorvorix.core.clean.feature.ui.gpay.view;

import android.content.Context;
import android.util.AttributeSet;

import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.core.model.Account;

/**
 * A dropdown of the accounts whose cards can be added to Google Pay. Items show their toString().
 */
public class AccountDropdown extends DropdownBase<Account> {

    public AccountDropdown(Context context) {
        this(context, null, 0);
    }

    public AccountDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountDropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
