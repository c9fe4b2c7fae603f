/*
 * Creates an account through the repository. It sends the Base64 secret answer from
 * SecretAnswerVerificationManager along with the CreateAccountParams, and returns the repository's
 * Either, which holds either an Account or a failure, unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.CreateAccountParams
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.either.Either

class CreateNewAccount(private val accountsRepository: AccountsRepository) :
    UseCase<Account, CreateAccountParams>() {

    override suspend fun run(params: CreateAccountParams): Either<Failure<*>, Account> =
        accountsRepository.createAccount(SecretAnswerVerificationManager.getSecretAnswerInBase64(),
            params)

    /**
     * This convenience overload packs its seven arguments into CreateAccountParams in the same
     * order and delegates to the single-parameter invoke. Each ePin string follows its card flag:
     * ePinVirtualCard goes with openVirtualCard, and ePinPlasticCard goes with openPlasticCard.
     */
    suspend operator fun invoke(
        name: String,
        currency: Currency,
        openVirtualCard: Boolean,
        ePinVirtualCard: String,
        openPlasticCard: Boolean,
        ePinPlasticCard: String,
        noNamePlasticCard: Boolean
    ): Either<Failure<*>, Account> = invoke(
        CreateAccountParams(name,
            currency,
            openVirtualCard,
            ePinVirtualCard,
            openPlasticCard,
            ePinPlasticCard,
            noNamePlasticCard)
    )
}
