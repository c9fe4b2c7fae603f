/*
 * OkHttp interceptor that rebuilds each request with one added header before passing it down the
 * chain.
 */
package org.dorvorix.core.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.dorvorix.core.api.extension.userAgent

/**
 * Names the app and its version in every request's User-Agent.
 */
class DorvoRixHttpHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any User-Agent already on the request rather than adding a second
        // value, and userAgent is read anew on each call.
        val request = chain.request().newBuilder().header(HEADER_USER_AGENT, userAgent).build()
        return chain.proceed(request)
    }

    companion object {
        private const val HEADER_USER_AGENT = "User-Agent"
    }
}
