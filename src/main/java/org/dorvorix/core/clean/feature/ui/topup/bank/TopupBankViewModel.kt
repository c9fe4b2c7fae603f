package org.dorvorix.core.clean.feature.ui.topup.bank

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.interactor.GetAccountCredentials
import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.model.AccountCredentials
import org.dorvorix.core.clean.feature.ui.topup.bank.converter.toCredentialsPresentation
import org.dorvorix.core.clean.feature.ui.topup.bank.event.TopupBankEvent
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsField
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation
import org.dorvorix.either.getOr

/**
 * ViewModel for [TopupBankFragment]. Loads bank account credentials and handles
 * copy/share interactions by posting events.
 *
 * @property getAccountCredentials Use case for fetching bank credentials.
 * @property accountsCredentials Observable list of presented account credentials.
 */
class TopupBankViewModel(private val getAccountCredentials: GetAccountCredentials) : BaseViewModel() {

    var accountsCredentials: MutableLiveData<List<CredentialsPresentation>> = MutableLiveData()

    /**
     * Fetches account credentials from the use case and posts them to [accountsCredentials].
     * A failure is posted and an empty list is set instead.
     *
     * @return The launched [Job].
     */
    fun loadCredentials(): Job = viewModelScope.launchWithLoading {
        // A failure is passed to postFailure. Any result that is not a List becomes null through
        // the safe cast, so the UI gets an empty list instead.
        accountsCredentials.value = (getAccountCredentials(UseCase.None)
            .getOr(::postFailure) as? List<AccountCredentials>)
            .orEmpty()
            .map { it.toCredentialsPresentation() }
    }

    /**
     * Posts a [TopupBankEvent.CopyCredentials] event with the label and text of the given field.
     *
     * @param field The field whose label and text should be copied.
     */
    fun copyCredentials(field: CredentialsField) {
        postEvent(TopupBankEvent.CopyCredentials(field.label, field.text))
    }

    /**
     * Builds a multi-line text from the given credential [fields] and posts
     * a [TopupBankEvent.ShareCredentials] event with it.
     *
     * @param fields The [CredentialsField] entries to include in the share text.
     */
    fun shareCredentials(fields: Map<Int, CredentialsField>) {
        val text = buildString {
            // Lines follow the map's iteration order, and the Int keys are ignored. Two fields
            // (IBAN, X) and (BIC, Y) give "IBAN: X\nBIC: Y".
            for (field in fields) {
                append(field.value.label + ": " + field.value.text)
                append('\n')
            }
        }.trimEnd()
        postEvent(TopupBankEvent.ShareCredentials(text))
    }
}
