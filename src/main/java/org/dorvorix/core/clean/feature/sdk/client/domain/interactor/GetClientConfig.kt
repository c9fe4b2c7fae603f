/*
 * Asks ClientRepository for the config and passes the result to onRight with GetClientConfigRun2,
 * so that handler acts only on a successful config. A repository failure passes through as the
 * run's result.
 */
package org.dorvorix.core.clean.feature.sdk.client.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.client.data.ClientRepository
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.either.Either
import org.dorvorix.either.onRight

/**
 * Loads the client config and keeps it on the app's profile model.
 */
class GetClientConfig(private val repository: ClientRepository) : UseCase<ClientConfig, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, ClientConfig> =
        repository.getConfig().onRight(GetClientConfigRun2)
}
