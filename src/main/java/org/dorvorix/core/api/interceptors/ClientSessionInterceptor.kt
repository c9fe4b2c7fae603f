package org.dorvorix.core.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.utils.Constants

/**
 * Sends the logged-in client's session id, in the header the login answer carried it in. The secret
 * answer kept for the session is forgotten once the bank refuses a request that carried it, so the
 * next action asks for it again.
 */
class ClientSessionInterceptor(private val clientSessionStore: ClientSessionStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val session = clientSessionStore.get()
        val request = if (session.isLoggedIn()) {
            chain.request().newBuilder().header(HEADER_NAME_CLIENT_SESSION_ID, session.id).build()
        } else {
            chain.request()
        }
        return chain.proceed(request).also {
            if (!it.isSuccessful && request.header(Constants.SECRET_ANSWER_KEY) != null) SecretAnswerVerificationManager.resetSecretAnswer()
        }
    }

    companion object {
        private const val HEADER_NAME_CLIENT_SESSION_ID = "clisessionid"
    }
}
