/*
 * Offers two registration actions. It stores the biometric choice through SetIsBiometricEnabled in
 * viewModelScope, so the work is cancelled with the view model, and it reports a successful
 * registration for a country to analytics.
 */
package org.dorvorix.core.clean.feature.ui.registration.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.SetIsBiometricEnabled

class SecurityViewModel(
    private val setIsBiometricEnabled: SetIsBiometricEnabled,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {

    fun enableBiometric(biometric: Boolean) {
        viewModelScope.launch { setIsBiometricEnabled(biometric) }
    }

    fun clientSuccessfullyRegistered(countryId: Long) {
        analytics.successfulRegistration(countryId)
    }
}
