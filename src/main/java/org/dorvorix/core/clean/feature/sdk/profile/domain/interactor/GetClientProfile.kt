/*
 * Use case run on the main dispatcher that hands back the profile model held by the application
 * object, or an UnexpectedError failure when it holds none.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.interactor

import kotlinx.coroutines.Dispatchers

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class GetClientProfile : UseCase<ProfileInfoModel, UseCase.None>(Dispatchers.Main) {

    override suspend fun run(params: None): Either<Failure<*>, ProfileInfoModel> {
        // Nothing is fetched here; the result only reflects the model currently stored on the app.
        return ApplicationWrapper.getApp().profileInfoModel?.success() ?: Failure.UnexpectedError(
            "Client's profile is null"
        ).failure()
    }
}
