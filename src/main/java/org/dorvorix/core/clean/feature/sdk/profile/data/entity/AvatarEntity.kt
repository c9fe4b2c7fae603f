/*
 * Holds an avatar's image type and URL, both optional.
 */
package org.dorvorix.core.clean.feature.sdk.profile.data.entity

data class AvatarEntity(
    val imageType: String?,
    val imageURL: String?
) {
    companion object {
        val EMPTY = AvatarEntity(null, null)
    }
}
