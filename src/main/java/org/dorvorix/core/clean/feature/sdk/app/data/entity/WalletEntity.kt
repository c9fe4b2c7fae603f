/*
 * Wraps a single nullable Long account limit, compared by value as a data class.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class WalletEntity(
    val creationAccountLimit: Long?
)
