/*
 * Closes the account whose id is the Long parameter by handing it to the repository together with
 * the Base64 secret answer from SecretAnswerVerificationManager, returning the repository's Either
 * unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.either.Either

class CloseAccount(private val accountsRepository: AccountsRepository) : UseCase<UseCase.None, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, None> =
        accountsRepository.closeAccount(
            SecretAnswerVerificationManager.getSecretAnswerInBase64(), params
        )
}
