package org.dorvorix.core.clean.feature.sdk.login.data.entity

/**
 * How the password of a login was given: typed in, or decrypted after a biometric prompt. The
 * method text is what the login request sends.
 */
enum class AuthenticationMethod(val method: String) {
    BIO("BIO"),
    PASSWORD("PASSWORD")
}
