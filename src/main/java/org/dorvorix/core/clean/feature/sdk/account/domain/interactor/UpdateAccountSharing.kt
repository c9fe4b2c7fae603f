package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.model.SharedParticipant
import org.dorvorix.either.Either

class UpdateAccountSharing(
    private val accountsRepository: AccountsRepository
) : UseCase<UseCase.None, UpdateAccountSharing.Params>() {

    /**
     * The secret answer is read on every run, not at construction. The pals go to the repository
     * unchanged.
     */
    override suspend fun run(params: Params): Either<Failure<*>, None> =
        accountsRepository.updateAccountSharing(
            SecretAnswerVerificationManager.getSecretAnswerInBase64(), params.accountId, params.pals
        )

    data class Params(val accountId: Long, val pals: List<SharedParticipant>)
}
