/*
 * Logs a socket timeout with the request URL to debug output and the crash reporter, then rethrows
 * it so callers still see the failure.
 */
package org.dorvorix.core.api.interceptors

import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response
import org.dorvorix.base.domain.report.CrashReporter
import org.dorvorix.base.extension.debug
import org.dorvorix.base.extension.koin.getKoin

class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Declared outside the try so the catch block can include the URL in its message.
        var url = ""
        try {
            val request = chain.request()
            url = request.url.toString()
            return chain.proceed(request)
        } catch (e: SocketTimeoutException) {
            val message = "Http request $url timed out"
            debug { message }
            getKoin().get<CrashReporter>().log(message)
            throw e
        }
    }

    companion object {
        private const val TAG = "TimeoutInterceptor"
    }
}
