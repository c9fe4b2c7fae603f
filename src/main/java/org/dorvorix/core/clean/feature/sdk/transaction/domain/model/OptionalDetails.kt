/*
 * The optional section of a transaction's details, with a flag that tells whether its category can
 * be edited.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.base.extension.getAppConfig

data class OptionalDetails(
    val madeBy: String?,
    val transactionType: TransactionType?,
    val category: String?,
    val note: String?,
    val financialType: String?,
    val status: String?,
    val finishDate: String?,
    val warning: String?
) {
    /**
     * Editable only for a card transaction with no madeBy, and only when the app config allows
     * category changes; a null transactionType gives false.
     */
    val isTransactionCategoryEditable: Boolean
        get() = getAppConfig().transactionDetails.canChangeCategory &&
            transactionType?.nameEnum == TransactionType.Name.CARD_TRANSACTION &&
            madeBy.isNullOrEmpty()
}
