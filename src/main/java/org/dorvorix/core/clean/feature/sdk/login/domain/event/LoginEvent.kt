package org.dorvorix.core.clean.feature.sdk.login.domain.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

sealed class LoginEvent<out T>(data: T) : Event<T>(data) {

    /**
     * The phone to put into the phone field.
     */
    class Phone(phone: String) : LoginEvent<String>(phone)

    /**
     * The credentials were accepted; data is the new client session id.
     */
    class AuthenticationSuccess(clientSessionId: String) : LoginEvent<String>(clientSessionId)

    /**
     * Login finished, the client's data can be loaded.
     */
    class Success : LoginEvent<Unit>(Unit)

    /**
     * Whether the biometric login button is shown.
     */
    class Biometric(isVisible: Boolean) : LoginEvent<Boolean>(isVisible)

    object NoSecret : LoginEvent<Unit>(Unit)

    class ApplyLanguage(val language: LanguagePresentation) : LoginEvent<LanguagePresentation>(language)

    /**
     * The password to encrypt with the biometric key.
     */
    class Encryption(password: String) : LoginEvent<String>(password)

    /**
     * The stored secret to decrypt with the biometric key.
     */
    class Decryption(secret: String) : LoginEvent<String>(secret)

    object IncomingVideoCall : LoginEvent<Unit>(Unit)
}
