package org.dorvorix.core.clean.feature.sdk.sca.data

import org.dorvorix.core.clean.feature.sdk.sca.data.model.RequestId

/**
 * Credentials confirmed by the user, one per request, kept in memory until the retry of that
 * request takes them.
 */
class ScaCredentialsStore {

    private val records = mutableMapOf<RequestId, String>()

    @Synchronized
    fun putRecord(requestId: RequestId, credential: String) {
        records[requestId] = credential
    }

    /**
     * Returns the credential stored for the request and removes it, so it is sent only once.
     */
    @Synchronized
    fun takeRecord(requestId: RequestId): String? = records.remove(requestId)
}
