/*
 * Fee states for the UI. Loading and Empty carry amount zero and a currency built from
 * String.empty(), so reading amount or currency needs no state check. Only Data carries a real
 * fee.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.model.Currency

sealed interface FeeModel {
    val amount: Long
    val currency: Currency

    object Loading : FeeModel {
        override val amount: Long = 0L
        override val currency: Currency = Currency(String.empty())
    }

    object Empty : FeeModel {
        override val amount: Long = 0L
        override val currency: Currency = Currency(String.empty())
    }

    data class Data(
        override val amount: Long,
        override val currency: Currency
    ) : FeeModel
}
