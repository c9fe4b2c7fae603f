/*
 * Pairs a banner with three visibility flags.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

import org.dorvorix.core.clean.feature.sdk.banner.domain.model.Banner

data class Label(
        val banner: Banner,
        val menuVisibility: Boolean,
        val topupVisibility: Boolean,
        val homeScreenVisibility: Boolean
){
    companion object {
        /**
         * The default hides all three and uses the banner's empty value.
         */
        val EMPTY = Label(Banner.EMPTY, false, false, false)
    }
}
