/*
 * Says whether a transaction's category can change and its transfer can be repeated; EMPTY allows
 * neither.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class TransactionDetails(
    val canChangeCategory: Boolean,
    val canRepeatTransfer: Boolean
) {
    companion object {
        val EMPTY = TransactionDetails(false, false)
    }
}
