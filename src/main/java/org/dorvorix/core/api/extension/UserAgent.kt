package org.dorvorix.core.api.extension

import org.dorvorix.core.ApplicationWrapper

/*
 * Creates user agent string from the app site name, the app version name and the system http agent.
 */
val userAgent: String
    get() = "${ApplicationWrapper.getApp().appSite.name}/${ApplicationWrapper.getApp().appBuildConfig.versionName} ${System.getProperty("http.agent")}"
