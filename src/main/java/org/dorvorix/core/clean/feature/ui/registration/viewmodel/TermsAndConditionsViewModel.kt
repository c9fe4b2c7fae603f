/*
 * Drives the terms-and-conditions step of registration. setOldModel takes a RegistrationInfoModel,
 * sets the email from it and, on its first call only, loads that country's consents. The consents
 * are kept as domain objects that setConsentAgreement changes in place and then republishes, and
 * consents maps them to presentations. validateTermsAndConditions passes those presentations to
 * the handler; its callback writes checkbox data back into the model and posts AgreementsAccepted.
 */
package org.dorvorix.core.clean.feature.ui.registration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.GetRegistrationConsents
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.core.clean.feature.ui.consents.converter.toConsentPresentations
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation
import org.dorvorix.core.clean.feature.ui.registration.converter.toCheckboxList
import org.dorvorix.core.clean.feature.ui.registration.event.TermsAndConditionsEvent
import org.dorvorix.core.clean.feature.ui.registration.handler.TermsAndConditionsHandler
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.either.Either

internal class TermsAndConditionsViewModel(
    private val termsAndConditionsHandler: TermsAndConditionsHandler,
    private val getRegistrationConsents: GetRegistrationConsents
) : BaseViewModel() {

    private val _email = MutableLiveData<String>(String.empty())
    val email: LiveData<String> = _email.distinctUntilChanged()

    /**
     * Makes consents load at most once, even if setOldModel is called again.
     */
    private var isInitialized = false

    var model: RegistrationInfoModel? = null
        private set

    private val _consents: MutableLiveData<List<Consent>> = MutableLiveData()
    val consents: LiveData<List<ConsentPresentation>> =
        _consents.map { it.toConsentPresentations() }.distinctUntilChanged()

    fun setOldModel(model: RegistrationInfoModel) {
        this.model = model
        if (!isInitialized) {
            // A model without a country loads consents with id 0.
            viewModelScope.launchWithLoading { loadConsentsList(model.country?.id ?: 0L) }
        }
        isInitialized = true
        _email.value = model.email
    }

    fun setConsentAgreement(type: String, isAgreed: Boolean) {
        val consentsList = _consents.value.orEmpty()
        val consent = consentsList.find { it.type == type }
        // Changes the shared Consent object; an unknown type changes nothing, but the list is
        // still republished.
        consent?.isAgreed = isAgreed

        // Setting the same list still notifies observers; distinctUntilChanged passes the new
        // presentations on only when they compare unequal to the previous ones.
        _consents.value = consentsList
    }

    fun validateTermsAndConditions() {
        termsAndConditionsHandler.handle(consents.value.orEmpty()) {
            val termsAndConditions = consents.value.orEmpty().map { it.toCheckboxList() }
            // Does nothing if setOldModel was never called.
            model?.termsAndConditions = termsAndConditions

            postEvent(TermsAndConditionsEvent.AgreementsAccepted())
        }
    }

    private suspend fun loadConsentsList(countryId: Long) {
        val result = getRegistrationConsents(countryId)
        val consentsList = when (result) {
            is Either.Left -> postFailure(result.a)
            is Either.Right -> result.b
        }
        // If the Left branch yields something other than a list, the safe cast falls back to an
        // empty list.
        _consents.value =  consentsList as? List<Consent> ?: listOf()
    }
}
