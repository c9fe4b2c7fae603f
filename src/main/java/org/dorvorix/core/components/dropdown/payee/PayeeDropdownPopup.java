/*
 * A filtering payee popup whose layout may hold an add-payee button, shown only when a listener is
 * given.
 */
package org.dorvorix.core.components.dropdown.payee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.FilterDropdownPopup;
import org.dorvorix.core.components.list.IListItemBinder;
import org.dorvorix.core.model.Payee;

/**
 * The payee search popup with a button that adds a new payee; the button hides the popup and
 * runs the listener.
 */
public class PayeeDropdownPopup extends FilterDropdownPopup<Payee> {

    public PayeeDropdownPopup(Context context, AttributeSet attrs, int defStyleAttr, int listItemLayoutId,
                              IListItemBinder itemBinder, int dialogLayoutId, View.OnClickListener addPayeeListener) {
        // The parent takes the dialog layout before the item layout, the reverse of this
        // constructor's order.
        super(context, attrs, defStyleAttr, dialogLayoutId, itemBinder, listItemLayoutId);
        View addPayeeButton = findViewById(R.id.addPayeeButton);
        // Layouts without the button skip the wiring.
        if (addPayeeButton != null) {
            addPayeeButton.setVisibility(addPayeeListener == null ? View.GONE : View.VISIBLE);
            addPayeeButton.setOnClickListener(v -> {
                // Hides the popup before calling the listener, so a tap on the button closes it
                // even when no listener is set.
                hide();
                if (addPayeeListener != null) {
                    addPayeeListener.onClick(v);
                }
            });
        }
    }
}
