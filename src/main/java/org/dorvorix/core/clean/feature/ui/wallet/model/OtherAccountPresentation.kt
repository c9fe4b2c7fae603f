/*
 * Display data for an other-account row: the shared account fields plus a type-icon drawable
 * resource.
 */
package org.dorvorix.core.clean.feature.ui.wallet.model

import androidx.annotation.DrawableRes

data class OtherAccountPresentation(
    override val id: Long,
    override val name: String,
    override val maskedPan: String,
    @DrawableRes val typeIcon: Int
) : AccountPresentation
