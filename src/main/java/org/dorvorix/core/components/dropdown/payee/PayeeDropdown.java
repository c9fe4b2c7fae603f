/*
 * Sets up the generic FilterDropdown for payees. The constructor sets the row layout, the payee
 * binder, the popup layout and the caption. createFilter plugs in a payee-specific matching
 * strategy, and createDropdownPopup builds a popup that also receives the add-payee listener.
 */
package org.dorvorix.core.components.dropdown.payee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.FilterDropdown;
import org.dorvorix.core.components.dropdown.PublishedResultsCallbackFilter;
import org.dorvorix.core.components.list.DefaultListFilter;
import org.dorvorix.core.model.Payee;

public class PayeeDropdown extends FilterDropdown<Payee> {

    /**
     * Passed into the popup's constructor when the popup is built, so a later change reaches only
     * popups built afterwards.
     */
    public View.OnClickListener addPayeeListener;

    public PayeeDropdown(Context context) {
        this(context, null, 0);
    }

    public PayeeDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayeeDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setListItemLayoutId(R.layout.item_payee_bank_transfer);
        // Built with the no-argument constructor, so rows in this dropdown have no remove
        // listener.
        setListItemBinder(new PayeeListItemBinder());
        setFilterDropdownPopupLayoutId(R.layout.payee_dropdown_popup);
        setCaption(R.string.payee);
    }

    @Override
    protected PublishedResultsCallbackFilter<Payee> createFilter(List<Payee> items) {
        // The filter works over the given items and asks the shared PayeeFilterListStrategy
        // instance which payees match the typed text.
        DefaultListFilter<Payee> defaultListFilter = new DefaultListFilter<>(items);
        defaultListFilter.setFilterListStrategy(PayeeFilterListStrategy.getInstance());
        return defaultListFilter;
    }

    @Override
    protected PayeeDropdownPopup createDropdownPopup() {
        return new PayeeDropdownPopup(getContext(), null, 0, listItemLayoutId, listItemBinder, getFilterDropdownPopupLayoutId(), addPayeeListener);
    }

    public void setAddPayeeListener(View.OnClickListener listener) {
        this.addPayeeListener = listener;
    }
}
