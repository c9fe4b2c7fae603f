/*
 * Pairs a transaction id with whether a receipt for it is available.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.model

data class TransactionReceiptPresentation(
    val id: Long,
    val isAvailable: Boolean
) {
    companion object {
        /**
         * Placeholder with id 0 and no receipt available.
         */
        val EMPTY = TransactionReceiptPresentation(0, false)
    }
}
