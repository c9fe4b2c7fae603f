/*
 * A dropdown of wrapped accounts whose selected view uses the balance-account layout and binder.
 */
package org.dorvorix.core.components.dropdown.account;

import android.content.Context;
import android.util.AttributeSet;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.core.model.move_funds.AccountWrapper;

/**
 * A dropdown of accounts that shows the selected account with its available balance.
 */
public class BalanceAccountDropdown extends DropdownBase<AccountWrapper> {

    public BalanceAccountDropdown(Context context) {
        this(context, null, 0);
    }

    public BalanceAccountDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalanceAccountDropdown(Context context, AttributeSet attrs, int defStyle) {
        // The other constructors end here, so every instance gets this layout and a binder of its
        // own; the last two arguments are passed as 0 and null.
        super(context, attrs, defStyle, R.layout.dropdown_selected_balance_account, new BalanceAccountSelectedItemBinder(), 0, null);
    }
}
