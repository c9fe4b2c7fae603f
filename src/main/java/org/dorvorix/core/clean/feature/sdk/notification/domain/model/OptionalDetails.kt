/*
 * Carries optional, all-nullable transaction details and decides whether the transaction's
 * category can be edited.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType

data class OptionalDetails(
    val madeBy: String?,
    val transactionType: TransactionType?,
    val category: String?,
    val note: String?,
    val financialType: String?,
    val status: String?,
    val finishDate: String?,
    val warning: String?,
    val hint: String?
) {
    /**
     * True only if the app config allows category changes, transactionType is a card transaction
     * (a null type fails), and madeBy is null or empty.
     */
    fun isTransactionCategoryEditable() =
        appConfig.transactionDetails.canChangeCategory
                && transactionType?.nameEnum == TransactionType.Name.CARD_TRANSACTION
                && madeBy.isNullOrEmpty()
}
