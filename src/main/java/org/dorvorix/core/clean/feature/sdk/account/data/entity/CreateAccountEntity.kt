package org.dorvorix.core.clean.feature.sdk.account.data.entity

/**
 * Body of the create-account request. A card's ePIN is null when none was entered.
 */
data class CreateAccountEntity(
    val accountName: String,
    val ccyId: Long,
    val noNamePlasticCard: Boolean,
    val openPlasticCard: Boolean,
    val openVirtualCard: Boolean,
    val pinPlasticCard: String?,
    val pinVirtualCard: String?
)
