/*
 * Keeps a postal-code field's formatting in step with the country chosen in a dropdown. On each
 * change it detaches the watcher it added last, attaches a new one from the factory for the
 * country's code, and reformats any text already in the field.
 */
package org.dorvorix.core.clean.feature.ui.view.postalcode

import android.text.TextUtils
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.core.clean.feature.ui.view.postalcode.formatter.FormattingTextWatcher
import org.dorvorix.core.components.dropdown.DropdownBase
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class PostalCodeFormatterForCountryListener(
    private val postalCodeEditText: FloatingLabelEditText
) : DropdownBase.OnSelectedItemChangedListener<CountryPresentation> {

    private var postalCodeTextWatcher: FormattingTextWatcher? = null

    override fun onChanged(entry: CountryPresentation) {
        val previousTextWatcher = postalCodeTextWatcher
        // Removing the old watcher first stops two formatters from both rewriting the same text.
        if (previousTextWatcher != null) {
            postalCodeEditText.removeTextChangedListener(previousTextWatcher)
        }
        postalCodeTextWatcher = FormattingTextWatcherFactory.createFormatter(entry.code)
        postalCodeTextWatcher?.let {
            postalCodeEditText.addTextChangedListener(it)
            if (!TextUtils.isEmpty(postalCodeEditText.value)) {
                postalCodeTextWatcher!!.formatText(postalCodeEditText.text)
            }
        }
    }
}
