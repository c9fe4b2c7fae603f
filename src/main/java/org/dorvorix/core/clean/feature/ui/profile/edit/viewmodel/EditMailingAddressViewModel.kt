/*
 * Fetches mailing countries through the use case, maps them to presentation models and exposes
 * them as LiveData, which country validation then reads back.
 */
package org.dorvorix.core.clean.feature.ui.profile.edit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetMailingCountries
import org.dorvorix.core.clean.feature.ui.profile.edit.converter.toPresentationList
import org.dorvorix.core.clean.feature.ui.profile.edit.model.CountryPresentation
import org.dorvorix.either.Either

class EditMailingAddressViewModel(
    private val getMailingCountries: GetMailingCountries
) : BaseViewModel() {

    // On failure the error is posted and an empty list is emitted
    val mailingCountries: LiveData<List<CountryPresentation>> = liveData {
        // The liveData builder starts this block only once the LiveData is first observed, so the
        // fetch waits for an observer.
        when (val eitherFailureOrCountries = getMailingCountries(UseCase.None)) {
            is Either.Left -> {
                postFailure(eitherFailureOrCountries.a)
                // Null falls through to also, where orEmpty turns it into an empty list.
                null
            }
            is Either.Right -> eitherFailureOrCountries.b
        }.also { emit(it.orEmpty().toPresentationList()) }
    }

    fun validateCountry(countryId: Long): Boolean {
        // Before any emission the value is null, so every id, for example 5, yields false.
        return mailingCountries.value.orEmpty().any { it.id == countryId }
    }

}
