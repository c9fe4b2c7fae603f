/*
 * Sealed payment states, each a stateless singleton, for exhaustive when checks.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.model

sealed interface PaymentStatus {

    object None : PaymentStatus

    object Loading : PaymentStatus

    object Failed : PaymentStatus

    object Success : PaymentStatus
}
