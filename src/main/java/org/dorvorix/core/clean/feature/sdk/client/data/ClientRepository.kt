/*
 * Declares client operations, fetching the configuration and updating the language, and implements
 * them in Network over ClientApi calls, with each result produced as an Either by the base
 * Repository's request helper.
 */
package org.dorvorix.core.clean.feature.sdk.client.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.client.data.entity.ClientConfigEntity
import org.dorvorix.core.clean.feature.sdk.client.domain.converter.toClientConfig
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.either.Either

interface ClientRepository {
    fun getConfig(): Either<Failure<*>, ClientConfig>
    fun updateLanguage(id: Long): Either<Failure<*>, UseCase.None>

    class Network(private val clientApi: ClientApi) : Repository(), ClientRepository {

        // The fetched entity is converted with toClientConfig, and ClientConfigEntity.EMPTY is
        // passed to request as the default entity.
        override fun getConfig(): Either<Failure<*>, ClientConfig> {
            return request(
                clientApi.getClientConfig(),
                { it.toClientConfig() },
                ClientConfigEntity.EMPTY
            )
        }

        // Only the call is passed here, so no conversion or default entity is supplied and the
        // result is UseCase.None.
        override fun updateLanguage(id: Long): Either<Failure<*>, UseCase.None> {
            return request(clientApi.updateClientLanguage(id))
        }
    }
}
