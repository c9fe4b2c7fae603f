/*
 * Shows the stored consents to the UI as presentation models and writes the user's choices back.
 * The domain list in _consents is the single source: loading fills it, consents maps it for
 * observers, and saving changes it before storing and reloads it if the save fails.
 */
package org.dorvorix.core.clean.feature.ui.consents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.getIndependentScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.GetConsents
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.SaveConsentsAgreement
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation

class ManageConsentsViewModel(private val getConsents: GetConsents,
                              private val saveConsentsAgreement: SaveConsentsAgreement)
    : BaseViewModel() {

    private val _consents = MediatorLiveData<List<Consent>>()
    /**
     * The builder runs only once the LiveData is first observed, so the first load starts then,
     * after the mapped source is attached.
     */
    val consents: LiveData<List<ConsentPresentation>> = liveData {
        emitSource(_consents.map { list -> list.map { it.toPresentation() } })
        loadConsents()
    }

    fun loadConsents() {
        withLoading(viewModelScope.launch {
            // A failed or non-list result leaves an empty list.
            _consents.value =
                getConsents(UseCase.None).getOrNull() as? List<Consent> ?: emptyList()
        })
    }

    fun saveConsentAgreement(consent: ConsentPresentation) {
        val value = _consents.value ?: emptyList()
        // Changes the matching Consent object in place; with no match of type, the list is still
        // reassigned and saved unchanged.
        value.firstOrNull { it.type == consent.type }?.isAgreed = consent.isAgreed
        // Setting the same list again notifies observers, so the mapped presentation list is
        // rebuilt.
        _consents.value = value

        getIndependentScope().launch {
            // Reload the stored state when saving did not succeed
            if (saveConsentsAgreement(value).getOrNull(::postFailure) as? UseCase.None == null) {
                loadConsents()
            }
        }
    }
}
