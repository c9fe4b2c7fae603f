/*
 * Maps the data-layer list of payment details into domain AccountCredentials, one per entry and in
 * the same order. Each null field becomes an empty string, or zero for the two numeric ids, so the
 * domain model never carries nulls.
 */
package org.dorvorix.core.clean.feature.sdk.topup.bank.domain.converter

import org.dorvorix.core.clean.feature.sdk.topup.bank.data.entity.AccountCredentialsListEntity
import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.model.AccountCredentials

fun AccountCredentialsListEntity.toAccountCredentials(): List<AccountCredentials> {
    return mutableListOf<AccountCredentials>().apply {
        // An empty paymentDetailsList gives an empty result list.
        paymentDetailsList.forEach {
            add(
                AccountCredentials(
                    it.accountName ?: "",
                    it.accountNo ?: "",
                    it.bankId ?: "",
                    it.bankName ?: "",
                    it.address ?: "",
                    it.ccy ?: "",
                    it.ccyId ?: 0,
                    it.paymentType ?: 0,
                    it.ref ?: "",
                    it.phoneNumber ?: "",
                    it.ref ?: ""
                )
            )
        }
    }
}
