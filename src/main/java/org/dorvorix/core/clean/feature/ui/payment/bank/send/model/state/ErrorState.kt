/*
 * Wraps the validation errors for the payment form; the empty value holds none.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.ValidationError

data class ErrorState(
    val errors: List<ValidationError>
) {
    companion object {
        val empty = ErrorState(
            errors = emptyList()
        )
    }
}
