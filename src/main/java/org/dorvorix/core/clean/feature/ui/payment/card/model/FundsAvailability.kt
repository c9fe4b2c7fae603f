/*
 * Sealed, so a when over these three funds states can be exhaustive.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.model

sealed interface FundsAvailability {
    object Sufficient : FundsAvailability
    object Insufficient : FundsAvailability
    object Empty: FundsAvailability
}
