/*
 * Loads open banking consents through a use case, shows them to the UI as presentation models and
 * saves agreement changes. Loaded consents live in _consents, which consents maps for observers;
 * saveConsentAgreement edits that list in place, republishes it, then saves it.
 */
package org.dorvorix.core.clean.feature.ui.consents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.GetOpenBankingConsents
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.SaveOpenBankingConsentsAgreement
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation

class ManageOpenBankingConsentsViewModel(
    private val getOpenBankingConsents: GetOpenBankingConsents,
    private val saveOpenBankingConsentsAgreement: SaveOpenBankingConsentsAgreement
) : BaseViewModel() {

    /**
     * The block runs only once an observer is active, so _consents, declared below, is already
     * set; it mirrors mapped updates and then starts the first load.
     */
    val consents: LiveData<List<ConsentPresentation>> = liveData {
        val data = _consents.map(consentsToPresentations())
        emitSource(data)

        loadConsents()
    }

    private val _consents = MutableLiveData<List<Consent>>()

    fun loadConsents() {
        withLoading(
            viewModelScope.launch {
                // A failed result, or one that is not a List<Consent>, yields an empty list.
                _consents.value = getOpenBankingConsents(UseCase.None).getOrNull() as? List<Consent> ?: emptyList()
            }
        )
    }

    fun saveConsentAgreement(consent: ConsentPresentation) {
        val consents = _consents.value ?: emptyList()
        // Only the first consent with a matching type changes; with no match the list is saved
        // unchanged.
        val storedConsent = consents.find { it.type == consent.type }
        storedConsent?.isAgreed = consent.isAgreed
        // Reassigning the same list notifies observers of the in-place edit.
        _consents.value = consents
        independentScope.launch {
            // The whole list is sent, and failures go to postFailure.
            saveOpenBankingConsentsAgreement(consents).getOrNull(::postFailure) as? UseCase.None
        }
    }
}
