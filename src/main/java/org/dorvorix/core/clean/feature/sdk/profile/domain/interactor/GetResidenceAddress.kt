/*
 * Use case that builds a ClientAddress from the residence fields of the client profile, always
 * tagged with type id 10, the id GetDeliveryAddress also uses for residence.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.interactor

import kotlinx.coroutines.Dispatchers

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.profile.domain.converter.toCountryOrEmpty
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.either.Either
import org.dorvorix.either.success

class GetResidenceAddress(
    private val getClientProfile: GetClientProfile
) : UseCase<ClientAddress, UseCase.None>(Dispatchers.Main) {

    override suspend fun run(params: None): Either<Failure<*>, ClientAddress> {
        val model = getClientProfile(None).getOrReturn()
        // Missing city, street, second line and postal code become empty strings rather than
        // making the use case fail.
        return ClientAddress(
            10,
            model.city.orEmpty(),
            model.countryOfResidence.toCountryOrEmpty(),
            model.address.orEmpty(),
            model.addressLine2.orEmpty(),
            model.postalCode.orEmpty()
        ).success()
    }
}
