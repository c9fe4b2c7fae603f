package org.dorvorix.core.clean.feature.sdk.sca.data

import okhttp3.Interceptor
import okhttp3.Response
import org.dorvorix.core.clean.feature.sdk.sca.data.model.RequestId

/**
 * Sends the credential the user confirmed for a request with the retry of that request.
 */
class ScaCredentialsInterceptor(private val store: ScaCredentialsStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val credential = store.takeRecord(RequestId("${request.url}"))
            ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER_NAME_SCA_PASSWORD, credential).build())
    }

    companion object {
        const val HEADER_NAME_SCA_PASSWORD = "scapassword"
    }
}
