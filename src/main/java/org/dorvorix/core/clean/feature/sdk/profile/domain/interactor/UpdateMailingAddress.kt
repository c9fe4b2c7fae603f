/*
 * Updates the client's mailing address, but writes it only when it differs from the address
 * currently stored. run first resolves the country code through GetCountryByCode. It then builds a
 * ClientAddress typed as registration or mailing from the flag, and reads the current address
 * through GetDeliveryAddress with the default type. The repository is called only if the two are
 * unequal; otherwise success(None) is returned and nothing is written. The positional invoke wraps
 * its arguments in Params.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountryByCode
import org.dorvorix.core.clean.feature.sdk.profile.data.ProfileRepository
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.DEFAULT_ADDRESS_TYPE
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.MAILING_ADDRESS_TYPE
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.REGISTRATION_ADDRESS_TYPE
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Use-case: Update user's mailing address
 */
internal class UpdateMailingAddress(
    private val profileRepository: ProfileRepository,
    private val getCountry: GetCountryByCode,
    private val getDeliveryAddress: GetDeliveryAddress
) : UseCase<None, UpdateMailingAddress.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, None> {
        // A failed country lookup ends the use case at once and returns that Failure, without
        // reading or writing any address.
        val clientCountry = when (val countryResult = getCountry(params.countryCode)) {
            is Either.Left -> return failure(countryResult.a)
            is Either.Right -> countryResult.b
        }

        // The type is 10 (REGISTRATION_ADDRESS_TYPE) when the flag is set and 20
        // (MAILING_ADDRESS_TYPE) otherwise; the other fields come straight from params.
        val newAddress = ClientAddress(
            type = if (params.sameAsRegistrationAddress) REGISTRATION_ADDRESS_TYPE else MAILING_ADDRESS_TYPE,
            postalCode = params.postalCode,
            country = clientCountry,
            city = params.city,
            lineOne = params.lineOne,
            lineTwo = params.lineTwo
        )

        // A failed lookup of the current address is not reported: EMPTY is compared instead, so
        // the new address is usually treated as changed.
        val oldAddress = when (val deliveryResult = getDeliveryAddress(DEFAULT_ADDRESS_TYPE)) {
            is Either.Left -> ClientAddress.EMPTY
            is Either.Right -> deliveryResult.b as ClientAddress
        }

        // Only send the update when the address actually changed
        if (newAddress != oldAddress) {
            // The repository's Either is returned unchanged, so its failure becomes this use
            // case's failure.
            return profileRepository.updateMailingAddress(newAddress)
        }

        return success(None)
    }

    /**
     * Params is built with named arguments, so the different parameter order here does not matter.
     */
    suspend operator fun invoke(
        sameAsRegistrationAddress: Boolean,
        city: String,
        countryCode: String,
        lineOne: String,
        lineTwo: String,
        postalCode: String
    ): Either<Failure<*>, None> =
        invoke(
            Params(
                sameAsRegistrationAddress = sameAsRegistrationAddress,
                city = city,
                countryCode = countryCode,
                lineOne = lineOne,
                lineTwo = lineTwo,
                postalCode = postalCode
            )
        )

    class Params(
        val sameAsRegistrationAddress: Boolean,
        val countryCode: String,
        val postalCode: String,
        val city: String,
        val lineOne: String,
        val lineTwo: String
    )
}
