package org.dorvorix.core.clean.feature.sdk.client.domain.converter

import org.dorvorix.core.clean.feature.sdk.client.data.entity.ClientConfigEntity
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig

/**
 * Missing nested appParams values become false and missing hashes become empty strings, so the
 * model never carries nulls; topupBankTransferCredentialsEmpty comes from isPaymentDetailsEmpty.
 */
fun ClientConfigEntity.toClientConfig() =
        ClientConfig(
                topupQuickPayEnabled = this.appParams?.payments?.topUp?.isQuickPayEnabledForPoles
                        ?: false,
                topupBankTransferCredentialsEmpty = appParams?.payments?.topUp?.isPaymentDetailsEmpty ?: false,
                accountsCurrencyHash = this.avlCurrencyForNewAccHash ?: "",
                dipTransferCurrencyHash = dipTransferCurrencyHash ?: "",
                bankTransferCurrencyHash = payeeCurrencyHash ?: "",
                bankTransferTypeHash = payeePaymentTypeHash ?: "",
                bankTransferReasonHash = bankTransferReasonHash ?: "",
                availableCategoriesHash = availCategoriesHash ?: ""

        )
