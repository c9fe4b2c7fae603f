/*
 * Converts between the feature's biometric types and AndroidX BiometricPrompt. Info becomes the
 * PromptInfo used to show the prompt, and a BiometricResult becomes an Either holding either the
 * unlocked Cipher or a Failure.
 */
package org.dorvorix.core.clean.feature.ui.biometric.authenticator

import androidx.biometric.BiometricPrompt

import javax.crypto.Cipher

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure.biometricFailureFactory
import org.dorvorix.core.clean.feature.ui.biometric.model.Info
import org.dorvorix.either.Either

fun Info.toPromptInfo(): BiometricPrompt.PromptInfo =
    BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setSubtitle(subtitle)
        .setDescription(description)
        .setNegativeButtonText(negativeButtonText)
        .build()

fun BiometricResult.toEither(): Either<Failure<*>, Cipher> =
    when (this) {
        is BiometricResult.AuthenticationSuccess    -> Either.Right(cipher)
        // Every non-success result goes through biometricFailureFactory, so a success that
        // returned no cipher also ends up as Left.
        BiometricResult.NoCipherReturned,
        is BiometricResult.UnrecoverableError,
        BiometricResult.AuthenticationFailure       -> Either.Left(biometricFailureFactory.produce(this))
    }
