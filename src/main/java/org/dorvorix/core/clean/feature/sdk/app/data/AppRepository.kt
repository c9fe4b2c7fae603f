/*
 * Fetches the app configuration over the network for a given app version and language code, and
 * returns either a Failure or an AppConfig converted from the API entity.
 */
package org.dorvorix.core.clean.feature.sdk.app.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.app.data.entity.ExtendedAppConfigEntity
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.either.Either

interface AppRepository {
    fun getAppConfig(version: String, languageCode: String): Either<Failure<*>, AppConfig>

    class Network constructor(private val appApi: AppApi) : AppRepository, Repository() {
        companion object {
            private const val platform: String = "android"
        }

        override fun getAppConfig(
            version: String,
            languageCode: String
        ): Either<Failure<*>, AppConfig> {
            // The platform is always the constant "android". request also gets
            // ExtendedAppConfigEntity.EMPTY and a lambda that converts the entity to AppConfig
            // through ApplicationWrapper.app.
            return request(
                appApi.getAppConfig(platform, version, languageCode), ExtendedAppConfigEntity.EMPTY, { ApplicationWrapper.app.convertToAppConfig(it) }
            )
        }
    }
}
