package org.dorvorix.core.clean.feature.ui.card.order.converter

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.core.clean.feature.ui.card.order.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.card.order.model.AddressPresentation
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation

/**
 * Only the account name and its currency code are carried into the presentation model.
 */
internal fun Account.toAccountPresentation(): AccountPresentation =
    AccountPresentation(
        name = name,
        currencyCode = currency.code
    )

internal fun ClientCountry.toCountryPresentation(): CountryPresentation =
    CountryPresentation(
        name = name,
        code = code
    )

/**
 * The country is built inline from the same two fields that toCountryPresentation maps. Any
 * address type other than 10 gives an address other than the registration one.
 */
internal fun ClientAddress.toAddressPresentation(): AddressPresentation =
    AddressPresentation(
        // address type 10 marks the registration address
        sameAsRegistrationAddress = type == 10,
        country = CountryPresentation(
            name = country.name,
            code = country.code
        ),
        postalCode = postalCode,
        city = city,
        lineOne = lineOne,
        lineTwo = lineTwo
    )
