/*
 * Holds one shared ImageLoader through which UriAvatar and UrlAvatar load their images.
 */
@file:JvmName("AvatarKt")

package org.dorvorix.core.clean.feature.ui.payment.dip.model

import org.dorvorix.core.api.utils.ImageLoader

internal val avatarImageLoader: ImageLoader = ImageLoader.getInstance()
