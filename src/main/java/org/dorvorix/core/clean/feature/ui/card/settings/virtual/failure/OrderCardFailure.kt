package org.dorvorix.core.clean.feature.ui.card.settings.virtual.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * A virtual card is issued only to a client whose cardholder name is verified.
 */
sealed class OrderCardFailure : Failure.FeatureFailure<Unit>(Unit) {

    object InvalidCardholder : OrderCardFailure()
}
