/*
 * A chain link that stops when the supplied provider returns a non-empty secret for the login's
 * phone.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.login.domain.event.LoginEvent
import org.dorvorix.either.Either
import org.dorvorix.either.success

internal class CheckBySecret(
        next: CheckEncryptionNeed? = null
) : CheckEncryptionNeed(next) {

    override suspend fun run(params: Params): Either<Failure<*>, LoginEvent<*>> {
        // The suspend provider is called on every run; an empty string counts as no secret, so the
        // chain continues.
        return when (
            params.userSecretProvider(params.login.phone)
                    .isNotEmpty()
        ) {
            true -> success(LoginEvent.Success())
            false -> super.run(params)
        }
    }
}
