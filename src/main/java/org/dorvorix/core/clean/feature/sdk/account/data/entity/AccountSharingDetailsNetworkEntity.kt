package org.dorvorix.core.clean.feature.sdk.account.data.entity

/**
 * Body of the account-sharing update: the pals the account is shared with.
 */
data class AccountSharingDetailsNetworkEntity(
    val sharingDetails: List<SharingDetailsNetworkEntity>?
)
