/*
 * Holds the beneficiary address that a BeneficiaryAddressView displays. Postal code, city and
 * first line are text states, each paired with its caption resource, while country code and second
 * line are plain strings.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.TextMutableState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.BeneficiaryAddressView

data class PayeeAddress(
    override val countryCode: String,
    override val postalCode: TextMutableState,
    override val city: TextMutableState,
    override val lineOne: TextMutableState,
    override val lineTwo: String,
    override val isReadOnly: Boolean
) : BeneficiaryAddressView.State {
    companion object {
        /**
         * A blank, editable address whose three text fields already carry their captions.
         */
        val Empty =
            PayeeAddress(
                String.empty(),
                TextMutableState(R.string.postal_code_caption, String.empty()),
                TextMutableState(R.string.city_caption, String.empty()),
                TextMutableState(
                    R.string.address_caption,
                    String.empty()
                ),
                String.empty(),
                false
            )
    }
}
