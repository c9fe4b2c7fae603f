/*
 * Produces a VersionStatus for a string parameter by loading the app config through GetAppConfig
 * and converting it.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.app.domain.model.VersionStatus
import org.dorvorix.either.Either
import org.dorvorix.either.map

class GetAppVersionStatus(private val getAppConfig: GetAppConfig) :
  UseCase<VersionStatus, String>() {

  /**
   * The params string is forwarded as is, and ToVersionStatus is applied only through the Either
   * map.
   */
  public override suspend fun run(params: String): Either<Failure<*>, VersionStatus> =
    getAppConfig(params) map ToVersionStatus
}
