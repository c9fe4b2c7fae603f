/*
 * Implements GPayController with a readiness flag and a suspending wait that returns once the flag
 * is true or about two seconds have passed, without saying which of the two ended it.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.ui

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.delay
import org.dorvorix.base.extension.not
import org.koin.core.scope.Scope

class GPayViewModelController: GPayController {

    /**
     * Starts false, and waitForInitialization rereads it on every poll, so setting it to true from
     * outside ends the wait early.
     */
    override var isInitialized: Boolean = false

    override fun initGPay(context: Context, scope: Scope) {
        TODO("Initialize all staff that is required for GPay")
    }

    // Polls every 10 ms until initialized, giving up after 2 seconds
    override suspend fun waitForInitialization() {
        val startTime = SystemClock.elapsedRealtime()
        while(not(isInitialized) && SystemClock.elapsedRealtime() - startTime < 2000) {
            delay(10)
        }
    }

}
