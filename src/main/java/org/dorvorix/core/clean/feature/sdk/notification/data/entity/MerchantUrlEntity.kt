package org.dorvorix.core.clean.feature.sdk.notification.data.entity

/**
 * The merchant's address to return to after a 3-D Secure reply.
 */
data class MerchantUrlEntity(val value: String?) {
    companion object {
        val empty = MerchantUrlEntity(null)
    }
}
