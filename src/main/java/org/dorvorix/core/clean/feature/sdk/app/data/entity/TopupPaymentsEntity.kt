/*
 * Holds five nullable top-up flags; data class equality and copy cover all five fields.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class TopupPaymentsEntity(
    val isBankTransferEnabled: Boolean?,
    val isQuickPayEnabled: Boolean?,
    val isThirdPartyEnabled: Boolean?,
    val isQuickPayEnabledForPoles: Boolean?,
    val isPaymentDetailsEmpty: Boolean?
)
