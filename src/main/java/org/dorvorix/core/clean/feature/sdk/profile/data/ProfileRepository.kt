/*
 * Declares the profile data contract and a network-backed implementation, Network, that sends each
 * operation through the base Repository's request helper. That helper receives the profileApi call
 * and yields an Either of Failure or the result. Network keeps no state beyond profileApi.
 */
package org.dorvorix.core.clean.feature.sdk.profile.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.ProfileNetworkEntity
import org.dorvorix.core.clean.feature.sdk.profile.domain.converter.toMailingAddressEntity
import org.dorvorix.core.clean.feature.sdk.profile.domain.converter.toModel
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ProfileInfo
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.either.Either

interface ProfileRepository {

    fun getClientProfile(): Either<Failure<*>, ProfileInfo>
    fun updateMailingAddress(address: ClientAddress): Either<Failure<*>, UseCase.None>

    /**
     * Each method builds its profileApi call on every invocation.
     */
    class Network(private val profileApi: ProfileApi) :
        Repository(), ProfileRepository {

        override fun updateMailingAddress(
            address: ClientAddress
        ): Either<Failure<*>, UseCase.None> {
            // The secret answer is read when this method runs, so each update sends whatever value
            // the manager holds at that moment. The address is converted to its mailing entity
            // first.
            return request(
                profileApi.updateMailingAddress(
                    SecretAnswerVerificationManager.getSecretAnswerInBase64(),
                    address.toMailingAddressEntity()
                )
            )
        }

        override fun getClientProfile(): Either<Failure<*>, ProfileInfo> {
            // This call passes a toModel mapper and ProfileNetworkEntity.EMPTY to request, unlike
            // the update call, whose success value is UseCase.None.
            return request(
                profileApi.getProfile(),
                { it.toModel() },
                ProfileNetworkEntity.EMPTY
            )
        }
    }
}
