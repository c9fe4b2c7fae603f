/*
 * Actions for loading the full country list and the payment-type country list, and for filtering
 * or clearing them. Each load is a Start and End pair, and the End action carries the fetched
 * list.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country

internal sealed class CountryAction {

    /**
     * Prints only names such as CountryAction.Filter, so the query and country lists never appear
     * in the text.
     */
    override fun toString() = "${CountryAction::class.simpleName}.${this::class.simpleName}"

    object StartLoadingAllCountries: CountryAction()

    class EndLoadingAllCountries(val countries: List<Country>): CountryAction()

    object StartLoadingPaymentTypeCountries: CountryAction()

    class EndLoadingPaymentTypeCountries(val countries: List<Country>): CountryAction()

    class Filter(val query: String): CountryAction()

    object Clear: CountryAction()

}
