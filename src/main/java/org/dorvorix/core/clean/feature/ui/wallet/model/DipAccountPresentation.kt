/*
 * Holds one dip account row's display data: identity, masked PAN, currency, three amounts, and
 * default and frozen flags.
 */
package org.dorvorix.core.clean.feature.ui.wallet.model

data class DipAccountPresentation(
    override val id: Long,
    override val name: String,
    override val maskedPan: String,
    val currency: CurrencyPresentation,
    val availableAmount: Long,
    val totalAmount: Long,
    val blockedAmount: Long,
    val isDefault: Boolean,
    val isFrozen: Boolean
) : AccountPresentation
