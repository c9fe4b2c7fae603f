package org.dorvorix.core.clean.feature.sdk.currency.domain.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * Failures of the currency look-ups: the list could not be loaded, or holds no such currency.
 */
sealed class CurrenciesFailure : Failure.FeatureFailure<Unit>(Unit) {
    class EmptyList : CurrenciesFailure()
    class UnknownCurrency : CurrenciesFailure()
}
