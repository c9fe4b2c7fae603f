/*
 * Holds nullable sharing fields, so any of them may be absent after parsing.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class SharingDetailsNetworkEntity(
    val accepted: Boolean?,
    val cancelled: Boolean?,
    val palName: String?,
    val phoneNumber: String?,
    val userName: String?
)
