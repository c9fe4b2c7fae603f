/*
 * Inflates an address layout into a vertical linear layout and exposes its five field views
 * through getters. The view holds no address data of its own: callers fill, read and check each
 * field directly. The country field is a dropdown of Country items with a fixed caption, and the
 * other four are floating-label text fields.
 */
package org.dorvorix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.core.model.Country;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * The fields of one address: country, postal code, city and two address lines.
 */
public class CompoundAddressView extends LinearLayout {

    /**
     * The country dropdown of an address.
     */
    public static class CountryDropdown extends DropdownBase<Country> {

        /**
         * There is no context-only constructor, so built in code the dropdown still needs an
         * AttributeSet, which may be null.
         */
        public CountryDropdown(Context context, AttributeSet attrs) {
            super(context, attrs, 0);
            // Runs after the base constructor, so this caption replaces any caption the base set.
            setCaption(R.string.country);
        }
    }

    private final CountryDropdown countryDropdown;
    private final FloatingLabelEditText postalCodeEditText;
    private final FloatingLabelEditText cityEditText;
    private final FloatingLabelEditText line1AddressEditText;
    private final FloatingLabelEditText line2AddressEditText;

    public CompoundAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only attribute-taking constructors exist, so code that creates this view passes an
     * AttributeSet, possibly null.
     */
    public CompoundAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this one. The lookups
        // below must come after inflation, or they return null.
        LayoutInflater.from(context).inflate(R.layout.view_compound_address, this, true);
        countryDropdown = findViewById(R.id.choose_country);
        postalCodeEditText = findViewById(R.id.edit_postal_code);
        cityEditText = findViewById(R.id.edit_city);
        line1AddressEditText = findViewById(R.id.edit_address_line1);
        line2AddressEditText = findViewById(R.id.edit_address_line2);
    }

    public CountryDropdown getCountryDropdown() {
        return countryDropdown;
    }

    public FloatingLabelEditText getPostalCodeEditText() {
        return postalCodeEditText;
    }

    public FloatingLabelEditText getCityEditText() {
        return cityEditText;
    }

    public FloatingLabelEditText getLine1AddressEditText() {
        return line1AddressEditText;
    }

    public FloatingLabelEditText getLine2AddressEditText() {
        return line2AddressEditText;
    }
}
