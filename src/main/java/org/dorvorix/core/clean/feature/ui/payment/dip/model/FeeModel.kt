/*
 * Describes a fee: either none, or an amount together with its currency.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import org.dorvorix.core.model.Currency

sealed interface FeeModel {
    object Empty : FeeModel

    data class Data(
        val amount: Long,
        val currency: Currency,
    ) : FeeModel
}
