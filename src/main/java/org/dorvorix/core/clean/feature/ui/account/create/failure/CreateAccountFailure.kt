package org.dorvorix.core.clean.feature.ui.account.create.failure

import org.dorvorix.base.domain.failure.Failure

sealed class CreateAccountFailure : Failure.FeatureFailure<Unit>(Unit) {

    /**
     * The cardholder name in the profile is not verified, so only a no-name plastic card can be
     * ordered and no virtual card.
     */
    class UnverifiedCardholderName : CreateAccountFailure()
}
