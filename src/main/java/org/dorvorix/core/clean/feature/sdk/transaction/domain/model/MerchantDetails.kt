package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

/**
 * Only logoUrl may be null.
 */
data class MerchantDetails(val logoUrl: String?, val name: String, val details: String, val eventDate: String)
