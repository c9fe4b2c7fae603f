package org.dorvorix.core.clean.base.di

import org.koin.core.KoinApplication

/**
 * Hook for build-specific Koin settings; this build applies none.
 */
fun KoinApplication.applyBuildSettings() {
    // No additional settings for this build.
}
