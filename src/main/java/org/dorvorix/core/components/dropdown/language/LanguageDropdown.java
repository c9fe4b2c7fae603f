package org.dorvorix.core.components.dropdown.language;

import android.content.Context;
import android.util.AttributeSet;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.core.model.Language;

/**
 * A dropdown of the app languages. Items show their toString(). Its listeners hear of a language
 * picked from the list, not of one the screen sets (the client's current language).
 */
public class LanguageDropdown extends DropdownBase<Language> {

    public LanguageDropdown(Context context) {
        this(context, null, 0);
    }

    public LanguageDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguageDropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCaption(R.string.language_caption);
    }

    @Override
    public void setSelectedItem(Language selectedItem, boolean needHideDropdownPopup, boolean triggerOnChangedListeners) {
        super.setSelectedItem(selectedItem, needHideDropdownPopup, false);
    }
}
