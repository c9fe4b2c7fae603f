/*
 * A chain link that short-circuits on the login's biometric flag.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.login.domain.event.LoginEvent
import org.dorvorix.either.Either
import org.dorvorix.either.success

internal class CheckByLogin(
        next: CheckEncryptionNeed? = null
) : CheckEncryptionNeed(next) {

    override suspend fun run(params: Params): Either<Failure<*>, LoginEvent<*>> {
        return when {
            // When the flag is true, the chain ends with Success; when it is false, the parent
            // either asks next or returns Encryption.
            params.login.biometric -> success(LoginEvent.Success())
            else -> super.run(params)
        }
    }
}
