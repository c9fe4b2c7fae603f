/*
 * Groups what a notification details screen shows: merchant details, transaction details, optional
 * extra details and the action type.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.model

import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation

data class DetailsPresentation(
    val merchantDetails: MerchantDetailsPresentation,
    val transactionDetails: TransactionDetailsPresentation,
    val optionalDetails: List<OptionalDetailsPresentation>,
    val actionType: ActionsType
) {
    companion object {
        /**
         * Built from each part's own EMPTY value, with no optional details and ActionsType.NONE,
         * so callers get a complete object instead of null when there are no details.
         */
        val EMPTY = DetailsPresentation(
            MerchantDetailsPresentation.EMPTY,
            TransactionDetailsPresentation.EMPTY,
            emptyList(),
            ActionsType.NONE
        )
    }
}
