/*
 * Supplies the top-up screen with a default destination account and with fragment factories built
 * from the available payment types, passing use-case failures to postFailure. The factory list
 * loads when it is first observed, and calling loadPaymentTypes again reloads it.
 */
package org.dorvorix.core.clean.feature.ui.topup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetTopupPaymentTypes
import org.dorvorix.core.clean.feature.ui.topup.converter.PaymentTypeConverter
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.either.getOr

class TopupViewModel(
        val args: TopupFragmentArgs,
        private val state: SavedStateHandle,
        private val getTopupPaymentTypes: GetTopupPaymentTypes,
        private val paymentTypeConverter: PaymentTypeConverter,
        private val getSelectedAccount: GetSelectedAccount
) : BaseViewModel() {

    val defaultDestinationAccount: LiveData<Account> = liveData {
        // Only a result that is an Account gets emitted, so on failure observers see no value.
        val account = getSelectedAccount(UseCase.None)
                .getOr(::postFailure)

        if (account is Account) emit(account)
    }

    /** Put a value by a key */
    fun <T> saveState(key: String, value: T) = state.set(key, value)

    /** Get a value by a key */
    fun <T> restoreState(key: String): T? = state.get(key)

    val paymentFragmentFactories: LiveData<List<FragmentFactory>> = liveData {
        // The source is attached before loading starts, so the value set by the launched job is
        // forwarded. This block runs only once the LiveData is observed, after the later-declared
        // field exists.
        emitSource(_paymentFragmentFactories)
        loadPaymentTypes()
    }

    val currentTabFragmentId = MutableLiveData<Int>()

    private val _paymentFragmentFactories = MutableLiveData<List<FragmentFactory>>()

    fun loadPaymentTypes(): Job = viewModelScope.launch {
        val paymentTypes = getTopupPaymentTypes(UseCase.None).getOr(::postFailure)
                .let { it as? List<String> ?: emptyList() }

        // Payment types the converter returns null for are dropped, so the list can be shorter
        // than the input.
        _paymentFragmentFactories.value = paymentTypes.mapNotNull {
            paymentTypeConverter.convert(it)
        }.toList()
    }
}
