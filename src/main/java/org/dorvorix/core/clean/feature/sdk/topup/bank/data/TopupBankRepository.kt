/*
 * Fetches the client's bank-transfer account details through TopupBankApi and converts the answer
 * into domain models. The Network implementation asks the server on every call and keeps no cache.
 */
package org.dorvorix.core.clean.feature.sdk.topup.bank.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.topup.bank.data.entity.AccountCredentialsListEntity
import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.converter.toAccountCredentials
import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.model.AccountCredentials
import org.dorvorix.either.Either

/**
 * The account details a client gives to top up by bank transfer.
 */
interface TopupBankRepository {

    /**
     * Gives a Left failure when the request fails, or the converted list on success.
     */
    fun getAccountCredentials(): Either<Failure<*>, List<AccountCredentials>>

    class Network(
        private val topupBankApi: TopupBankApi
    ) : Repository(), TopupBankRepository {

        // request runs the call and maps the body with toAccountCredentials. EMPTY, which holds no
        // payment details, is handed to it as the default entity.
        override fun getAccountCredentials(): Either<Failure<*>, List<AccountCredentials>> =
            request(
                topupBankApi.getAccountCredentials(),
                { it.toAccountCredentials() },
                AccountCredentialsListEntity.EMPTY
            )
    }
}
