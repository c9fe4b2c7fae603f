/*
 * Plain merchant display data; only logoUrl may be null.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

data class MerchantDetails(
    val logoUrl: String?,
    val name: String,
    val details: String,
    val eventDate: String
)
