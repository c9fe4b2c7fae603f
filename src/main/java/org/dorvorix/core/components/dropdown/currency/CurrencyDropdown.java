package org.dorvorix.core.components.dropdown.currency;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Objects;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.core.model.Currency;

/**
 * A dropdown of currencies. Items show their toString().
 */
public class CurrencyDropdown extends DropdownBase<Currency> {

    public CurrencyDropdown(Context context) {
        this(context, null, 0);
    }

    public CurrencyDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencyDropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCaption(R.string.currency_caption);
    }

    /**
     * Setting the currency already selected tells no listener: a listener that sets the selection
     * back (the new account's view model through its currency observer) would otherwise loop.
     */
    @Override
    public void setSelectedItem(Currency selectedItem, boolean needHideDropdownPopup, boolean triggerOnChangedListeners) {
        boolean isChanged = !Objects.equals(selectedItem, getSelectedItem());
        super.setSelectedItem(selectedItem, needHideDropdownPopup, triggerOnChangedListeners && isChanged);
    }
}
