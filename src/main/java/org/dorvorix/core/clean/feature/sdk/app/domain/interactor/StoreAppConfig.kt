package org.dorvorix.core.clean.feature.sdk.app.domain.interactor

import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig

/** Stores the loaded config on the application and passes it through. */
internal object StoreAppConfig : (AppConfig) -> AppConfig {

  /**
   * Returns the same config so it can be chained with map.
   */
  override fun invoke(appConfig: AppConfig): AppConfig {
    ApplicationWrapper.getApp().setAppConfig(appConfig)
    return appConfig
  }
}
