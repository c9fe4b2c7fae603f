package org.dorvorix.core.clean.feature.sdk.profile.domain.model

/**
 * Represents the client's personalised avatar image.
 *
 * @property imageUrl profile avatar image URL
 */
data class Avatar(

    val imageType: String,

    val imageUrl: String
)
