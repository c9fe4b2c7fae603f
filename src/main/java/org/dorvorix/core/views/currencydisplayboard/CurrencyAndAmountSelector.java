/*
 * Pairs an amount field with a currency dropdown and converts between the field's text and a Long
 * in minor units through a representation object. The representation starts as the default one. It
 * is replaced by setCurrency or set directly with setRepresentation. Nothing here updates it when
 * the user picks in the dropdown. Call setCurrency before setAmountValue or getAmountValue so the
 * amount uses that currency's format.
 */
package org.dorvorix.core.views.currencydisplayboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown;
import org.dorvorix.core.model.Currency;
import org.dorvorix.core.utils.MonetaryUtils;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * An amount field beside its currency dropdown. The amount is read and written in minor units
 * (coins) through the representation of the selected currency.
 */
public class CurrencyAndAmountSelector extends LinearLayout {

    private final FloatingLabelEditText amountViewEditText;
    private final CurrencyDropdown currencyDropdown;
    /**
     * The default lets amounts be read and written before any currency is set.
     */
    private MonetaryUtils.AmountRepresentation representation = MonetaryUtils.AmountRepresentationManager.getDefault();

    public CurrencyAndAmountSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencyAndAmountSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_currency_and_amount_selector, this, true);
        amountViewEditText = findViewById(R.id.amount_edit);
        currencyDropdown = findViewById(R.id.currency_dropdown);
    }

    public FloatingLabelEditText getAmountViewEditText() {
        return amountViewEditText;
    }

    public CurrencyDropdown getCurrencyDropdown() {
        return currencyDropdown;
    }

    public void setCurrencyDropdownLabel(int labelResourceId) {
        currencyDropdown.setSelectedItemLabel(labelResourceId);
    }

    public void setCurrencyDropdownLabel(String label) {
        currencyDropdown.setSelectedItemLabel(label);
    }

    public Currency getCurrency() {
        return currencyDropdown.getSelectedItem();
    }

    /**
     * Selects the currency without notifying the dropdown's listeners; its code picks the amount
     * representation.
     */
    public void setCurrency(Currency currency) {
        currencyDropdown.setSelectedItemWithoutStopSelecting(currency);
        // A null currency passes a null code, and the representation used is whatever
        // MonetaryUtils returns for null.
        representation = MonetaryUtils.AmountRepresentationManager.getStringAmountRepresentation(currency == null ? null : currency.getCode());
    }

    public void setRepresentation(MonetaryUtils.AmountRepresentation representation) {
        // Replaces the representation chosen by setCurrency until setCurrency is called again.
        this.representation = representation;
    }

    /**
     * Null while the amount field is empty.
     */
    public Long getAmountValue() {
        CharSequence value = amountViewEditText.getValue();
        // Null or empty text gives null rather than 0, so callers can tell "no amount" from zero.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return representation.getMonetaryValueInCoins(value.toString());
    }

    public void setAmountValue(long amount) {
        // The amount goes to a formatted string first and then through the current representation.
        // The displayed text is what getAmountValue parses back.
        amountViewEditText.setValue(representation.getStringAmountRepresentation(MonetaryUtils.getFormattedString(amount)));
    }

    public void setReadOnly(boolean readOnly) {
        amountViewEditText.setReadOnly(readOnly);
        // Locks both the amount and the currency. setCurrencyReadOnly locks only the dropdown and
        // also hides its arrow.
        currencyDropdown.setReadOnly(readOnly);
    }

    public void setCurrencyDropdownArrowVisibility(boolean visible) {
        currencyDropdown.setArrowVisibleAndRefresh(visible);
    }

    public void setCurrencyReadOnly() {
        // The amount field is left as it is; only the currency part is locked.
        currencyDropdown.setReadOnly(true);
        currencyDropdown.setArrowVisibleAndRefresh(false);
    }
}
