/*
 * Gives a dev-only hook that runs its block with the shared appBuildConfig, and a two-line version
 * label for dev builds.
 */
@file:JvmName("AppBuildConfigKt")

package org.dorvorix.core

import org.dorvorix.core.clean.base.extension.appBuildConfig

inline fun schemeDev(block: (appBuildConfig: AppBuildConfig) -> Unit) {
    appBuildConfig.apply {
        if (isDev) {
            block.invoke(this)
        }
    }
}

fun AppBuildConfig.devVersionInfo(): String = "dev-v$versionName-$versionCode\nbuild#$buildNumber"
