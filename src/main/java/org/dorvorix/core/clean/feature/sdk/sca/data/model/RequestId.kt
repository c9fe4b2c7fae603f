package org.dorvorix.core.clean.feature.sdk.sca.data.model

/**
 * Names a request by its URL, so its retry can be matched with the credential given for it.
 */
data class RequestId(val url: String)
