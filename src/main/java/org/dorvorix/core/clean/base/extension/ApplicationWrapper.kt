/*
 * Top-level shortcuts into the application object from ApplicationWrapper.getApp(): a consumer
 * that stores the instance id, getters for app, client and build config and the site name, and
 * function forms of three getters. Each getter reads the application's value on every access.
 */
package org.dorvorix.core.clean.base.extension

import androidx.core.util.Consumer
import org.dorvorix.core.AppBuildConfig
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig

val instanceIdConsumer = Consumer<String> {
    ApplicationWrapper.getApp().instanceId = it
}

val appConfig: AppConfig
    get() = ApplicationWrapper.getApp().appConfig

val clientConfig: ClientConfig
    get() = ApplicationWrapper.getApp().profileInfoModel.clientConfig

val appBuildConfig: AppBuildConfig
    get() = ApplicationWrapper.getApp().appBuildConfig

/**
 * The function forms of the properties above, for the callers that call them.
 */
@JvmName("appConfigOf")
fun getAppConfig(): AppConfig = appConfig

/**
 * The JvmName renames keep these functions from clashing on the JVM with the property getters,
 * which compile to the same getX names.
 */
@JvmName("clientConfigOf")
fun getClientConfig(): ClientConfig = clientConfig

@JvmName("appBuildConfigOf")
fun getAppBuildConfig(): AppBuildConfig = appBuildConfig

val appSite: String
    get() = ApplicationWrapper.getApp().appSite.name
