/*
 * Abstract base for entering the recipient's first and last names. The submit methods feed
 * StateFlows whose current value can be read directly, isRecipientValid reports validity, and
 * selectRecipient takes no arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel

abstract class RecipientDetailsViewModel : BaseViewModel() {

    abstract val firstName: StateFlow<String>
    abstract val lastName: StateFlow<String>

    abstract val isRecipientValid: Flow<Boolean>

    abstract fun submitFirstName(name: String)
    abstract fun submitLastName(name: String)

    abstract fun selectRecipient()
}
