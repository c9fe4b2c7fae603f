package org.dorvorix.core.clean.feature.sdk.app.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.app.data.AppRepository
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * Loads the app config for the running version in the language whose code is given, and stores it
 * on the application.
 */
class GetAppConfig(private val appRepository: AppRepository) : UseCase<AppConfig, String>() {

  override suspend fun run(params: String): Either<Failure<*>, AppConfig> =
    appRepository.getAppConfig(ApplicationWrapper.getApp().appBuildConfig.versionName, params)
      .map(StoreAppConfig)
}
