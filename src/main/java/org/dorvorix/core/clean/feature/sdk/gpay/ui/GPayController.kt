package org.dorvorix.core.clean.feature.sdk.gpay.ui

import android.content.Context
import org.koin.core.scope.Scope

/**
 * A view model that uses Google Pay swaps its use cases in initGPay once the client is ready;
 * waitForInitialization lets its loads wait for that.
 */
interface GPayController {

    var isInitialized: Boolean

    fun initGPay(context: Context, scope: Scope)

    suspend fun waitForInitialization()
}
