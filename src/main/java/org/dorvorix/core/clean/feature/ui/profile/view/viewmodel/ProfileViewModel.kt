/*
 * Runs two actions for a profile screen in viewModelScope and reports back through callbacks the
 * caller passes in. updateProfile calls the profile use case while an observable loading flag is
 * up, then runs its callback. isCountryMailing looks up whether a country is a mailing country and
 * hands the answer to its callback.
 */
package org.dorvorix.core.clean.feature.ui.profile.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.IsCountryMailing
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.UpdateClientProfile
import org.dorvorix.either.Either

class ProfileViewModel(
    private val updateClientProfile: UpdateClientProfile,
    private val isCountryMailing: IsCountryMailing
) : BaseViewModel() {

    /**
     * Starts false, so observers see no loading before the first update.
     */
    private val _isProfileLoading = MutableLiveData(false)
    val isProfileLoading: LiveData<Boolean> = _isProfileLoading

    /**
     * The flag is reset and the callback runs only after updateClientProfile returns.
     */
    fun updateProfile(block: () -> Unit) = viewModelScope.launchWithLoading {
        _isProfileLoading.value = true
        updateClientProfile(UseCase.None)
        _isProfileLoading.value = false
        block.invoke()
    }

    fun isCountryMailing(countryId: Long, block: (Boolean) -> Unit) = viewModelScope.launch {
        // A failed lookup is treated as a non-mailing country
        val mailing = when (val resultOrFailure = isCountryMailing(countryId)) {
            is Either.Left -> false
            is Either.Right -> resultOrFailure.b
        }
        // Called inside the launched coroutine, so the callback runs when the lookup finishes,
        // after this function has already returned.
        block.invoke(mailing)
    }

}
