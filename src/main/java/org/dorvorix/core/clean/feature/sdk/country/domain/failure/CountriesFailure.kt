package org.dorvorix.core.clean.feature.sdk.country.domain.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * Failures of the country look-ups: the list could not be loaded, or holds no such country.
 */
sealed class CountriesFailure : Failure.FeatureFailure<Unit>(Unit) {
    class EmptyList : CountriesFailure()
    class UnknownCountry : CountriesFailure()
}
