package org.dorvorix.core.clean.feature.sdk.app.domain.interactor

import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.app.domain.model.VersionStatus

/** Reads the version status out of a loaded config. */
internal object ToVersionStatus : (AppConfig) -> VersionStatus {

  override fun invoke(appConfig: AppConfig): VersionStatus = appConfig.versionStatus
}
