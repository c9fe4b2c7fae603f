/*
 * Groups the currencies offered in general and those allowed at registration.
 */
package org.dorvorix.core.clean.feature.sdk.currency.domain.model

data class AvailableCurrencies constructor(
    val availableCurrencies: List<Currency>,
    val registrationCurrencies: List<Currency>
)
