/*
 * Wraps a single nullable account name value from the network.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class AccountNameNetworkEntity(
    val value: String?,
)
