/*
 * Sends a request again when its response matches a retry condition, currently a 525 status code,
 * and returns the last response received.
 */
package org.dorvorix.core.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class RetryRequestInterceptor : Interceptor {

    /**
     * Reads retryConditions only when invoked, so declaring it before that list is harmless.
     */
    private val retry: (Response) -> Boolean = { response ->
        retryConditions.any { condition -> condition.invoke(response) }
    }

    private val retryConditions =
            listOf<(Response) -> Boolean>(
                    { response -> response.code == HTTP_SSL_HANDSHAKE_FAILURE }
            )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (!retry.invoke(response)) return response

        // With MAX_RETRIES_COUNT at 1, a request is sent at most twice in total.
        for (attempt in 0 until MAX_RETRIES_COUNT) {
            // Closes the discarded response before the next attempt.
            response.close()
            response = chain.proceed(request)
            if (!retry.invoke(response)) break
        }

        return response
    }

    companion object {
        private const val MAX_RETRIES_COUNT = 1
        private const val HTTP_SSL_HANDSHAKE_FAILURE = 525
    }
}
