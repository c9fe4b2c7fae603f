/*
 * Backs a card-ordering screen for one account and card type. Each public LiveData starts its use
 * case only when first observed, sends failures to postFailure and falls back to an empty value.
 * The delivery address lives in a private MutableLiveData: the public deliveryAddress re-emits it
 * after starting a first load, and submitAddress writes edits into it. The three card actions run
 * in independentScope through launchWithLoading, map success to an OrderCardEvent and pass the
 * result to handle. Ordering a plastic card first sends the held address to UpdateMailingAddress.
 */
package org.dorvorix.core.clean.feature.ui.card.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.CreateVirtualCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.LoadOpeningCardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.OrderPlasticCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ReplaceVirtualCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetMailingCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetCardholderName
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetDeliveryAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.UpdateMailingAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.core.clean.feature.ui.card.order.converter.toAccountPresentation
import org.dorvorix.core.clean.feature.ui.card.order.converter.toAddressPresentation
import org.dorvorix.core.clean.feature.ui.card.order.converter.toCountryPresentation
import org.dorvorix.core.clean.feature.ui.card.order.event.OrderCardEvent
import org.dorvorix.core.clean.feature.ui.card.order.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.card.order.model.AddressPresentation
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.failure
import org.dorvorix.either.getOr
import org.dorvorix.either.getOrNull
import org.dorvorix.either.map

/**
 * accountId and cardType are fixed per instance and go to the account, fee and card calls;
 * ePinIsEnabled reaches the UI only through ePinEnabled.
 */
class OrderCardViewModel internal constructor(
    private val accountId: Long,
    private val cardType: PaymentCard.Type,
    private val getClientProfile: GetClientProfile,
    private val getCardholderName: GetCardholderName,
    private val getDeliveryAddress: GetDeliveryAddress,
    private val getMailingCountries: GetMailingCountries,
    private val loadOpeningCardFee: LoadOpeningCardFee,
    private val getAccount: GetAccount,
    private val orderPlasticCard: OrderPlasticCard,
    private val createVirtualCard: CreateVirtualCard,
    private val replaceVirtualCard: ReplaceVirtualCard,
    private val updateMailingAddress: UpdateMailingAddress,
    private val ePinIsEnabled: Boolean
) : BaseViewModel() {

    /**
     * Any result that is not an Account, including whatever the failure branch of getOr yields,
     * becomes Account.EMPTY, so observers never see null.
     */
    private var _account: LiveData<Account> = liveData {
        emit(getAccount(accountId)
            .getOr(::postFailure) as? Account ?: Account.EMPTY)
    }

    /**
     * Inactive until observed, and then it converts each Account emitted by _account.
     */
    val account: LiveData<AccountPresentation> = _account.map { account -> account.toAccountPresentation() }

    val profile: LiveData<ProfileInfoModel> = liveData {
        emit(getClientProfile(UseCase.None)
            .getOr(::postFailure) as? ProfileInfoModel ?: ProfileInfoModel())
    }

    val holderName: LiveData<String> = liveData {
        emit(getCardholderName(UseCase.None)
            .getOr(::postFailure) as? String ?: String.empty())
    }

    /**
     * Unlike the other loads this uses getOrNull, so a failed fee load emits null rather than an
     * empty fee.
     */
    val openingFee: LiveData<CardFee?> = liveData {
        emit(loadOpeningCardFee(accountId, cardType)
            .getOrNull(::postFailure) as? CardFee)
    }

    /**
     * Holds the current address. loadDeliveryAddress and submitAddress write it, and
     * updateClientMailingAddress reads it when ordering a plastic card.
     */
    private val _deliveryAddress: MutableLiveData<AddressPresentation> = MutableLiveData()

    val deliveryAddress: LiveData<AddressPresentation> = liveData {
        // loadDeliveryAddress only launches a coroutine and returns, so emitSource attaches before
        // the address arrives; the address is emitted once the load sets _deliveryAddress.
        loadDeliveryAddress(0)
        emitSource(_deliveryAddress)
    }

    val deliveryCountries: LiveData<List<CountryPresentation>> = liveData {
        // A failed load or a non-list result gives an empty list, so the screen gets no countries
        // rather than an error value.
        emit((getMailingCountries(UseCase.None)
            .getOr(::postFailure)
                as? List<ClientCountry> ?: emptyList())
            .map { country -> country.toCountryPresentation() })
    }

    val ePinEnabled: LiveData<Boolean> = liveData { emit(ePinIsEnabled) }

    fun submitAddress(address: AddressPresentation) {
        // Reads the public deliveryAddress, whose value stays null until it has been observed;
        // null is treated as the flag of AddressPresentation.EMPTY.
        val sameAsRegistration = (deliveryAddress.value
            ?: AddressPresentation.EMPTY).sameAsRegistrationAddress

        // Reloads only when the flag flips. For example, current false and submitted true loads
        // with 10. The load runs asynchronously and also writes _deliveryAddress.
        if (address.sameAsRegistrationAddress != sameAsRegistration) {
            loadDeliveryAddress(
                if (address.sameAsRegistrationAddress)
                    10
                else
                    20
            )
        }

        // The submitted address is published whether or not a reload was started.
        _deliveryAddress.value = address
    }

    fun orderPlasticCard(isNoName: Boolean, ePin: String) {
        independentScope.launchWithLoading {
            // The mailing address is updated before the order. A failure here is passed to
            // postFailure, and the order call still follows.
            updateClientMailingAddress().getOr(::postFailure)

            orderPlasticCard(accountId, isNoName, ePin).map {
                // The event carries the string form of the current address, or of
                // AddressPresentation.EMPTY if none is set.
                OrderCardEvent.OrderPlasticCard((deliveryAddress.value ?: AddressPresentation.EMPTY).toString())
            }.handle()
        }
    }

    fun createVirtualCard(ePin: String) {
        independentScope.launchWithLoading {
            createVirtualCard(accountId, ePin).map { OrderCardEvent.CreateVirtualCard }.handle()
        }
    }

    fun replaceVirtualCard(ePin: String) {
        independentScope.launchWithLoading {
            replaceVirtualCard(accountId, ePin).map { OrderCardEvent.ReplaceVirtualCard }.handle()
        }
    }

    /**
     * Uses the private holder. With no address set it returns a failure with UnexpectedError
     * instead of calling UpdateMailingAddress.
     */
    private suspend fun updateClientMailingAddress() = _deliveryAddress.value?.let { address ->
        updateMailingAddress(
            sameAsRegistrationAddress = address.sameAsRegistrationAddress,
            city = address.city,
            countryCode = address.country.code,
            lineOne = address.lineOne,
            lineTwo = address.lineTwo,
            postalCode = address.postalCode
        )
    } ?: failure(Failure.UnexpectedError("Delivery address is undefined"))

    /**
     * type is passed through unchanged to GetDeliveryAddress. A failure or a result that is not a
     * ClientAddress leaves _deliveryAddress as it was.
     */
    private fun loadDeliveryAddress(type: Int) {
        viewModelScope.launch {
            (getDeliveryAddress(type)
                .getOr(::postFailure) as? ClientAddress)?.apply {
                _deliveryAddress.value = toAddressPresentation()
            }
        }
    }
}
