/*
 * Forwards CrashReporter log messages and exceptions to Firebase Crashlytics from one shared
 * object.
 */
package org.dorvorix.dorvorix.report

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.dorvorix.base.domain.report.CrashReporter
import org.dorvorix.core.clean.base.extension.appBuildConfig

object DorvoRixCrashReporter : CrashReporter {
    private const val KEY_BUILD_TYPE = "key_scheme"

    private val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Runs once, on first access to the object, so every later report carries the build type under
     * the custom key.
     */
    init {
        firebaseCrashlytics.setCustomKey(KEY_BUILD_TYPE, appBuildConfig.buildType)
    }

    override fun log(message: String) {
        firebaseCrashlytics.log(message)
    }

    override fun reportException(e: Throwable) {
        firebaseCrashlytics.recordException(e)
    }
}
