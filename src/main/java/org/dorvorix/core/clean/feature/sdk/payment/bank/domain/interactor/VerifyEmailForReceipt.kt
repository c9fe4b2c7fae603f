/*
 * Gates a receipt request on the client's email: when params is true it loads the client profile
 * and succeeds only if the email is verified, otherwise failing with EmailNotVerified.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class VerifyEmailForReceipt(
    private val getClientProfile: GetClientProfile
) : UseCase<UseCase.None, Boolean>() {

    override suspend fun run(params: Boolean): Either<Failure<*>, None> {
        // With false no receipt is wanted, so the profile is not fetched and the check passes.
        if (!params) return success(None)

        val result = getClientProfile(None)
        val profile: ProfileInfoModel = result.getOrReturn()

        return if (profile.isEmailVerified) {
            success(None)
        } else {
            failure(BankTransferFailure.EmailNotVerified())
        }
    }
}
