/*
 * Use case that chooses between the client's residence and mailing addresses for delivery and
 * returns the chosen one as a ClientAddress. It gets the profile through GetClientProfile, maps
 * the requested type to a result type id, then copies that address set's fields, turning nulls
 * into empty strings.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.interactor

import kotlinx.coroutines.Dispatchers

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.profile.domain.converter.toCountryOrEmpty
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class GetDeliveryAddress(
    private val getClientProfile: GetClientProfile
) : UseCase<ClientAddress, Int>(Dispatchers.Main) {

    override suspend fun run(params: Int): Either<Failure<*>, ClientAddress> {
        // A profile failure is passed back unchanged and ends the use case before any address is
        // built.
        val profile = when (val result = getClientProfile(None)) {
            is Either.Left -> return result.a.failure()
            is Either.Right -> result.b
        }
        // Requested type: 10 - residence, 0 - mailing; result type: 10 - residence, 20 - mailing
        val deliveryAddressTypeId = when (params) {
            10 -> 10
            0 -> {
                // Residence wins when the mailing address is registered as the same, or when no
                // mailing street line is set; e.g. params 0, flag false, mailingAddress null gives
                // 10.
                if (profile.isAddressRegisteredAsMail) {
                    10
                } else {
                    val address = profile.mailingAddress
                    if (address.isNullOrEmpty()) 10 else 20
                }
            }
            else -> {
                // Any other requested value, such as 20, ignores the registered-as-mail flag and
                // goes only by whether a mailing street line exists.
                val address = profile.mailingAddress
                if (address.isNullOrEmpty()) 10 else 20
            }
        }

        // Only 10 reads the residence fields; 20 reads the mailing ones.
        return when (deliveryAddressTypeId) {
            10 -> ClientAddress(
                deliveryAddressTypeId,
                profile.city.orEmpty(),
                profile.countryOfResidence.toCountryOrEmpty(),
                profile.address.orEmpty(),
                profile.addressLine2.orEmpty(),
                profile.postalCode.orEmpty()
            ).success()
            else -> ClientAddress(
                deliveryAddressTypeId,
                profile.mailingCity.orEmpty(),
                profile.mailingCountry.toCountryOrEmpty(),
                profile.mailingAddress.orEmpty(),
                profile.mailingAddressLine2.orEmpty(),
                profile.mailingPostalCode.orEmpty()
            ).success()
        }
    }
}
