/*
 * Use case that reloads the client profile and then fetches the client config, returning None on
 * success and dropping the config value.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.client.domain.interactor.GetClientConfig
import org.dorvorix.either.Either
import org.dorvorix.either.awaitFlatMap
import org.dorvorix.either.map

class UpdateClientProfile(
    private val loadClientProfile: LoadClientProfile,
    val getClientConfig: GetClientConfig
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> {
        // The config call runs only after the profile load succeeds, so a load failure skips it
        // and is returned as is.
        return loadClientProfile(None).awaitFlatMap {
            getClientConfig(None)
        }.map { None }
    }
}
