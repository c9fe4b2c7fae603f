/*
 * Tells whether an authenticator decryption failure wraps an unrecoverable authenticator failure
 * as its data.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller.failure

import org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure.AuthenticatorFailure

fun DecryptionFailure.AuthenticatorFailure.isUnrecoverable() =
    data is AuthenticatorFailure.UnrecoverableFailure
