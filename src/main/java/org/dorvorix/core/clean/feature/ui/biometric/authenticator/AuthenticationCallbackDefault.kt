package org.dorvorix.core.clean.feature.ui.biometric.authenticator

// Ignores the error code and message.
internal val AuthenticationCallbackDefault: (Int, CharSequence) -> Unit = { _: Int, _: CharSequence -> }
