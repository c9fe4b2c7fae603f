/*
 * Marks the account whose id is the Long param as default through the repository.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.managers.SecretAnswerVerificationManager

class SetAccountAsDefault(
    private val accountsRepository: AccountsRepository
) : UseCase<UseCase.None, Long>() {

    /**
     * getSecretAnswerInBase64 is called on every run, and its value is sent as the first argument,
     * ahead of the id.
     */
    override suspend fun run(params: Long) = accountsRepository
        .setAccountAsDefault(SecretAnswerVerificationManager.getSecretAnswerInBase64(), params)

}
