/*
 * Binds the beneficiary address inputs to a State snapshot and keeps a country-specific
 * postal-code formatter on the postal-code field. Each state assignment writes the four text
 * values, swaps the formatter when the country code changes, and then applies read-only to every
 * field.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.TextMutableState
import org.dorvorix.core.clean.feature.ui.view.postalcode.FormattingTextWatcherFactory
import org.dorvorix.core.clean.feature.ui.view.postalcode.formatter.FormattingTextWatcher
import org.dorvorix.core.databinding.ViewPayeeAddressBankTransferBinding

class BeneficiaryAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ViewPayeeAddressBankTransferBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Texts are written before updatePostalCodeFormatter runs, so a newly attached formatter can
     * format the incoming postal code. field is assigned last so that method still sees the
     * previous country.
     */
    var state: State = State.Empty
        set(value) {
            binding.postalCode.setState(value.postalCode)
            binding.city.setState(value.city)
            binding.addressLineOne.setState(value.lineOne)
            // Line two takes a plain String, so it gets no error flag or label update.
            binding.addressLineTwo.setValueIfChanged(value.lineTwo)

            updatePostalCodeFormatter(value.countryCode)

            binding.postalCode.setReadOnly(value.isReadOnly)
            binding.city.setReadOnly(value.isReadOnly)
            binding.addressLineOne.setReadOnly(value.isReadOnly)
            binding.addressLineTwo.setReadOnly(value.isReadOnly)

            field = value
        }

    /**
     * Holds the watcher now attached to the postal-code field so it can be detached on the next
     * country change. It stays null until the first change.
     */
    private var postalCodeFormatter: FormattingTextWatcher? = null

    private fun updatePostalCodeFormatter(countryCode: String) {
        // An unchanged country keeps the current formatter and skips reformatting.
        if (state.countryCode == countryCode) {
            return
        }
        // The previous country's formatter is detached, so two formatters never act on the field.
        postalCodeFormatter?.let(binding.postalCode::removeTextChangedListener)
        // A new watcher is created from the new country code on each change.
        val watcher = FormattingTextWatcherFactory.createFormatter(countryCode)
        postalCodeFormatter = watcher
        binding.postalCode.addTextChangedListener(watcher)

        // This checks the postal code text just set on the field.
        if (!binding.postalCode.text.isNullOrBlank()) {
            watcher.formatText(binding.postalCode.text)
        }
    }

    interface State {
        val postalCode: TextMutableState
        val city: TextMutableState
        val countryCode: String
        val lineOne: TextMutableState
        val lineTwo: String
        val isReadOnly: Boolean

        object Empty : State {
            override val postalCode = TextMutableState.Empty
            override val city = TextMutableState.Empty
            override val lineOne = TextMutableState.Empty
            override val lineTwo = String.empty()
            override val countryCode = String.empty()
            override val isReadOnly = false
        }
    }
}
