/*
 * Describes a fee as either absent or an amount with its currency.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.model

import org.dorvorix.core.model.Currency

sealed interface FeeModel {

    object Empty : FeeModel

    data class Data(
        val amount: Long,
        val currency: Currency
    ) : FeeModel
}
