package org.dorvorix.core.clean.feature.sdk.client.domain.converter

import org.dorvorix.core.clean.feature.sdk.client.data.entity.ClientConfigEntity
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig

/**
 * Missing nested appParams values become false and missing hashes become empty strings, so the
 * model never carries nulls; showAddAccountButton comes from isPaymentDetailsEmpty.
 */
fun ClientConfigEntity.toClientConfig() =
        ClientConfig(
                isQuickPayEnabledForPoles = this.appParams?.payments?.topUp?.isQuickPayEnabledForPoles
                        ?: false,
                showAddAccountButton = appParams?.payments?.topUp?.isPaymentDetailsEmpty ?: false,
                avlCurrencyForNewAccHash = this.avlCurrencyForNewAccHash ?: "",
                dipTransferCurrencyHash = dipTransferCurrencyHash ?: "",
                payeeCurrencyHash = payeeCurrencyHash ?: "",
                payeePaymentTypeHash = payeePaymentTypeHash ?: "",
                bankTransferReasonHash = bankTransferReasonHash ?: "",
                availCategoriesHash = availCategoriesHash ?: ""

        )
