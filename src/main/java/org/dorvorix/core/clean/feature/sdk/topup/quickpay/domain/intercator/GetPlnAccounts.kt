/*
 * Fetches the client's accounts and returns only the PLN ones, or NoPlnAccountsAvailable when
 * there are none. A failure from fetching accounts is returned unchanged. Each successful fetch
 * saves a repository flag saying whether a PLN account exists. Before saving, the new value is
 * compared with the stored one to send an analytics event.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayRepository
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.failure.QuickPayFailure
import org.dorvorix.either.Either

class GetPlnAccounts(
    private val quickPayRepository: QuickPayRepository,
    private val getAccounts: GetAccounts,
    private val analytics: AnalyticsFacade
) : UseCase<List<Account>, UseCase.None>() {

    companion object {
        // Assumed when the stored flag cannot be read
        private const val NOT_STORED_YET = true
    }

    /**
     * The return inside each fold lambda leaves run itself, so the fold's result is never used.
     */
    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<Account>> {
        @Suppress("NAME_SHADOWING")
        getAccounts()
            .fold(
                ifLeft = { failure -> return Either.Left(failure) },
                ifRight = {
                    val accounts = it.filter { it.currency.codeEnum == CurrencyCode.PLN }
                    val storedPlnAccountAvailable: Boolean = quickPayRepository.getHasClientPlnAccount()
                        .fold(
                            ifLeft = { NOT_STORED_YET },
                            ifRight = { it ?: NOT_STORED_YET }
                        )
                    val plnAccountAvailable = accounts.isNotEmpty()
                    // Report only the transition from no PLN account to having one
                    if (!storedPlnAccountAvailable && plnAccountAvailable) {
                        // For example, a stored false and one PLN account now sends the event;
                        // saving true below keeps later calls from sending it again.
                        analytics.accountForQuickPayWasSuccessfullyCreated()
                    }
                    quickPayRepository.saveHasClientPlnAccount(hasPlnAccount = plnAccountAvailable)
                    return if (plnAccountAvailable) Either.Right(accounts)
                    else Either.Left(QuickPayFailure.NoPlnAccountsAvailable)
                }
            )
    }

}
