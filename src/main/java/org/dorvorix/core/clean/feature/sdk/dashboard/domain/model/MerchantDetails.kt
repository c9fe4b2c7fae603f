/*
 * Carries merchant display data; the logo URL is the only nullable field.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.model

data class MerchantDetails(val logoUrl: String?, val name: String, val details: String, val eventDate: String)
