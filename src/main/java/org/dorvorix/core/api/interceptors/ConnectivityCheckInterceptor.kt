/*
 * Fails a request before it reaches the network when the device reports no connection, throwing
 * the app's connectivity exception instead of proceeding with the chain.
 */
package org.dorvorix.core.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.core.clean.feature.ui.connectivity.controller.Connectivity
import org.koin.core.component.KoinComponent

/*
* Interceptor which checks if there is an internet connection
*/
class ConnectivityCheckInterceptor : Interceptor, KoinComponent {

    /**
     * Resolved from the root Koin scope on first use, not when the interceptor is built.
     */
    private val connectivity: Connectivity by lazy {
        getKoin().scopeRegistry.rootScope.get()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!connectivity.isConnected()) {
            throw DorvoRixConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
