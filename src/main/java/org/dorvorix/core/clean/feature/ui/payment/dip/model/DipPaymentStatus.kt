/*
 * Models the state of a payment and parses a status name into one of the known states, or into
 * Unexpected when the name is not recognised.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import java.util.Locale

sealed interface DipPaymentStatus {
    object None : DipPaymentStatus
    object Loading : DipPaymentStatus
    object AmountsChanged : DipPaymentStatus
    object WrongAmount : DipPaymentStatus
    object Completed : DipPaymentStatus
    object Error : DipPaymentStatus
    class Unexpected(val name: String) : DipPaymentStatus

    companion object {
        /**
         * Matching ignores case under Locale.ROOT, so "AMOUNTS_CHANGED" gives AmountsChanged. Any
         * other name gives Unexpected, which keeps the name exactly as it was passed. None and
         * Loading are never produced here.
         */
        operator fun invoke(name: String): DipPaymentStatus = when (name.lowercase(Locale.ROOT)) {
            COMPLETED -> Completed
            WRONG_AMOUNT -> WrongAmount
            ERROR -> Error
            AMOUNTS_CHANGED -> AmountsChanged
            else -> Unexpected(name)
        }

        private const val COMPLETED = "completed"
        private const val READY = "ready"
        private const val AMOUNTS_CHANGED = "amounts_changed"
        private const val WRONG_AMOUNT = "wrong_amount"
        private const val ERROR = "error"
    }
}
