/*
 * Pairs the avatar's image type with its URL; either may be null.
 */
package org.dorvorix.core.model

class AvatarModel(
    val imageType: String?,
    val imageUrl: String?
)
