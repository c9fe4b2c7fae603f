package org.dorvorix.core.clean.feature.sdk.profile.domain.model

/**
 * Profile image status
 *
 * @property linkId of the profile image
 * @property stateId of the profile image
 * @property typeId of the profile image
 */
data class ImageStatus(
    val linkId: Long,
    val stateId: Long,
    val typeId: Long
)
