/*
 * Loads the client profile, saves its language as the app language, then fetches the client config
 * and hands it to the consumer before returning the profile. Each step runs only if the previous
 * one succeeded, and the first Left met is returned unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.interactor

import androidx.core.util.Consumer
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.client.data.ClientRepository
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.SaveAppLanguage
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.LoadClientProfile
import org.dorvorix.core.clean.feature.ui.client.converter.toLanguage
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.Either
import org.dorvorix.either.map
import org.dorvorix.either.success

class LoadClientData(
    private val getClientProfile: LoadClientProfile,
    private val saveAppLanguage: SaveAppLanguage,
    private val clientRepository: ClientRepository,
    private val clientConfigConsumer: Consumer<ClientConfig>
) : UseCase<ProfileInfoModel, None>() {

    override suspend fun run(params: None): Either<Failure<*>, ProfileInfoModel> {
        // A failed profile load returns its failure as is, before any language is saved or config
        // fetched.
        val profileInfo = when (val profileResult = getClientProfile(None)) {
            is Either.Left -> return Either.Left(profileResult.a)
            is Either.Right -> profileResult.b
        }
        // A profile without a language fails with UnexpectedError, so the config is never fetched.
        val language = profileInfo.language
            ?: return Either.Left(Failure.UnexpectedError("No profile language"))
        saveAppLanguage(language.toLanguage())
        // Hands the loaded client config to the consumer; only a failure changes the result
        when (val configResult = clientRepository.getConfig().map { clientConfigConsumer.accept(it) }) {
            is Either.Left -> return Either.Left(configResult.a)
            is Either.Right -> configResult.b
        }
        // The config value is dropped here, and success wraps the profile loaded at the start.
        return profileInfo.success()
    }
}
