/*
 * Asks the repository to send a verification code to a phone, passing the registration language
 * and the device and user verification tokens, and returns the repository's Int result unchanged.
 * The language id is read from LanguageMemoryStorage on each run, so a language set just before
 * the call is the one sent.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.PhoneVerificationRepository
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.either.Either

internal class RequestPhoneVerification(
    private val phoneVerificationRepository: PhoneVerificationRepository,
    private val languageMemoryStorage: LanguageMemoryStorage
) : UseCase<Int, RequestPhoneVerification.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, Int> {
        // Missing registration language falls back to Language.DEFAULT's id, as in
        // LoadSavepointByPhone.
        val languageId = languageMemoryStorage.getRegistrationLanguage()?.id ?: Language.DEFAULT.id
        return phoneVerificationRepository.requestVerificationCode(
            languageId,
            params.phone,
            params.deviceVerificationToken,
            params.userVerificationToken
        )
    }

    /**
     * All three parameters are Strings taken by position, so swapping the two tokens still
     * compiles but sends each in the other's role.
     */
    suspend operator fun invoke(
        phone: String,
        deviceVerificationToken: String,
        userVerificationToken: String
    ): Either<Failure<*>, Int> =
        invoke(Params(phone, deviceVerificationToken, userVerificationToken))

    data class Params(
        val phone: String,
        val deviceVerificationToken: String,
        val userVerificationToken: String
    )
}
