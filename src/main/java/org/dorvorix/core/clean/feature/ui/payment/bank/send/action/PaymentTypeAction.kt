/*
 * Actions that bracket the load of payment types: a start marker, then an end action that carries
 * the loaded list.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType

sealed class PaymentTypeAction {
    override fun toString(): String {
        return "${PaymentTypeAction::class.simpleName}.${this::class.simpleName}"
    }

    object StartLoadingPaymentTypes : PaymentTypeAction()
    class EndLoadingPaymentTypes(val reasons: List<PaymentType>) : PaymentTypeAction()
}
