package org.dorvorix.dorvorix.report

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.dorvorix.base.domain.report.CrashReporter

object DorvoRixCrashReporter : CrashReporter {
    private val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Runs once, on first access of the object, so every later log and report carries this scheme
     * key.
     */
    init {
        firebaseCrashlytics.setCustomKey(KEY_BUILD_TYPE, "schemeProd")
    }

    override fun log(message: String) {
        firebaseCrashlytics.log(message)
    }

    override fun reportException(e: Throwable) {
        firebaseCrashlytics.recordException(e)
    }

    private const val KEY_BUILD_TYPE = "key_scheme"
}
