package org.dorvorix.core.clean.feature.ui.biometric.extension

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * True when the device has biometric hardware with enrolled biometrics.
 */
fun Context.isBiometricAvailable(): Boolean =
    BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
