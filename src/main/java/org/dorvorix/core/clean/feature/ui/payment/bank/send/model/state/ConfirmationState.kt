/*
 * Tracks only whether the confirmation step is loading; Empty starts idle.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

data class ConfirmationState(val isLoading: Boolean) {

    companion object {
        val Empty: ConfirmationState = ConfirmationState(false)
    }
}
