/*
 * Backs a biometric settings screen: it loads whether biometrics are on, keeps a pending toggle
 * value, and on apply reports no change, disables biometrics, or starts enabling them. Enabling
 * takes two steps: confirmIdentity checks the password, stores a session id and posts an
 * encryption event, then enableBiometrics is called with the encrypted password. A failed use case
 * posts no event.
 */
package org.dorvorix.core.clean.feature.ui.biometricsettings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.biometric.domain.event.BiometricSettingsEvent
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.ConfirmUserIdentity
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.DisableBiometrics
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.EnableBiometrics
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.IsBiometricsEnabled
import org.dorvorix.core.clean.feature.sdk.login.domain.event.LoginEvent
import org.dorvorix.either.Either

class BiometricSettingsViewModel(
  private val isBiometricsEnabled: IsBiometricsEnabled,
  private val confirmUserIdentity: ConfirmUserIdentity,
  private val disableBiometrics: DisableBiometrics,
  private val enableBiometrics: EnableBiometrics
) : BaseViewModel() {

  /**
   * Set only when identity confirmation succeeds, so enableBiometrics must run after
   * confirmIdentity.
   */
  private lateinit var updatedSessionId: String
  private val _isEnabled = MutableLiveData<Boolean>()
  /**
   * The value loaded at start, compared with the pending toggle to detect a change.
   */
  private var wasBiometricEnabled: Boolean = true

  val isEnabled: LiveData<Boolean> = liveData {
    // A failed lookup is treated as "enabled"
    wasBiometricEnabled = when (val result = isBiometricsEnabled(None)) {
      is Either.Left -> true
      is Either.Right -> result.b
    }

    // The source is attached before the loaded value is set, so that first value reaches
    // observers.
    emitSource(_isEnabled)
    _isEnabled.value = wasBiometricEnabled
  }

  /**
   * True only when switching from off to on, for example loaded false and toggled true.
   */
  val isPasswordRequired: LiveData<Boolean> =
    Transformations.map(isEnabled) { it && not(wasBiometricEnabled) }

  var password = String.empty()

  fun toggleBiometrics(isEnabled: Boolean) {
    // Setting only on a real change keeps observers from getting repeated values.
    if (this.isEnabled.value != isEnabled) _isEnabled.value = isEnabled
  }

  fun applyChanges() {
    // A pending value equal to the loaded one matches first, before true or false; null means
    // loading has not finished.
    when (isEnabled.value) {
      wasBiometricEnabled -> postEvent(BiometricSettingsEvent.NotChanged())

      true -> confirmIdentity()

      false -> disable()

      null -> Unit
    }
  }

  fun enableBiometrics(encryptedPassword: String) {
    viewModelScope.launchWithLoading {
      enableBiometrics(encryptedPassword, updatedSessionId).getOrNull()
        ?.let { postEvent(BiometricSettingsEvent.Enabled()) }
    }
  }

  private fun confirmIdentity() = viewModelScope.launchWithLoading {
    confirmUserIdentity(password).getOrNull()
      ?.also { updatedSessionId = it }
      ?.also { LoginEvent.Encryption(password).run(::postEvent) }
  }

  private fun disable() = viewModelScope.launchWithLoading {
    disableBiometrics(None).getOrNull()
      ?.let { postEvent(BiometricSettingsEvent.Disabled()) }
  }
}
