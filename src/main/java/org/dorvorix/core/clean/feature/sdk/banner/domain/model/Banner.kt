/*
 * Holds a banner's image URL; EMPTY is a placeholder whose URL comes from String.empty().
 */
package org.dorvorix.core.clean.feature.sdk.banner.domain.model

import org.dorvorix.base.extension.empty

data class Banner(
    val imageUrl: String
) {
    companion object {
        val EMPTY = Banner(imageUrl = String.empty())
    }
}
