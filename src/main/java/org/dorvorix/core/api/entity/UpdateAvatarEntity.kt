package org.dorvorix.core.api.entity

/**
 * The new avatar, a JPEG Base64-encoded.
 */
class UpdateAvatarEntity(val base64Image: String?)
