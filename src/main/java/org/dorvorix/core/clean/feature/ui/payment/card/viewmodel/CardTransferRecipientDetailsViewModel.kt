/*
 * Keeps a recipient's first and last names as state flows, which the submit calls overwrite. The
 * recipient is valid only while both names contain non-whitespace text. selectRecipient trims both
 * names in place.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.dorvorix.base.extension.empty

internal class CardTransferRecipientDetailsViewModel : RecipientDetailsViewModel() {

    override val firstName = MutableStateFlow(String.empty())
    override val lastName = MutableStateFlow(String.empty())

    /**
     * A name made only of spaces, such as "  ", counts as blank and makes the recipient invalid.
     */
    override val isRecipientValid: Flow<Boolean> = combine(firstName, lastName) { first, last ->
        first.isNotBlank() && last.isNotBlank()
    }

    override fun submitFirstName(name: String) {
        firstName.value = name
    }

    override fun submitLastName(name: String) {
        lastName.value = name
    }

    /**
     * Trimming cannot change validity, because isNotBlank already ignores surrounding whitespace.
     */
    override fun selectRecipient() {
        firstName.value = firstName.value.trim()
        lastName.value = lastName.value.trim()
    }
}
